/*
 * Builds a command 0x56 request whose payload is paramConfiguration converted by hexToByteArray,
 * composed on construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class AdjustDigitalOutputStatusRequest(paramConfiguration:String): MTiRequest() {

    companion object {
        const val CMD = (0x56).toByte()
    }

    init {
        this.setCmd(CMD)
        this.setData(paramConfiguration.hexToByteArray())
        compose()
    }
}
