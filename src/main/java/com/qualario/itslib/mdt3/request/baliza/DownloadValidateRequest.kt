/*
 * Builds a command 0x34 frame whose data is typeDevice, offsetInit, size and crcFirm joined as hex
 * in that order and converted to bytes once.
 */
package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.hexToByteArray

class DownloadValidateRequest(typeDevice: String, offsetInit: String, size: String,crcFirm: String) : DSiRequest() {

    init {
        cmd = CMD
        val data = "$typeDevice$offsetInit$size$crcFirm"
        this.data = data.hexToByteArray()
        compose()
    }

    companion object {
        const val CMD: Byte = 0x34
    }
}
