/*
 * Builds a command 0x15 request, the same code ConfigAlarmAndDoorIonRequest uses, with the
 * caller's raw bytes as payload.
 */
package com.qualario.itslib.mdt3.request.ion

class ConfigDigitalEntryDoorRequest(requireData: ByteArray): IonRequest() {
    companion object {
        const val CMD:Byte = 0x15
    }

    init {
        setCmd(CMD)
        setData(requireData)
        compose()
    }

}
