/*
 * Builds an ION request with command 0xF0 whose data is the caller's hex mask string converted to
 * bytes.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ParametersConfigurationiONRequest(dataMask: String) : IonRequest() {

    companion object {
        const val CMD = 0xF0
    }

    init {
        apply {
            // CMD is the Int 240, so toByte() wraps it to -16, which keeps the 0xF0 bit pattern.
            cmd = CMD.toByte()
            data = dataMask.hexToByteArray()
            compose()
        }
    }
}
