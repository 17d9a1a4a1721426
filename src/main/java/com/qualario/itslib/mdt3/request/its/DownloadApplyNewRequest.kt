/*
 * Builds an ITS request with command 0x5E. Its data is the destination, update number, firmware
 * type id and size hex strings, joined in that order and converted to bytes.
 */
package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

class DownloadApplyNewRequest ( deviceDestinity :String, numDeviceUpdate: String, idTypeFirm:String,
sizeDevice: String)
    : ItsRequest() {
    companion object {
        const val CMD: Byte = 0x5E
    }

    init {
        this.cmd = CMD
        // No padding is applied, so each string must already have the width the frame expects.
        this.data =
            (deviceDestinity + numDeviceUpdate + idTypeFirm + sizeDevice).hexToByteArray()
    }
}
