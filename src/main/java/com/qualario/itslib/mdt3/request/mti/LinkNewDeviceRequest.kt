/*
 * Builds a 0x57 frame with hex "01" prefixed to deviceAdd; LinkedDevicesRequest sends "00" alone.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class LinkNewDeviceRequest(val deviceAdd:String): MTiRequest() {
    init {
        cmd = 0x57
        data = hexToByteArray("01$deviceAdd")
        compose()
    }

}
