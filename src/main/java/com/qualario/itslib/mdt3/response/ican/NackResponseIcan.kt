/*
 * Wraps an iCAN negative acknowledgement that holds the echoed sequence, the echoed command and an
 * error code from the first three data bytes. It is built through fromRaw, which returns null
 * otherwise.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class NackResponseIcan(frame40: Frame40) : Frame40Response(frame40) {
    val requestSeq = frame40.data[0]
    val requestCmd = frame40.data[1]
    val errorCode = frame40.data[2]

    companion object {
        const val CMD1:Byte = 0x46
        const val CMD2:Byte = 0x0F

        fun fromRaw(raw: ByteArray): NackResponseIcan? {
            val candidate=Frame40.fromRaw(raw)
            // Either command code is accepted, and three data bytes are needed because the
            // constructor reads all three fields.
            return if(
                candidate!=null
                && (candidate.cmd==CMD1 || candidate.cmd==CMD2)
                && candidate.data.size>=3
            ){
                NackResponseIcan(candidate)
            } else null
        }
    }
}
