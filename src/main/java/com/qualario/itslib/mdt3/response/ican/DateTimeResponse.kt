/*
 * Wraps the reply to the date-time command. The first data byte echoes the request sequence, and
 * the date-time value is read with getInt4 starting at index 1.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class DateTimeResponse(frame40: Frame40) : Frame40Response(frame40) {
    val requestSeq = frame40.data[0]
    val dateTime= getInt4(frame40.data,1)

    companion object {
        const val CMD:Byte = 0x49

        fun fromRaw(raw: ByteArray): DateTimeResponse? {
            val candidate=Frame40.fromRaw(raw)
            // The five-byte minimum covers the sequence byte plus four bytes from index 1 for the
            // getInt4 read.
            return if(
                candidate!=null
                && candidate.cmd==CMD
                && candidate.data.size>=5
            ){
                DateTimeResponse(candidate)
            } else null
        }
    }
}
