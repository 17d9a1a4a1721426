/*
 * Builds a 0x04 frame, either without data or carrying destinoReporte rendered as padded hex.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray

class CurrentPositionRequest : MTiRequest {
    companion object {
        const val CMD: Byte = 0x04
    }

    /**
     * Runs before either constructor body, so compose() runs here first and again once the
     * constructor has set its fields.
     */
    init {
        cmd = CMD
        compose()
    }

    constructor() : super() {
        cmd = CMD
        compose()
    }

    constructor(destinoReporte: Int) : super() {
        cmd = CMD
        data = hexToByteArray(decimalAHexadecimalPad(destinoReporte, 2))
        compose()
    }
}
