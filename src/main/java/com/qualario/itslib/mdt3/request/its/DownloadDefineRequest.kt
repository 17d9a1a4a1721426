/*
 * Builds an ITS request with command 0x31 that uses the same data layout as DefineTelecharge: id,
 * size and CRC hex strings followed by four zero bytes.
 */
package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

class DownloadDefineRequest(val idFile: String, val size: String, val crcFile:String):ItsRequest(){
    companion object {
        const val CMD: Byte = 0x31
    }
    init {
        this.cmd = CMD
        this.data = (idFile + size + crcFile + "00000000").hexToByteArray()
        this.compose()
    }
}
