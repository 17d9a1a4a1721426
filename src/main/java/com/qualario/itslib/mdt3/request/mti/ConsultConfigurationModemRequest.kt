/*
 * Builds a 0x02 frame without assigning data; ModenConfigurationMTiRequest uses the same command
 * code.
 */
package com.qualario.itslib.mdt3.request.mti

class ConsultConfigurationModemRequest: MTiRequest() {
    companion object {
        const val CMD: Byte = 0x02
    }

    init {
        cmd = CMD
        compose()
    }

}
