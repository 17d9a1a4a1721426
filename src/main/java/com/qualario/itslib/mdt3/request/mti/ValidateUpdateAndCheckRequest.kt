/*
 * Builds an MTi request with command 0x36 whose data is the file identifier parsed from a hex
 * string, composed at construction.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class ValidateUpdateAndCheckRequest(idFichero: String) : MTiRequest() {
    companion object {
        const val CMD: Byte = 0X36
    }

    init {
        cmd = CMD

        data = idFichero.hexToByteArray()

        compose()
    }
}
