/*
 * Sets command 0x5E and a payload of deviceDestinity, numDeviceUpdate, idTypeFirm, sizeDevice and
 * crcDevice joined as one hex string and decoded.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DownloadApplyNewRequest(deviceDestinity:String, numDeviceUpdate:String, idTypeFirm:String, sizeDevice:String, crcDevice:String): MTiRequest() {
    companion object {
        const val CMD: Byte = 0x5E
    }

    init {
        cmd = CMD
        data = hexToByteArray(deviceDestinity+numDeviceUpdate+idTypeFirm+sizeDevice+crcDevice)
    }

}
