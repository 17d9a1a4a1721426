/*
 * Builds an ION request with command 0x36 and a single 0xFF data byte.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ValidateUpdateAndCheckRequest(): IonRequest() {

    companion object {
        const val CMD: Byte = 0x36
    }

    init {
        apply {
            cmd = CMD
            // The payload is always this one constant byte and never depends on the caller.
            data = "FF".hexToByteArray()
            compose()
        }
    }

}
