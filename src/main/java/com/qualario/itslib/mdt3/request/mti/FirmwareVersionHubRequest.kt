/*
 * Builds a 0x4A frame, leaving data unassigned before compose().
 */
package com.qualario.itslib.mdt3.request.mti

class FirmwareVersionHubRequest: MTiRequest() {

    init {
        cmd = 0x4A
        compose()
    }
}
