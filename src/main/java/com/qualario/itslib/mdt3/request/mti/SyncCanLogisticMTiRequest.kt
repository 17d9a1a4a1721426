/*
 * Builds an MTi request with command 0x68 and no data, composed at construction.
 */
package com.qualario.itslib.mdt3.request.mti

class SyncCanLogisticMTiRequest : MTiRequest() {
    companion object {
        const val CMD: Byte = 0x68
    }

    init {
        cmd = CMD

        compose()
    }
}
