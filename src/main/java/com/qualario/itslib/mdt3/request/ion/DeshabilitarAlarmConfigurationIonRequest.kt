/*
 * Builds a fixed ION request: command 0x16 with the hex payload "0500" and no caller input.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class DeshabilitarAlarmConfigurationIonRequest(): IonRequest() {

    init {
        setCmd(0x16)
        setData(hexToByteArray("0500"))
        compose()
    }

}
