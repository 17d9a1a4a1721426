/*
 * Builds a command 0x71 request whose payload is the byte 03 followed by the hex string
 * timeIgnore.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class CheckApplyBatteryPamametersRequest(timeIgnore: String): IonRequest() {

    companion object {
        const val CMD:Byte = 0x71
    }

    init {
        setCmd(CMD)
        setData(("03$timeIgnore").hexToByteArray())
        compose()
    }
}
