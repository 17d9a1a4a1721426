/*
 * Builds a command 0x47 request with requireData as its raw payload.
 */
package com.qualario.itslib.mdt3.request.mti

class ConfigUreaderMTi(requireData:ByteArray) : MTiRequest(){

    init{
        setCmd(0x47.toByte())
        setData(requireData)
        compose()
    }
}
