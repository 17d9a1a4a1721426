/*
 * Parses a 0x01 reply into a sequence byte and a 4-byte integer at offset 1, exposed as dateTime.
 * fromRaw requires 5 data bytes so both reads stay in bounds.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class GetDateTimeResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x01
        fun fromRaw(raw: ByteArray) : GetDateTimeResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            return if (frame.cmd == CMD && frame.data.size >= 5) GetDateTimeResponse(frame) else null
        }
    }

    val requestSeq: Byte = frame40.data[0]
    val dateTime: Int = getInt4(frame40.data, 1)
}
