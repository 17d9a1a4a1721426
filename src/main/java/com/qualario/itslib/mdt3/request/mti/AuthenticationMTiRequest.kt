/*
 * Builds a command 0x0C request on the HubMTiRequest base, carrying the password bytes unchanged
 * as payload.
 */
package com.qualario.itslib.mdt3.request.mti

@ExperimentalStdlibApi
class AuthenticationMTiRequest(password: ByteArray) : HubMTiRequest() {

    companion object {
        const val CMD = (0x0C).toByte()
    }

    init {
        this.setCmd(CMD)
        this.setData(password)
        compose()
    }
}
