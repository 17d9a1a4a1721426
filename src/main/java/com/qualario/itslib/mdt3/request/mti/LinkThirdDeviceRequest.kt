/*
 * Builds a 0x5D frame with "01" prefixed to deviceAdd; LinkedDevicesThirdRequest sends "00" alone.
 */
package com.qualario.itslib.mdt3.request.mti

import com.qualario.itslib.hexToByteArray

class LinkThirdDeviceRequest(deviceAdd:String): MTiRequest() {
    init {
        cmd = 0x5D
        data = hexToByteArray("01$deviceAdd")
        compose()
    }

}
