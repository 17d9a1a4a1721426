/*
 * Wraps a command 0x42 frame with at least 2 data bytes; building one prints the data as hex text
 * and exposes no parsed fields.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class RAMResponseIon(frame40: Frame40): Frame40Response(frame40) {

    init {
        // Output goes to standard output without a trailing newline.
        var text = toHexString(frame40.data)
        print(text)
    }


    companion object {
        const val CMD = 0x42.toByte()
        fun fromRaw(raw: ByteArray): RAMResponseIon? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 2)
                return RAMResponseIon(frame40)
            return null
        }
    }



}
