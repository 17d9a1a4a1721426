/*
 * Builds a command 0x4a frame without setting data, composed at construction.
 */
package com.qualario.itslib.mdt3.request.baliza

class FirmwareDSiRequest : DSiRequest() {

    init {
        cmd = CMD
        compose()
    }

    companion object {
        const val CMD: Byte = 0x4a
    }
}
