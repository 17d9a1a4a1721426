package com.qualario.itslib.mdt3.response.onlineReport.models

/**
 * Single shared instance, so values persist across reads until overwritten.
 */
object StatusModel {
    var statusDevice: Int = 0             //statusDevice
    var longitud: Int = 0                 //statusDevice
    var versionTrama: Int = 0             //statusDevice
    var estado: String = ""             //statusDevice
    var socBateria: String = ""           //statusDevice
}
