/*
 * Interprets a Frame40 carrying command 87 as a link-new-device reply and exposes its first data
 * byte as the device count.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class LinkNewDeviceResponseIon(frame: Frame40) : Frame40Response(frame) {
    val numDevices: Byte = frame.data[0]

    companion object {
        const val CMD: Byte = 87.toByte()

        /**
         * Returns null when parsing fails, the command differs or data holds fewer than two bytes,
         * so data[0] is always readable.
         */
        fun fromRaw(raw: ByteArray): LinkNewDeviceResponseIon? {
            val frame = Frame40.fromRaw(raw)
            val cmd = frame?.cmd
            if (frame != null
                && cmd is Byte
                && cmd == CMD
                && frame.data.size >= 2
            ) return LinkNewDeviceResponseIon(frame)

            return null
        }
    }
}
