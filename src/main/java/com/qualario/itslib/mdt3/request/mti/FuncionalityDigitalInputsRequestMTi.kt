package com.qualario.itslib.mdt3.request.mti

class FuncionalityDigitalInputsRequestMTi(maskData:ByteArray): MTiRequest() {

    companion object {
        const val CMD:Byte = 0x77
    }

    init {
        cmd = CMD
        // The payload is the data mask given by the caller.
        data = maskData
        compose()
    }
}
