/*
 * Builds a command frame that sends the given mask bytes as its payload.
 */
package com.qualario.itslib.mdt3.request.ican

class GetDataConfigurationRequest (mask: ByteArray): IcanRequest() {

    companion object {
        const val CMD : Byte = 0x4b
    }

    init {
        cmd = CMD
        data = mask
        compose ()
    }
}
