package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class FuncionalityDigitalInputsRequestIon(mascaraDatos: ByteArray) : IonRequest() {

    companion object {
        const val CMD : Byte = 0x77.toByte()
    }

    init {
        setCmd(CMD)
        // The payload is always the single byte 0xFF.
        setData(hexToByteArray("FF"))
        compose()
    }
}
