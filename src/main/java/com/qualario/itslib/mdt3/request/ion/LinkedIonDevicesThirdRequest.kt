/*
 * Builds an ION request with command 93 (0x5D, the code UnlinkIonThirdDeviceRequest also uses) and
 * one zero data byte.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class LinkedIonDevicesThirdRequest(): IonRequest() {

    init {
        apply {
            cmd = 93
            data = "00".hexToByteArray()
            compose()
        }
    }

}
