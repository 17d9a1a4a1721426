/*
 * Builds command 0x70 requests in one of three forms: no payload, payload 00, or 0003 followed by
 * tiempoIgnorar. Each form is composed on construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

@ExperimentalStdlibApi
class ConfigModeLowEnergyRequestMTi : MTiRequest {

    companion object {
        const val CMD = (0x70).toByte()
    }

    constructor(tipe: ConfigModeLowEnergyRequestMTi) : super() {
        this.setCmd(CMD)
        this.setData("00".hexToByteArray())
        compose()
    }

    constructor() : super() {
        this.setCmd(CMD)
        compose()
    }

    constructor(tiempoIgnorar: String) : super() {
        this.setCmd(CMD)
        // tiempoIgnorar is appended after the fixed prefix 0003 without padding, so the caller
        // sets its width.
        this.setData("0003${tiempoIgnorar}".hexToByteArray())
        compose()
    }
}
