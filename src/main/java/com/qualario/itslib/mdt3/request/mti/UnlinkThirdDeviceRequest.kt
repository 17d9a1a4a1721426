/*
 * Builds an MTi request with command 0x5d whose data is byte 0x02 followed by the device address
 * parsed from hex.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class UnlinkThirdDeviceRequest(deviceAdd: String ) : MTiRequest() {
    init {
        cmd = 0x5d.toByte()
        data = ("02" + deviceAdd).hexToByteArray()
        compose()
    }
}
