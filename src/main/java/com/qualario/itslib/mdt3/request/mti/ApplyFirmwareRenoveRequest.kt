/*
 * Builds a CMD (0x67) request with no payload, composed during construction.
 */
package com.qualario.itslib.mdt3.request.mti

class ApplyFirmwareRenoveRequest : MTiRequest() {
    companion object {
        const val CMD = (0x67).toByte()
    }

    init {
        this.setCmd(CMD)
        compose()
    }
}
