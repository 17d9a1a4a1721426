/*
 * Decodes an acknowledgement. fromRaw turns raw bytes into a Frame40 and accepts it only when cmd
 * is one of the three ack codes and data has at least two bytes.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class AckResponseMTi(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD1 = 0x45.toByte()
        const val CMD3 = 0x30.toByte()
        const val CMD4: Byte = 0x5D

        fun fromRaw(raw: ByteArray): AckResponseMTi? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                (CMD1 == frame.cmd || CMD3 == frame.cmd || CMD4 == frame.cmd) &&
                frame.data.size >= 2
            ) AckResponseMTi(frame) else null
        }
    }

    /**
     * The size check in fromRaw keeps these two reads in range.
     */
    val requestSeq: Byte = frame40.data[0]
    val requestCmd: Byte = frame40.data[1]
}
