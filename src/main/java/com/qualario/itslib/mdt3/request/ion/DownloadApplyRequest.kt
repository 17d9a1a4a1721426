/*
 * Prepares an ION request with command 0x5E from deviceDestinity, numDeviceUpdate, idTypeFirm,
 * sizeDevice and ctcDevice, joined as hex text and converted to bytes. It differs from
 * DownloadApplyNewRequest only by the trailing ctcDevice.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DownloadApplyRequest(deviceDestinity: String, numDeviceUpdate: String, idTypeFirm: String, sizeDevice: String, ctcDevice: String):
    IonRequest() {

    companion object {
        const val CMD : Byte = 0x5E.toByte()
    }

    init {
        setCmd(CMD)
        val dataFirm = hexToByteArray(deviceDestinity+numDeviceUpdate+idTypeFirm+sizeDevice+ctcDevice)
        setData(dataFirm)
    }

}
