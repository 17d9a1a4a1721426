package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class FuncionalityDigitalInputsRequestMTi(maskData:ByteArray): MTiRequest() {

    companion object {
        const val CMD:Byte = 0x77
    }

    init {
        cmd = CMD
        // The payload is always the single byte 0xFF.
        data = hexToByteArray("FF")
        compose()
    }
}
