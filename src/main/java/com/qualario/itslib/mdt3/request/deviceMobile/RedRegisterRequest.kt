package com.qualario.itslib.mdt3.request.deviceMobile

import com.qualario.itslib.hexToByteArray

/**
 * [RED] 03 devices Enviar N interfaces de RED
 */
class RedRegisterRequest(version:String):DeviceMobileRequest(){

    init {
        this.cmd = 3
        // version is expected as hex text, and a 00 byte goes in front of it.
        val data = "00"+version
        this.data= data.hexToByteArray()
        compose()
    }
}
