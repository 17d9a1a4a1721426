/*
 * Builds command 0x15 requests from hex string fields: either a lone active flag, or active
 * followed by input identifier, status, delay, active time and inactive time.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class ConfigAlarmAndDoorIonRequest: IonRequest {

    constructor (active: String): super() {
        setCmd(CMD)
        setData(active.hexToByteArray())
        compose()
    }

    constructor (active: String, inputIdentifier: String, inputStatus: String, inputDelay: String, activeTime: String, inactiveTime: String): super() {
        setCmd(CMD)
        // Fields are joined with no separators or padding, so each string's own length fixes its
        // width in the payload.
        setData((active + inputIdentifier + inputStatus + inputDelay + activeTime + inactiveTime).hexToByteArray())
        compose()
    }


    companion object {
        const val CMD:Byte = 0x15
    }
}
