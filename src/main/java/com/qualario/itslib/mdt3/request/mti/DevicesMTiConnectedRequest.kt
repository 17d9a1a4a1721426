/*
 * Builds a 0x53 frame, calling compose() without assigning any data.
 */
package com.qualario.itslib.mdt3.request.mti

class DevicesMTiConnectedRequest: MTiRequest() {
    companion object {
        const val CMD: Byte = 0x53
    }

    init {
        cmd = CMD
        compose()
    }
}
