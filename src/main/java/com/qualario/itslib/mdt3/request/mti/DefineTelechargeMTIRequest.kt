/*
 * Builds a 0x31 frame from idFile, size and crcFile joined in that order as hex, followed by eight
 * hex zeros.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DefineTelechargeMTIRequest(val idFile:String, val size:String, val crcFile:String): MTiRequest() {
    companion object {
        const val CMD: Byte = 0x31
    }

    init {
        cmd = CMD
        data = hexToByteArray(idFile+size+crcFile+"00000000")
        compose()
    }
}
