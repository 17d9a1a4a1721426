/*
 * Builds a frame whose payload is dataMask decoded from hex.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class ParametersConfigurationMTiRequest(dataMask:String): MTiRequest() {

    companion object {
        /**
         * 240 exceeds Byte's range, so this constant is an Int; toByte() wraps it to -16.
         */
        const val CMD = 0xF0
    }

    init {
        cmd = CMD.toByte()
        data = hexToByteArray(dataMask)
        compose()
    }
}
