/*
 * Builds an ION request with command 0x57 whose payload is "01" followed by the deviceAdd hex
 * text. deviceAdd is also kept as a field.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class LinkNewDeviceRequestIon(deviceAdd: String) : IonRequest() {

    companion object {
        val CMD : Byte = 0x57

    }
    val deviceAdd = deviceAdd

    init {
        setCmd(CMD)
        setData(hexToByteArray("01"+deviceAdd))
        compose()
    }
}
