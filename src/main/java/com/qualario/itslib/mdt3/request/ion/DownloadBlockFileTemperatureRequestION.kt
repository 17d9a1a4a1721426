/*
 * Builds an ION request with command 0x66 whose payload is the hex text idFile, offSetFile and
 * sizeBlock, joined in that order and converted to bytes.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadBlockFileTemperatureRequestION(idFile: String,offSetFile: String, sizeBlock: String): IonRequest() {

    companion object {
        const val CMD : Byte = 0x66.toByte()
    }

    init {
        setCmd(CMD)
        val data = hexToByteArray(idFile+offSetFile+sizeBlock)
        setData(data)
        compose()
    }
}
