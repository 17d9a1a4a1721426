/*
 * Builds a command frame whose payload is the mask and new data hex strings, joined first and then
 * parsed as one hex string.
 */
package com.qualario.itslib.mdt3.request.ican

import com.qualario.itslib.hexToByteArray

class ConfigurationIcanRequest (mask: String, dataNew: String): IcanRequest() {
    companion object {
        const val CMD : Byte = 0x43
    }

    init {
        cmd = CMD
        data = (mask + dataNew).hexToByteArray()
        compose ()
    }
}
