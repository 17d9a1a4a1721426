/*
 * Wraps a parsed Frame40 as an iCAN acknowledgement that carries the echoed sequence and command
 * bytes. It is built through fromRaw, which returns null for frames that don't parse or that carry
 * another command.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class AckResponseIcan(frame40: Frame40) : Frame40Response(frame40) {
    val requestSeq = frame40.data[0]
    val requestCmd = frame40.data[1]

    companion object {
        const val CMD1:Byte = 0x45
        const val CMD2:Byte = 0x0D

        fun fromRaw(raw: ByteArray): AckResponseIcan? {
            val candidate=Frame40.fromRaw(raw)
            // Either of the two command codes is accepted, and the two-byte minimum guards the
            // constructor's reads of data[0] and data[1].
            return if(
                candidate!=null
                && (candidate.cmd==CMD1 || candidate.cmd==CMD2)
                && candidate.data.size>=2
            ){
                AckResponseIcan(candidate)
            } else null
        }
    }
}
