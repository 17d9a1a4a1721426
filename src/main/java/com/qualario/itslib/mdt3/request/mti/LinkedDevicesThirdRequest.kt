/*
 * Sends 0x5D with only "00", where LinkThirdDeviceRequest prefixes "01" to an address.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class LinkedDevicesThirdRequest: MTiRequest() {

    init {
        cmd = 0x5D
        data = hexToByteArray("00")
        compose()
    }
}
