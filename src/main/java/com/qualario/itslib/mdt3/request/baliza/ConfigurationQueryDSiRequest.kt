/*
 * Wraps the caller's query bytes unchanged as the data of a command 0x4b frame, composed on
 * construction.
 */
package com.qualario.itslib.mdt3.request.baliza

class ConfigurationQueryDSiRequest(requireData: ByteArray) : DSiRequest() {

    init {
        cmd = CMD
        data = requireData
        compose()
    }

    companion object {
        const val CMD: Byte = 0x4b
    }
}
