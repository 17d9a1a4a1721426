/*
 * Builds a command 0x5b request with no payload, composed on construction.
 */
package com.qualario.itslib.mdt3.request.mti

class AliasRequest : MTiRequest() {
    init {
        this.setCmd((0x5b).toByte())
        compose()
    }
}
