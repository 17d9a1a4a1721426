/*
 * Builds an ION request with command 0x90 whose payload is the mask bytes followed by the required
 * data.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigureEspecificIonRequest(
    maskBytes: ByteArray,
    requireData: ByteArray
) : IonRequest() {

    companion object {
        const val CMD : Byte = 0x90.toByte()
    }

    init {
        setCmd(CMD)
        setData(maskBytes + requireData)
        compose()
    }
}
