/*
 * Builds a command frame whose payload is the device type, start offset, size and CRC hex strings,
 * joined in that order and parsed together.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class DownloadValidateRequest (
    typeDevice: String,
    offsetInit: String,
    size: String,
    crcFirm: String) : IcanRequest() {

    companion object {
        const val CMD : Byte = 0x34
    }

    init {
        cmd = CMD
        data = (typeDevice + offsetInit + size + crcFirm).hexToByteArray()
        compose()
    }
}
