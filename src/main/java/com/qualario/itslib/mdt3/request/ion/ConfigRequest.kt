/*
 * Builds a command 0x01 request with the caller's bytes as payload.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigRequest(requireData: ByteArray): IonRequest() {

    init {
        setCmd(0x01)
        setData(requireData)
        compose()
    }
}
