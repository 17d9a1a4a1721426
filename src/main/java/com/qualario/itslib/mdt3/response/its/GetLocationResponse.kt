/*
 * Parses a 0x03 reply made of a sequence byte and a string read by getString from offset 1.
 * fromRaw turns an IndexOutOfBoundsException from a short frame into null.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class GetLocationResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x03
        fun fromRaw(raw: ByteArray) : GetLocationResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            if (frame.cmd != CMD || frame.data.size < 2) return null
            return try {
                GetLocationResponse(frame)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    val requestSeq: Byte = frame40.data[0]
    /**
     * Only the bytes from getString are kept and its size is dropped; location is null when
     * getString returns no bytes.
     */
    val location: ByteArray? = getString(frame40.data, 1).second
}
