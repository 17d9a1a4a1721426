/*
 * Builds a command 0x31 frame whose data is the hex strings idFile, size and crcFile concatenated
 * in that order, followed by four zero bytes, and composes it on construction.
 */
package com.qualario.itslib.mdt3.request.baliza

import com.qualario.itslib.hexToByteArray

class DefineTelechargeDSi(val idFile: String, val size: String, val crcFile: String) : DSiRequest() {

    init {
        cmd = CMD
        val data = "$idFile$size$crcFile" +
                "00000000"
        this.data = data.hexToByteArray()
        compose()
    }

    companion object {
        const val CMD: Byte = 0x31
    }
}
