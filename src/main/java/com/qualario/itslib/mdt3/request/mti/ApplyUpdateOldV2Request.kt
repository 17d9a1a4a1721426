/*
 * Builds a command 0x35 request from five hex strings joined in parameter order. Nothing is padded
 * or checked, so the caller must supply correctly sized fields.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class ApplyUpdateOldV2Request : MTiRequest {
    companion object {
        const val CMD = (0x35).toByte()
    }

    @ExperimentalStdlibApi
    constructor(deviceDestinity: String, numDeviceUpdate: String, idTypeFirm: String, sizeDevice: String, ctcDevice: String) : super() {
        this.setCmd(CMD)
        this.setData("${deviceDestinity}${numDeviceUpdate}${idTypeFirm}${sizeDevice}${ctcDevice}".hexToByteArray())
    }
}
