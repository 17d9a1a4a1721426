/*
 * Builds a command 0x32 frame for one firmware chunk: idFile and offset converted from hex,
 * followed by the raw dataFirm bytes.
 */
package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.hexToByteArray

class DownloadSendDSiRequest(idFile: String, offset: String, dataFirm: ByteArray) : DSiRequest() {

    init {
        cmd = CMD
        this.data = (idFile + offset).hexToByteArray() + dataFirm
        compose()
    }

    companion object {
        const val CMD: Byte = 0x32
    }
}
