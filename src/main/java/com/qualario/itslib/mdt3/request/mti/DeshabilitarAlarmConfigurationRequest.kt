/*
 * Builds a 0x16 frame whose fixed payload is decoded from the hex text "0500".
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class DeshabilitarAlarmConfigurationRequest: MTiRequest() {
    init {
        cmd = 0x16
        data = hexToByteArray("0500")
        compose()
    }
}
