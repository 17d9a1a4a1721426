/*
 * Parses a ping reply: fromRaw decodes bytes into a Frame40 and accepts it only for command 0x03
 * with at least 7 data bytes, and the fields read fixed data offsets.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class PingResponse(frame40: Frame40): Frame40Response(frame40) {

    val requestSeq: Byte = frame40.data[0]
    val version: Byte = frame40.data[1]
    val subversion: Byte = frame40.data[2]
    val crcFirmware = getShort2(frame40.data, 3)
    val crcParams = getShort2(frame40.data, 5)

    companion object {
        const val CMD = 0x03.toByte()
        fun fromRaw(raw: ByteArray): PingResponse? {
            val frame40 = Frame40.fromRaw(raw)
            // The 7-byte floor covers data[0..2] plus two 2-byte reads at offsets 3 and 5.
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 7)
                return PingResponse(frame40)
            return null
        }
    }
}
