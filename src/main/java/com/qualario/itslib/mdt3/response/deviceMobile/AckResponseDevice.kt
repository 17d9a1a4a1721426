/*
 * Parses a device acknowledgement frame. fromRaw returns null unless Frame40 parses the bytes, the
 * command equals CMD1 and at least two data bytes exist, so the init block's reads of data bytes 0
 * and 1 stay in range.
 */
package com.qualario.itslib.mdt3.response.deviceMobile

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class AckResponseDevice(frame40: Frame40): Frame40Response(frame40) {

    companion object {
        const val CMD1: Byte = 0x21

        fun fromRaw(raw: ByteArray): AckResponseDevice? {
            val frame = Frame40.fromRaw(raw)
            if (frame == null || frame.cmd != CMD1 || frame.data.size < 2) return null
            return AckResponseDevice(frame)
        }
    }

    val requestSeq: Byte
    val requestCmd: Byte

    init {
        toHexString(frame40.data)
        requestSeq  = frame40.data[0]
        requestCmd = frame40.data[1]
    }

}
