/*
 * Builds a command 0x0d request that carries the caller's bytes unchanged as payload, composed at
 * construction.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigNotificationiONRequest(requireData: ByteArray): IonRequest() {

    init {
        setCmd(CMD)
        setData(requireData)
        compose()
    }

    companion object {
        const val CMD:Byte = 0x0d
    }
}
