/*
 * Sets the command byte and a payload of five hex strings joined in parameter order, then parsed
 * as one hex string.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class DownloadApplyRequest (
    deviceDestinity: String,
    numDeviceUpdate: String,
    idTypeFirm: String,
    sizeDevice: String,
    crcDevice: String) : IcanRequest() {
    companion object {
        const val CMD : Byte = 0x35
    }

    init {
        cmd = CMD
        data = (deviceDestinity + numDeviceUpdate + idTypeFirm + sizeDevice + crcDevice).hexToByteArray()
    }
}
