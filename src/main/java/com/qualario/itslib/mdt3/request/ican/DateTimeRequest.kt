/*
 * Builds a command frame with no payload, identified only by its command byte.
 */
package com.qualario.itslib.mdt3.request.ican

class DateTimeRequest () : IcanRequest() {
    companion object {
        const val CMD : Byte = 0x49
    }

    init {
        cmd = CMD
        compose()
    }
}
