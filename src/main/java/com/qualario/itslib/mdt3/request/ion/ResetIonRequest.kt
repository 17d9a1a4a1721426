/*
 * Builds an ION request with command 0x22; no data is assigned before compose().
 */
package com.qualario.itslib.mdt3.request.ion

class ResetIonRequest() : IonRequest() {

    companion object {
        const val CMD: Byte = 0x22
    }

    init {
        apply {
            cmd = CMD
            compose()
        }
    }
}
