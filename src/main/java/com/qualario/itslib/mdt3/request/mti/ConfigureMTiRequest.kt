/*
 * Builds a 0x10 frame whose payload is petition followed directly by requireData, with no
 * separator.
 */
package com.qualario.itslib.mdt3.request.mti

class ConfigureMTiRequest(petition: ByteArray, requireData: ByteArray) : MTiRequest() {

    companion object {
        const val CMD: Byte = 0x10
    }

    init {
        cmd = CMD
        data = petition + requireData
        compose()
    }


}
