/*
 * Builds an ION request with command 0x0E; no data is assigned before compose().
 */
package com.qualario.itslib.mdt3.request.ion

class ResetRequest() : IonRequest() {

    companion object {
        const val CMD: Byte = 0x0E
    }

    init {
        apply {
            cmd = CMD
            compose()
        }
    }
}
