/*
 * Builds a command 0x51 request whose payload is the password bytes exactly as given, composed at
 * construction.
 */
package com.qualario.itslib.mdt3.request.ion

class AuthenticationRequest(password: ByteArray): IonRequest() {

    companion object {
        const val CMD:Byte = 0x51
    }

    init {
        setCmd(CMD)
        setData(password)
        compose()
    }
}
