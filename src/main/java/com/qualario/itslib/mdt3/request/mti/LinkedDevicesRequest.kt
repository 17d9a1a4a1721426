/*
 * Builds a 0x57 frame carrying only the byte from "00"; LinkNewDeviceRequest sends "01" plus
 * deviceAdd.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class LinkedDevicesRequest: MTiRequest() {

    companion object {
        const val CMD: Byte = 0x57
    }

    init {
        cmd = CMD
        data = hexToByteArray("00")
        compose()
    }

}
