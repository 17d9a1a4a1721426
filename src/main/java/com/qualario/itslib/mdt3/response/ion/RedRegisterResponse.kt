/*
 * Parses a command 0x03 frame with at least 6 data bytes into fixed fields, then reads two
 * optional counters only when their flag bits in data[3] are set.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import kotlin.experimental.and

class RedRegisterResponse(frame40: Frame40): Frame40Response(frame40) {

    val requestSeq: Byte = frame40.data[0]
    val requestCmd: Byte = frame40.data[1]

    var infoSession: Byte = frame40.data[3]
    var operador = getShort2(frame40.data,4)
    /**
     * Stays -1 when bit 0x20 of infoSession is clear or the data has no byte 6.
     */
    var contadorReset: Int = -1
    var cobertura: Int = -1

    init {

        if (infoSession.and(32) != 0.toByte() && frame40.data.size > 6)
            contadorReset = frame40.data[6].toInt()
        // With bit 0x10 set but no data[7], the index error is caught and cobertura stays -1.
        if (infoSession.and(16) != 0.toByte())
            try { cobertura = frame40.data[7].toInt()
            } catch (_: Exception) {}



    }


    companion object {
        const val CMD = 0x03.toByte()
        fun fromRaw(raw: ByteArray): RedRegisterResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 6)
                return RedRegisterResponse(frame40)
            return null
        }
    }
}
