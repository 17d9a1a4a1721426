/*
 * Builds an ION request with command 87, the code LinkedDevicesRequestIon uses with a 00 data
 * byte. Here the data starts with 02, followed by the device address and a fixed tail that begins
 * with FF.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class UnlinkIonDeviceRequest(val deviceAdd: String): IonRequest() {

    init {
        apply {
            cmd = 87
            // deviceAdd is put into the hex string as it is, so it needs an even number of hex
            // digits for the bytes to line up.
            data = ("02" + deviceAdd + "FF00000000000000000000").hexToByteArray()
            compose()
        }
    }

}
