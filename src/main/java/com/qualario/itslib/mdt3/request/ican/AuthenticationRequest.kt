/*
 * Builds a command frame that carries the given password bytes as its data payload.
 */
package com.qualario.itslib.mdt3.request.ican

class AuthenticationRequest (password: ByteArray): IcanRequest() {

    companion object {
        const val CMD : Byte = 0x51
    }

    init {
        cmd = CMD
        data = password
        compose ()
    }
}
