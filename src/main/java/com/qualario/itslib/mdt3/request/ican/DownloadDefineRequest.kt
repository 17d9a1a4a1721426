/*
 * Builds a command frame whose payload is the file id, size and CRC hex strings plus eight
 * trailing zero hex digits, parsed together.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class DownloadDefineRequest (
    val idFile: String,
    val size: String,
    val crcFile: String): IcanRequest() {

    companion object {
        const val CMD : Byte = 0x31
    }

    init {
        cmd = CMD
        data = (idFile + size + crcFile + "00000000").hexToByteArray()
        compose()
    }
}
