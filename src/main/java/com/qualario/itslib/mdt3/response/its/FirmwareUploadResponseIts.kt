/*
 * Decodes a command 0x40 upload reply: a 4-byte offset, preceded by two error bytes when data[0]
 * is 0xFF.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareUploadResponseIts(frame40: Frame40): Frame40Response(frame40) {

    //--data[0] == -1: errorTratamiento = data[0], errorMemoria = data[1], offset desde data[2]
    //--si no: offset desde data[0]

    var errorTratamiento: Byte = 0
    var errorMemoria: Byte = 0
    val offset: Int

    init {
        var i = 0
        // Example: data FF 03 followed by four offset bytes gives errorTratamiento -1,
        // errorMemoria 3, and an offset read from data[2].
        if (frame40.data[0] == 255.toByte()) {
            errorTratamiento = frame40.data[0]
            errorMemoria = frame40.data[1]
            i = 2
        }
        offset = getInt4(frame40.data, i)
    }



    companion object {
        const val CMD = 0x40.toByte()
        fun fromRaw(raw: ByteArray): FirmwareUploadResponseIts? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 4 &&
                (frame40.data[0] != 255.toByte() || frame40.data.size >= 6))
                return FirmwareUploadResponseIts(frame40)
            return null
        }
    }
}
