/*
 * Builds a command 0x1D request whose payload is responseSeq followed by responseCmd.
 */
package com.qualario.itslib.mdt3.request.mti

class AckRequestMTi(val responseSeq:Byte, val responseCmd:Byte): MTiRequest(){

    init {
        this.setCmd((0x1D).toByte())
        this.setData(byteArrayOf(responseSeq,responseCmd))
        compose()
    }

}
