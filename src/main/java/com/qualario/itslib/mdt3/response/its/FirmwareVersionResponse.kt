/*
 * Builds a firmware version reply from a raw frame. fromRaw accepts the frame only when its
 * command byte is 0x09 and it has at least 7 data bytes. The properties then read fixed offsets:
 * sequence, version, subversion and two 2-byte CRCs.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getShort2
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x09
        fun fromRaw(raw: ByteArray) : FirmwareVersionResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            // The 7-byte minimum covers data[0..2] plus the 2-byte reads at offsets 3 and 5, so no
            // initialiser indexes past the end.
            return if (frame.cmd == CMD && frame.data.size >= 7) FirmwareVersionResponse(frame) else null
        }
    }
    val requestSeq: Byte = frame40.data[0]
    val version: Byte = frame40.data[1]
    val subversion: Byte = frame40.data[2]
    val versionApp: String = "${version.toUnsigned()}.${subversion.toUnsigned()}"
    val crcFirmware: Short = getShort2(frame40.data, 3)
    val crcParams: Short = getShort2(frame40.data, 5)
}
