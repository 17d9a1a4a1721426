/*
 * Builds a command 0x6d request whose payload is the hex string active converted to bytes,
 * composed at construction.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ConfigAlarmIONRequest(active: String): IonRequest() {

    init {
        setCmd(CMD)
        setData(active.hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x6d
    }
}
