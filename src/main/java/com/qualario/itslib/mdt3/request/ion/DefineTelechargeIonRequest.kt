/*
 * Builds an ION request with command 0x31 from three hex strings joined as idFile, size, crcFile
 * and converted to bytes. The strings are also kept as fields.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DefineTelechargeIonRequest(idFile: String, size: String, crcFile: String) : IonRequest() {

    val idFile = idFile
    val size = size
    val crcFile = crcFile

    companion object {
        const val CMD: Byte = 0x31
    }

    init {
        setCmd(CMD)
        setData(hexToByteArray(idFile+size+crcFile))
        compose()
    }

}
