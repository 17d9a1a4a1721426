/*
 * Builds an ION request with command 0x5D (93, the LinkedIonDevicesThirdRequest code). Its data is
 * 02 followed by the device address.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class UnlinkIonThirdDeviceRequest(deviceAdd:String) : IonRequest() {

    companion object {
        const val CMD: Byte = 0x5D
    }

    init {
        apply {
            cmd = CMD
            // Unlike UnlinkIonDeviceRequest, no fixed tail follows the address.
            data = ("02" + deviceAdd).hexToByteArray()
            compose()
        }
    }

}
