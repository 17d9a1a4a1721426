/*
 * Builds a command 0x47 request with the caller's bytes as payload.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigUreaderION(requireData: ByteArray): IonRequest() {

    init {
        setCmd(0x47)
        setData(requireData)
        compose()
    }
}
