/*
 * Builds an ION request with command 0x10 whose payload is the petition bytes followed by the
 * required data.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigureIonRequest(petition: ByteArray, requireData: ByteArray): IonRequest() {

    companion object {
        const val CMD: Byte = 0x10
    }

    init {
        setCmd(CMD)
        setData(petition+requireData)
        compose()
    }
}
