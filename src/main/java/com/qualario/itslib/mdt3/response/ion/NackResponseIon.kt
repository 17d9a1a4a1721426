/*
 * Decodes a command 0x31 frame into the sequence, command and error code taken from its first
 * three data bytes.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class NackResponseIon(frame40: Frame40) :Frame40Response(frame40){

    /**
     * Read eagerly at construction, so fewer than three data bytes would throw. fromRaw rules that
     * out beforehand.
     */
    val requestSeq: Byte = frame40.data[0]
    val requestCmd: Byte = frame40.data[1]
    val errorCode: Byte = frame40.data[2]


    companion object {

        const val CMD = 0x31.toByte()

        fun fromRaw(raw: ByteArray): NackResponseIon? {
            val frame = Frame40.fromRaw(raw)
            // seq, cmd and error code take three bytes
            if (frame == null || frame.cmd != CMD || frame.data.size < 3) return null

            return NackResponseIon(frame)
        }
    }

}
