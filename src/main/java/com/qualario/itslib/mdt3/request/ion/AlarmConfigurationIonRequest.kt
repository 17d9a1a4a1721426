/*
 * Builds a command 0x16 request from the hex string configAlarm, which is kept as a property and
 * turned into payload bytes before compose.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class AlarmConfigurationIonRequest(val configAlarm: String): IonRequest() {

    init {
        setCmd(CMD)
        setData(configAlarm.hexToByteArray())
        compose()
    }

    companion object {
        const val CMD:Byte = 0x16
    }
}
