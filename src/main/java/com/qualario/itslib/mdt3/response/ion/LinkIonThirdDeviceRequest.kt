/*
 * Sets command 0x5D and data from hexToByteArray on "01" plus deviceAdd, then composes, all in
 * init.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.IonRequest

class LinkIonThirdDeviceRequest(deviceAdd: String): IonRequest() {

    init {
        setCmd(0x5D)
        setData("01$deviceAdd".hexToByteArray())
        compose()
    }
}
