/*
 * Wraps a parsed Frame40 as a flowmeter acknowledgement that exposes the echoed sequence and
 * command bytes. Callers get instances through fromRaw, which returns null when the frame doesn't
 * match.
 */
package com.qualario.itslib.mdt3.response.flowmeter

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class AckResponseFlowmeter(frame40: Frame40) : Frame40Response(frame40) {
    val requestSeq = frame40.data[0]
    val requestCmd = frame40.data[1]

    companion object {
        const val CMD1:Byte = 0x45
        const val CMD2:Int = 0xFFFF

        fun fromRaw(raw: ByteArray): AckResponseFlowmeter? {
            val candidate=Frame40.fromRaw(raw)
            // At least two data bytes are required because the constructor reads data[0] and
            // data[1] eagerly.
            return if(
                candidate!=null
                && (candidate.cmd==CMD1 || candidate.cmd.toInt()==CMD2)
                && candidate.data.size>=2
            ){
                AckResponseFlowmeter(candidate)
            } else null
        }
    }
}
