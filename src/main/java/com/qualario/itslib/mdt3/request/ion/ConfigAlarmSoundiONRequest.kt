/*
 * Builds a command 0x79 request whose payload is the hex string active converted to bytes, then
 * composes it.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ConfigAlarmSoundiONRequest(active: String): IonRequest() {

    init {
        setCmd(CMD)
        setData(active.hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x79
    }
}
