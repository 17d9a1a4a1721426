package com.qualario.itslib.mdt3.response.onlineReport.models

/**
 * Each read fills its own instance.
 */
class StatusModel {
    var statusDevice: Int = 0             //statusDevice
    var longitud: Int = 0                 //statusDevice
    var versionTrama: Int = 0             //statusDevice
    var estado: String = ""             //statusDevice
    var socBateria: String = ""           //statusDevice
}
