/*
 * Builds an ION request with command 0x81, stored as Byte -127, whose payload is the required
 * data.
 */
package com.qualario.itslib.mdt3.request.ion

class GetEspecificIonRequest(
    requireData: ByteArray
) : IonRequest() {

    init {
        setCmd(0x81.toByte())
        setData(requireData)
        compose()
    }

}
