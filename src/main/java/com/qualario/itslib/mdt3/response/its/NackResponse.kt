/*
 * Parses a negative acknowledgement from a frame whose command is any of the three codes below. It
 * exposes the frame source and the first three data bytes as the request sequence, the request
 * command and the error code.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class NackResponse(frame40: Frame40) : Frame40Response(frame40) {
    val serialNumberiTS: Int = frame40.source
    val requestSeq: Byte = frame40.data[0]
    val requestCmd: Byte = frame40.data[1]
    val errorCode: Byte = frame40.data[2]

    companion object {
        const val CMD1: Byte = 0x0F.toByte()
        const val CMD2: Byte = 0x31.toByte()
        const val CMD3: Byte = 0x46.toByte()

        fun fromRaw(raw: ByteArray): NackResponse? {
            val baseTrama = Frame40.fromRaw(raw) ?: return null
            if (baseTrama.cmd != CMD1 && baseTrama.cmd != CMD2 && baseTrama.cmd != CMD3) return null
            // The constructor reads data[0] to data[2] directly, so shorter payloads return null
            // here instead of throwing.
            if (baseTrama.data.size < 3) return null
            return NackResponse(baseTrama)
        }
    }
}
