/*
 * Reads one 2-byte value from the start of a frame payload and scales it from hundredths, so 1234
 * becomes 12.34.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class WetSTiResponse(frame40: Frame40) : Frame40Response(frame40) {

    val wet: Double = getShort2(frame40.data, 0) / 100.toDouble()


    companion object {
        const val CMD: Byte = 0x5D.toByte()

        fun fromRaw(raw: ByteArray): WetSTiResponse? {
            val baseTrama = Frame40.fromRaw(raw) ?: return null
            if (baseTrama.cmd != CMD) return null
            // The 2-byte minimum keeps the read at offset 0 within bounds.
            if (baseTrama.data.size < 2) return null
            return WetSTiResponse(baseTrama)
        }
    }
}
