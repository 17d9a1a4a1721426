/*
 * Builds a frame with command 0x09 and no assigned data.
 */
package com.qualario.itslib.mdt3.request.mti

class FirmwareRequest: MTiRequest() {
    init {
        cmd = 0x09
        compose()
    }
}
