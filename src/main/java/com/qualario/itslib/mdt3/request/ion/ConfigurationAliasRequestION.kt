/*
 * Builds a command 0x5c request with the caller's bytes as payload, composed at construction.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigurationAliasRequestION (requireData: ByteArray): IonRequest() {

    init {
        setCmd(CMD)
        setData(requireData)
        compose()
    }

    companion object {
        const val CMD:Byte = 0x5c
    }
}
