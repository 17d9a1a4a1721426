/*
 * Decodes the reply to a firmware upload command: an offset, optionally preceded by a two-byte
 * error header. When no header is present, both error fields stay at zero.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareUploadResponseIcan(frame40: Frame40) : Frame40Response(frame40) {
    var errorTratamiento: Byte=0x00
    var errorMemoria: Byte=0x00
    val offset: Int

    init {
        // A leading 0xFF marks a two-byte error header before the offset
        var index=0
        // When the header is present, errorTratamiento always ends up as 0xFF because it copies
        // the marker byte itself, and the offset read moves to index 2.
        if(frame40.data[0]==0xFF.toByte()) {
            errorTratamiento = frame40.data[0]
            errorMemoria = frame40.data[1]
            index=2
        }
        offset= getInt4(frame40.data, index)
    }

    companion object {
        const val CMD:Byte = 0x40

        fun fromRaw(raw: ByteArray): FirmwareUploadResponseIcan? {
            val candidate=Frame40.fromRaw(raw)
            // Six bytes are required when data[0] is 0xFF, so four bytes remain from index 2 for
            // getInt4, matching the four required from index 0 otherwise.
            return if(
                candidate!=null
                && candidate.cmd==CMD
                && candidate.data.size>=4
                && (candidate.data[0]!=0xFF.toByte() || candidate.data.size>=6)
            ){
                FirmwareUploadResponseIcan(candidate)
            } else null
        }
    }
}
