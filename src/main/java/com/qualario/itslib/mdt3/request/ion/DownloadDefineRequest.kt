/*
 * Builds an ION request with command 0x31 from idFile, size and crcFile, like
 * DefineTelechargeIonRequest. It also appends eight '0' hex characters before conversion, and the
 * three strings are kept as fields.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadDefineRequest(idFile: String, size: String, crcFile: String) : IonRequest() {

    val idFile = idFile
    val size = size
    val crcFile = crcFile

    companion object {
        const val CMD: Byte = 0x31
    }

    init {
        setCmd(CMD)
        setData(hexToByteArray(idFile+size+crcFile+"00000000"))
        compose()
    }

}
