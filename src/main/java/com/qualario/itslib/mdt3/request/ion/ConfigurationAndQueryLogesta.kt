/*
 * Builds command 0x80 requests from a ConfigurationTypesLogesta code, sent either alone or
 * followed by a digital selector and its state.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ConfigurationAndQueryLogesta: IonRequest {
    constructor (peticion: ConfigurationTypesLogesta, digitalACambiar: String, estado: String): super() {
        // CMD is the Int 128, so toByte wraps it to -128, which has the same bit pattern as 0x80.
        setCmd(CMD.toByte())
        // Payload: the type's code, then 01, the digital to change, its state, and finally 0000.
        setData(("${peticion.command}" + "01" + digitalACambiar + estado + "0000").hexToByteArray())
    }

    constructor (peticion: ConfigurationTypesLogesta): super() {
        setCmd(CMD.toByte())
        setData((peticion.command).hexToByteArray())
    }

    enum class ConfigurationTypesLogesta(val command: String) {
        FORZAR_DIGITALES("85"),
        HABILITAR_MODO_LOGESTA("06")
    }


    companion object {
        const val CMD = 0x80
    }
}
