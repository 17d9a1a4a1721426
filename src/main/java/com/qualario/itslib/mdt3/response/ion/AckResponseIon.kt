/*
 * Parses an acknowledgement: fromRaw accepts command 0x30, 0x45 or 0x0E with at least two data
 * bytes, and the constructor takes the acknowledged sequence number from data byte 0 and the
 * acknowledged command from byte 1.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class AckResponseIon(frame40: Frame40) : Frame40Response(frame40) {
    val requestSeq: Byte
    val requestCmd: Byte

    companion object {
        const val CMD: Byte = 0x30
        const val CMD1: Byte = 0x45
        const val CMD2: Byte = 0x0E
        fun fromRaw(raw: ByteArray): AckResponseIon? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null ||
                (frame.cmd != CMD && frame.cmd != CMD2 && frame.cmd != CMD1) ||
                frame.data.size < 2) null
            else AckResponseIon(frame)
        }
    }

    init {
        requestSeq = frame40.data[0]
        requestCmd = frame40.data[1]
    }
}
