/*
 * Builds an ION request with command 0x34 whose payload is the hex text typeDevice, offsetInit,
 * size and crcFirm, joined in that order and converted to bytes.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadValidateRequest(typeDevice: String, offsetInit: String, size: String, crcFirm: String):
    IonRequest() {

    companion object {
        const val CMD : Byte = 0x34.toByte()
    }

    init {
        setCmd(CMD)
        setData(hexToByteArray(typeDevice+offsetInit+size+crcFirm))
        compose()
    }

}
