/*
 * Builds a command 0x01 request with requireData as its raw payload.
 */
package com.qualario.itslib.mdt3.request.mti

class ConfigRequestMTi(requireData:ByteArray) :MTiRequest(){

    init{
        this.setCmd((0x01).toByte())
        this.setData(requireData)
        compose()
    }

}
