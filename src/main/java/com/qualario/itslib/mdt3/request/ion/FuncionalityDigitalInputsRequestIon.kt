package com.qualario.itslib.mdt3.request.ion

class FuncionalityDigitalInputsRequestIon(mascaraDatos: ByteArray) : IonRequest() {

    companion object {
        const val CMD : Byte = 0x77.toByte()
    }

    init {
        setCmd(CMD)
        // The payload is the data mask given by the caller.
        setData(mascaraDatos)
        compose()
    }
}
