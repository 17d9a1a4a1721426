/*
 * Builds a command 0x5e request whose payload is the four string arguments joined in parameter
 * order and converted by hexToByteArray, with no padding or validation.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class ApplyUpdateV2Request : MTiRequest {
    companion object {
        const val CMD = (0x5e).toByte()
    }

    @ExperimentalStdlibApi
    constructor(deviceDestinity: String, numDeviceUpdate: String, idTypeFirm: String, dataDevicesUpdate: String) : super() {
        this.setCmd(CMD)
        this.setData("${deviceDestinity}${numDeviceUpdate}${idTypeFirm}${dataDevicesUpdate}".hexToByteArray())
    }
}
