/*
 * Builds a command 0x56 request whose payload is the caller's hex string paramConfiguration,
 * converted to bytes by hexToByteArray and composed at construction.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class AdjustDigitalOutputStatusRequest(paramConfiguration: String): IonRequest() {

    companion object {
        const val CMD:Byte = 0x56
    }

    init {
        setCmd(CMD)
        setData(paramConfiguration.hexToByteArray())
        compose()
    }
}
