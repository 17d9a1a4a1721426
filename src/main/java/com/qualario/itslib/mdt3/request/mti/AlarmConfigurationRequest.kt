/*
 * Builds a command 0x16 request whose payload is config converted by hexToByteArray, composed
 * during construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class AlarmConfigurationRequest(val config:String):MTiRequest() {

    companion object{ const val CMD = (0x16.toByte()) }

    init {
        this.setCmd((0x16).toByte())
        this.setData(config.hexToByteArray())
        compose()
    }
}
