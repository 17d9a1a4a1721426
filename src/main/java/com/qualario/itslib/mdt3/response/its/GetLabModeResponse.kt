/*
 * Parses a 0x02 lab mode reply into a sequence byte, a lab mode flag and, only when the flag is
 * on, the recording, hours and disable date fields.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class GetLabModeResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x02
        fun fromRaw(raw: ByteArray) : GetLabModeResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            // The required length depends on data[1]. When it is 0x01, the lab mode fields need 8
            // bytes; any other value needs only 2, so [seq, 0x00] is accepted.
            return if (frame.cmd == CMD && frame.data.size >= 2 &&
                (frame.data[1].toInt() != 0x01 || frame.data.size >= 8)) GetLabModeResponse(frame) else null
        }
    }

    /**
     * This value comes from the frame's source field, not from the data bytes.
     */
    val serialNumberiTS: Int = frame40.source
    val requestSeq: Byte = frame40.data[0]
    val labMode: Boolean = frame40.data[1].toInt() == 0x01
    /**
     * With lab mode off, these three fields are zero and data[2..7] are never read.
     */
    val recordSeconds: Byte = if (labMode) frame40.data[2] else 0
    val hours: Byte = if (labMode) frame40.data[3] else 0
    val disableDate: Int = if (labMode) getInt4(frame40.data, 4) else 0
}
