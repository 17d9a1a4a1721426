/*
 * Builds a command 0x6d request whose payload is active converted by hexToByteArray, composed on
 * construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigAlarmMTIRequest(active:String): MTiRequest() {

    companion object {
        const val CMD = (0x6d).toByte()
    }

    init {
        this.setCmd(CMD)
        this.setData(active.hexToByteArray())
        compose()
    }
}
