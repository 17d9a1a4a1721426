/*
 * Builds a command frame whose payload is the file id and offset parsed from hex, followed by the
 * firmware bytes as given.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class DownloadSendRequest (idFichero: String, offset: String, dataFirm: ByteArray) : IcanRequest() {
    companion object {
        const val CMD : Byte = 0x32
    }

    init {
        cmd = CMD
        data = (idFichero + offset).hexToByteArray() + dataFirm
        compose()
    }
}
