package com.qualario.itslib.mdt3.request.deviceMobile

/**
 * [ACK] 74 devices Enviar la versión del firmware
 * @param rawComplete, Informacion de la versionar del firmare
 */
class VersionFirmwareSendRequest(rawComplete:ByteArray):DeviceMobileRequest(){
    init {
        this.cmd = 74
        // rawComplete is used as the payload of command 74 exactly as given.
        this.data = rawComplete
        compose()
    }
}
