/*
 * Builds command 0x70 requests in four forms: a fixed 00 payload, no payload, a 0003 prefix before
 * timeIgnore, or an action number followed by a bit mask and a configuration.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class ConfigModeLowEnergyRequest: IonRequest {

    constructor (tipe: ConfigModeLowEnergyRequest): super() {
        setCmd(CMD)
        setData("00".hexToByteArray())
        compose()
    }

    constructor (): super() {
        setCmd(CMD)
        compose()
    }

    /**
     * The payload starts with the bytes 00 03, followed by the bytes of timeIgnore's hex.
     */
    constructor (timeIgnore: String): super() {
        setCmd(CMD)
        setData(("0003$timeIgnore").hexToByteArray())
        compose()
    }

    /**
     * action is padded to width 2, then bitMask and configuration follow as given, unpadded.
     */
    constructor (action: Int, bitMask: String, configuration: String): super() {
        setCmd(CMD)
        setData((decimalAHexadecimalPad(action, 2) + bitMask + configuration).hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x70
    }

}
