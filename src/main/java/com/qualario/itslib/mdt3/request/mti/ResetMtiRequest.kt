/*
 * Builds an MTi request with command 0x22 and no data, composed at construction.
 */
package com.qualario.itslib.mdt3.request.mti

class ResetMtiRequest : MTiRequest() {
    companion object {
        const val CMD: Byte = 0x22
    }

    init {
        cmd = CMD

        compose()
    }
}
