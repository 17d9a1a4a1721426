/*
 * Builds a 0x66 frame whose payload is idFile, offSetFile and sizeBlock joined as one hex string,
 * then decoded.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DownloadBlockFileTemperatureRequestMTi(idFile:String, offSetFile:String, sizeBlock:String) : MTiRequest() {

    companion object {
        const val CMD:Byte = 0x66
    }

    init {
        cmd = CMD
        data = hexToByteArray(idFile+offSetFile+sizeBlock)
        compose()
    }
}
