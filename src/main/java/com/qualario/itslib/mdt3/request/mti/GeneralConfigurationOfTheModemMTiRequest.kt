/*
 * Builds a 0x11 frame; one constructor sends mask followed by requireData, the other sends mask
 * alone, and each then calls compose().
 */
package com.qualario.itslib.mdt3.request.mti

class GeneralConfigurationOfTheModemMTiRequest : MTiRequest {

    companion object {
        const val CMD: Byte = 0x11
    }

    constructor(mask: ByteArray, requireData: ByteArray) : super() {
        cmd = CMD
        data = mask + requireData
        compose()
    }

    constructor(mask: ByteArray) : super() {
        cmd = CMD
        data = mask
        compose()
    }
}
