/*
 * Decodes a command 0x40 firmware upload reply: a first data byte of -1 (0xFF) marks an error
 * coded in byte 1; otherwise bytes 0 to 3 give an offset.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareUploadResponseIon(frame40: Frame40) : Frame40Response(frame40) {
    var errorTratamiento: Byte = 0
    var errorMemoria: Byte = 0
    var offset = 0
    var relleno: Short = 0

    init {
        if (frame40.data[0].toInt() == -1) {
            this.errorTratamiento = frame40.data[0]
            this.errorMemoria = frame40.data[1]
            // Code 0x06 brings a four-byte offset at index 2; other codes bring a two-byte value.
            if (errorMemoria.toInt() == 0x06) this.offset = getInt4(frame40.data, 2) else this.relleno =
                getShort2(frame40.data, 2)
        } else {
            this.offset = getInt4(frame40.data, 0)
        }
    }

    companion object {
        const val CMD: Byte = 0x40

        fun fromRaw(raw: ByteArray): FirmwareUploadResponseIon? {
            return Frame40.fromRaw(raw)?.run {
                // Four data bytes suffice except for code 0x06, whose offset needs six.
                if (cmd != CMD || data.size < 4) null
                else if (data[0].toInt() == -1 && data[1].toInt() == 0x06 && data.size < 6) null
                else FirmwareUploadResponseIon(this)
            }
        }
    }
}
