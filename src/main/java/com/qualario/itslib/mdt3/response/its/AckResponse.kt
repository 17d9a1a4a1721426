/*
 * Recognises acknowledgement frames under any of three command codes with at least 2 data bytes,
 * and exposes the sender plus the sequence and command of the request being acknowledged.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

//data[0]: numeroSecuencia
//data[1]: CMD
class AckResponse(frame40: Frame40): Frame40Response(frame40) {

    val serialNumber = frame40.source
    val requestSeq: Byte = frame40.data[0]
    val requestCmd: Byte = frame40.data[1]

    companion object {
        const val CMD1 = 69.toByte() //X45
        const val CMD2 = 14.toByte() //X0E
        /**
         * Written in decimal like the others; 48 is 0x30.
         */
        const val CMD3 = 48.toByte()
        fun fromRaw(raw: ByteArray): AckResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && (frame40.cmd == CMD1 || frame40.cmd == CMD2 ||
                         frame40.cmd == CMD3) && frame40.data.size >= 2)
                return AckResponse(frame40)
            return null
        }
    }
}
