/*
 * Parses a 0x08 reply with a sequence byte at offset 0 and two 4-byte integers at offsets 1 and 5.
 * fromRaw requires 9 data bytes so that both reads fit.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class GetAdjustParamsResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x08
        fun fromRaw(raw: ByteArray) : GetAdjustParamsResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            return if (frame.cmd == CMD && frame.data.size >= 9) GetAdjustParamsResponse(frame) else null
        }
    }

    val requestSeq: Byte = frame40.data[0]
    /**
     * Each raw integer is divided by 100000, so a raw value of 150000 becomes 1.5.
     */
    val offset: Double = getInt4(frame40.data, 1) / 100000.0
    val slope: Double = getInt4(frame40.data, 5) / 100000.0
}
