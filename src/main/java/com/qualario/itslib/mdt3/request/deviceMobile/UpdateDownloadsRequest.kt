package com.qualario.itslib.mdt3.request.deviceMobile

/**
 * [UPDATED] 04 devices
 * @param rawByte, cadena de octetos exactos a enviar
 */
class UpdateDownloadsRequest(rawByte:ByteArray):DeviceMobileRequest(){
    init {
        this.cmd = 4
        // rawByte is used as the payload of command 4 exactly as given.
        this.data = rawByte
        compose()
    }
}
