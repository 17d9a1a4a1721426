/*
 * Decodes a firmware-upload reply into an offset, which is preceded by two error bytes when the
 * first data byte is 0xFF.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareUploadResponseMTi(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD = 64.toByte()

        fun fromRaw(raw: ByteArray): FirmwareUploadResponseMTi? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                CMD == frame.cmd &&
                frame.data.size >= 4 &&
                (frame.data[0] != (-1).toByte() || frame.data.size >= 6)) FirmwareUploadResponseMTi(frame) else null
        }
    }

    var errorTratamiento = 0x00.toByte()
    var errorMemoria = 0x00.toByte()
    var offset : Int = 0x00.toInt()
    init {
        var indexData = 0
        // When this branch runs, errorTratamiento always holds 0xFF (-1).
        if (frame40.data[0] == (-1).toByte()) {
            errorTratamiento = frame40.data[indexData++]
            errorMemoria = frame40.data[indexData++]
        }
        offset = getInt4(frame40.data, indexData)
    }

}
