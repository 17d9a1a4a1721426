/*
 * Builds a command 0x5c request whose payload is requireData passed through unchanged, composed at
 * construction.
 */
package com.qualario.itslib.mdt3.request.mti

class ConfigurationAliasRequestMTi(requireData:ByteArray): MTiRequest(){

    companion object {
        const val CMD = (0x5c).toByte()
    }

    init {
        this.setCmd(CMD)
        this.setData(requireData)
        compose()
    }

}
