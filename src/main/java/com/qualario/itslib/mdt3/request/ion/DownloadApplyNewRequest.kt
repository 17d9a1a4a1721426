/*
 * Prepares an ION request with command 0x5E from deviceDestinity, numDeviceUpdate, idTypeFirm and
 * sizeDevice, joined as hex text in that order and converted to bytes.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadApplyNewRequest(deviceDestinity: String, numDeviceUpdate: String, idTypeFirm: String, sizeDevice: String):
    IonRequest() {

    companion object {
        const val CMD : Byte = 0x5E.toByte()
    }

    init {
        setCmd(CMD)
        val dataFirm = hexToByteArray(deviceDestinity+numDeviceUpdate+idTypeFirm+sizeDevice)
        setData(dataFirm)
    }

}
