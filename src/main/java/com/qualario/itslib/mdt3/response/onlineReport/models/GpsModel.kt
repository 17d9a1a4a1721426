/*
 * Singleton position state shared by all callers; each assignment overwrites the previous value
 * for every reader.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object GpsModel {

    var altitd = 0.0
    var longitud = 0.0
    var latitud = 0.0
    var odometro = 0.0
    var satellites = 0
    var velocidad = 0
    var rumbo = 0.0
    var movimiento = false
    var contacto = false

    var versionTrama: Byte = 0
    var longitudTrama: Byte = 0

    var fechayHoras = ""

}
