/*
 * Builds a 0x76 frame whose payload is maskConfiguration, funcionality and levelActivation joined
 * as one hex string, then decoded.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class ConfigureEntryDigitalsMTiRequest(val maskConfiguration:String, val funcionality: String, val levelActivation:String): MTiRequest() {
    companion object{
        const val CMD:Byte=0x76
    }
    init {
        cmd = CMD
        data = hexToByteArray(maskConfiguration+funcionality+levelActivation)
        compose()
    }
}
