/*
 * Builds an ION request with command 0x5D whose payload is "01" followed by the deviceAdd hex
 * text.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class LinkIonThirdDeviceRequest(deviceAdd: String) : IonRequest() {
    init {
        setCmd(0x5D)
        setData(hexToByteArray("01"+deviceAdd))
        compose()
    }
}
