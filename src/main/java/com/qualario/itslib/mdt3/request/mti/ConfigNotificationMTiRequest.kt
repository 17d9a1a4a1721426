/*
 * Builds a command 0x0d request carrying the requireData bytes unchanged as payload, composed on
 * construction.
 */
package com.qualario.itslib.mdt3.request.mti

class ConfigNotificationMTiRequest(requireData:ByteArray) : MTiRequest() {

    companion object {
        const val CMD = (0x0d).toByte()
    }

    init{
        this.setCmd(CMD)
        this.setData(requireData)
        compose()
    }
}
