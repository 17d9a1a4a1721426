/*
 * Builds an ION request with command 3; no data is assigned before compose().
 */
package com.qualario.itslib.mdt3.request.ion

class PingRequest(): IonRequest() {

    init {
        apply {
            cmd = 0x03
            compose()
        }
    }
}
