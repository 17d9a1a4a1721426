/*
 * Builds a command 0x0e frame without setting data, composed at construction.
 */
package com.qualario.itslib.mdt3.request.baliza

class ResetDSiRequest : DSiRequest() {

    init {
        cmd = CMD
        compose()
    }

    companion object {
        const val CMD: Byte = 0x0e
    }
}
