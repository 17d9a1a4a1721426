/*
 * Builds an ION request with command 0x53 and no payload.
 */
package com.qualario.itslib.mdt3.request.ion

class DevicesiONConnectedRequest(): IonRequest() {
    companion object {
        const val CMD : Byte = 0x53.toByte()
    }

    init {
        setCmd(CMD)
        compose()
    }
}
