/*
 * Builds an ITS request with command 0x51 whose data is the password byte array as given.
 */
package com.qualario.itslib.mdt3.request.its

class AuthenticationRequest (password: ByteArray) : ItsRequest() {

    companion object {
        const val CMD: Byte = 0x51
    }

    init {
        this.cmd = CMD
        // compose() is called only after both cmd and data are assigned, so it works from the
        // final values.
        this.data = password
        this.compose()
    }
}
