/*
 * Decodes a negative acknowledgement sent with command 0x0F or 0x31, whose first three data bytes
 * are the request sequence, request command and error code; fromRaw requires those three bytes so
 * the property reads stay in range.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class NackResponse(frame40: Frame40) : Frame40Response(frame40) {

    val requestSeq = frame40.data[0]
    val requestCmd = frame40.data[1]
    val errorCode = frame40.data[2]

    companion object {
        const val CMD1: Byte = 0x0F
        const val CMD2: Byte = 0x31

        fun fromRaw(raw: ByteArray): NackResponse? = Frame40.fromRaw(raw)?.let {
            if (it.cmd == CMD1 || it.cmd == CMD2) {
                if (it.data.size >= 3) {
                    return@let NackResponse(it)
                }
            }
            return@let null
        }
    }

}
