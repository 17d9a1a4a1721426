/*
 * Builds an ITS request with command 0x43 whose data is the mask bytes followed by the required
 * data bytes.
 */
package com.qualario.itslib.mdt3.request.its

class ConfigurationItsRequest(mask: ByteArray, requireData: ByteArray) : ItsRequest() {

    companion object {
        const val CMD: Byte = 0x43
    }

    init {
        apply {
            cmd = CMD
            // The mask comes first. A 2-byte mask and 3 data bytes therefore give 5 bytes of data
            // with the mask at the front.
            data = mask + requireData
            compose()
        }
    }
}
