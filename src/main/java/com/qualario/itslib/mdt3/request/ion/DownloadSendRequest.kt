/*
 * Builds an ION request with command 0x32. The idFichero and offset hex text is converted to
 * bytes, then the raw dataFirm bytes are appended unchanged.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadSendRequest(idFichero: String, offset: String, dataFirm: ByteArray) : IonRequest() {

    companion object {
        const val CMD : Byte = 0x32.toByte()
    }

    init {
        setCmd(CMD)
        setData(hexToByteArray(idFichero+offset)+dataFirm)
        compose()
    }
}
