/*
 * Builds the command 0x04 request, either with no payload or with a payload made from a
 * destinationReport number.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class ActualPositionRequest: IonRequest {

    constructor(): super() {
        setCmd(CMD)
        compose()

        setCmd(CMD)
        compose()
    }

    constructor(destinationReport: Int): super() {
        setCmd(CMD)
        compose()

        setCmd(CMD)
        // destinationReport goes through decimalAHexadecimalPad with width 2, then hexToByteArray,
        // to form the payload.
        setData(decimalAHexadecimalPad (destinationReport, 2).hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x04
    }
}
