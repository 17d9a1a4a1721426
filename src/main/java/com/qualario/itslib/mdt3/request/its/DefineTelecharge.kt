/*
 * Builds an ITS request with command 0x31 from a file id, a size and a CRC, each given as hex.
 * Four zero bytes follow them.
 */
package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

class DefineTelecharge(val idFile: String, val size: String, val crcFile:String):ItsRequest(){
    companion object {
        const val CMD: Byte = 0x31
    }

    init {
        apply {
            cmd = CMD
            // The layout is the same as in DownloadDefineRequest. The caller must already have
            // padded each part to its field width, because nothing here pads or checks the
            // lengths.
            data = (idFile + size + crcFile + "00000000").hexToByteArray()
            compose()
        }
    }
}
