/*
 * Builds a command 0x5b request with no payload, composed at construction.
 */
package com.qualario.itslib.mdt3.request.ion

class AliasRequestIon (): IonRequest() {

    init {
        setCmd(CMD)
        compose()
    }

    companion object {
        const val CMD:Byte = 0x5b
    }
}
