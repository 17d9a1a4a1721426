/*
 * Builds a command frame with no payload, identified only by its command byte.
 */
package com.qualario.itslib.mdt3.request.ican

class ReporteOnlineRequest (): IcanRequest() {
    companion object {
        const val CMD : Byte = 0x4E
    }

    init {
        cmd = CMD
        compose()
    }
}
