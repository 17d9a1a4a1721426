/*
 * Single shared object holding six power and connection flags, all false until set.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object WiredStatusDevice {

    var cableada: Boolean = false
    var alimentacion: Boolean = false
    var cargando: Boolean = false
    var bateriabaja: Boolean = false
    var sobreTemperatura: Boolean = false
    var bateriaConectada: Boolean = false
}
