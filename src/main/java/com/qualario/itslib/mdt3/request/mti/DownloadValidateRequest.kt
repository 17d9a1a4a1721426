/*
 * Builds a 0x34 frame from typeDevice, offsetInit, size and crcFirm joined in that order as hex,
 * then decoded to bytes.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DownloadValidateRequest(typeDevice:String, offsetInit:String, size:String, crcFirm:String): MTiRequest() {
    companion object {
        const val CMD: Byte = 0x34
    }

    init {
        cmd = CMD
        data = hexToByteArray(typeDevice + offsetInit + size + crcFirm)
        compose()
    }
}
