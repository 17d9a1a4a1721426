/*
 * Builds a 0x32 frame: idFile and offset are decoded from hex, then the raw dataFirm bytes are
 * appended unchanged.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DownloadSendRequest(idFile:String, offset: String, dataFirm:ByteArray) :MTiRequest() {
    companion object {
        const val CMD: Byte = 0x32
    }

    init {
        cmd = CMD
        data = hexToByteArray(idFile + offset) + dataFirm
        compose()
    }

}
