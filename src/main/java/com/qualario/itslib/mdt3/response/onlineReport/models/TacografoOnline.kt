package com.qualario.itslib.mdt3.response.onlineReport.models

/**
 * Single shared instance; each flag stays null until set, so unknown differs from false.
 */
object TacografoOnline {
    var noComunicationTacografo: Boolean? = null //Flag para indicar si no hay comunicación con tacografo
    var norSettingInDevice: Boolean? = null //flag para indicar si tacografo está en un modo diferente al normal
    var error: Boolean? = null //Flag para indicar si existe algún error
    var tachographOnline: Boolean? = null //Flag para indicar si el tacografo está en línea

}
