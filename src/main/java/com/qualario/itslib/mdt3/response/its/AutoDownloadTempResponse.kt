/*
 * Accepts command 0x4F frames with 2 or more data bytes, prints the raw frame as hex when built,
 * and exposes the sender, the frame sequence and a lab-mode flag.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class AutoDownloadTempResponse(frame40: Frame40): Frame40Response(frame40) {
    init {
        println("frame40 AutoDownload: " + toHexString(frame40.raw()))
    }

    val serialNumberiTS = frame40.source
    val requestSeq = frame40.seq
    /**
     * True only when data[1] is exactly 1; any other value, including 0, reads as false.
     */
    val labMode = frame40.data[1] == 1.toByte()


    companion object {
        const val CMD = 79.toByte() //X4F
        fun fromRaw(raw: ByteArray): AutoDownloadTempResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 2)
                return AutoDownloadTempResponse(frame40)
            return null
        }
    }
}
