/*
 * Builds an ION request with command 87 and one zero data byte, composed as soon as it is
 * constructed.
 */
package com.qualario.itslib.mdt3.request.ion

import com.qualario.itslib.hexToByteArray

class LinkedDevicesRequestIon() : IonRequest() {

    init {
        apply {
            cmd = 87
            data = "00".hexToByteArray()
            compose()
        }
    }

}
