/*
 * Builds an ITS acknowledgement with command 0x15 and two data bytes: the sequence and then the
 * command of the frame being answered.
 */
package com.qualario.itslib.mdt3.request.its

class AckRequest(val responseSeq: Byte, val responseCmd: Byte) : ItsRequest() {

    init {
        apply {
            cmd = 0x15
            data = byteArrayOf(responseSeq,responseCmd)
            compose()
        }
    }

}
