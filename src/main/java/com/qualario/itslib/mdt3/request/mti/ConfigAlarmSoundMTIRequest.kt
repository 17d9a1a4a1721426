/*
 * Builds a command 0x79 request from active converted by hexToByteArray, with compose called in
 * init.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigAlarmSoundMTIRequest(active:String): MTiRequest() {

    companion object {
        const val CMD = (0x79).toByte()
    }

    init {
        this.setCmd(CMD)
        this.setData(active.hexToByteArray())
        compose()
    }
}
