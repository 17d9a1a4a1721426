/*
 * Builds an ION request with command 0x11 whose payload is either a mask followed by required data
 * or the mask alone. Both constructors set the command and data in the same order.
 */
package com.qualario.itslib.mdt3.request.ion

class GeneralConfigurationOfTheModemIonRequest: IonRequest {

    constructor(mask: ByteArray, requireData: ByteArray) : super() {
        setCmd(CMD)
        setData(mask + requireData)
        compose()
    }

    constructor(mask: ByteArray) : super() {
        setCmd(CMD)
        setData(mask)
        compose()
    }

    companion object {
        const val CMD : Byte = 0x11.toByte()
    }

}
