/*
 * Builds an ION request with command 0x02 whose data is the caller's byte array, passed through
 * unchanged.
 */
package com.qualario.itslib.mdt3.request.ion

class ModenConfigurationIonRequest(requireData: ByteArray) : IonRequest() {

    companion object {
        const val CMD: Byte = 0x02
    }

    init {
        apply {
            cmd = CMD
            data = requireData
            compose()
        }
    }
}
