/*
 * Builds an ION request with command 0x68 and no data. The result is the same frame that
 * SynCanLogisticRequest builds.
 */
package com.qualario.itslib.mdt3.request.ion

class SyncCanLogisticIonRequest() : IonRequest() {

    companion object {
        const val CMD: Byte = 0x68
    }

    init {
        apply {
            cmd = CMD
            compose()
        }
    }
}
