/*
 * Decodes a firmware version reply whose fields sit at fixed offsets in the first fifteen data
 * bytes. All fields are read eagerly, so fromRaw rejects shorter frames to keep the constructor's
 * reads in range.
 */
package com.qualario.itslib.mdt3.response.ican

import com.qualario.itslib.getShort2
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionResponseIcan(frame40: Frame40) : Frame40Response(frame40) {
    val tipeFirm = frame40.data[0]
    val versionHardware = frame40.data[1]
    /**
     * The bootloader version is the two-byte value at index 2 divided by ten, so a value of 23
     * gives 2.3.
     */
    val versionBootloader = getShort2(frame40.data,2)/10.0
    val stateUpdateBootlader = frame40.data[4]
    /**
     * Bytes 5 to 7 each pass through toUnsigned and are joined with dots, so bytes 1, 4 and 10
     * give "1.4.10".
     */
    val versionFirmSoft = "${frame40.data[5].toUnsigned()}.${frame40.data[6].toUnsigned()}.${frame40.data[7].toUnsigned()}"
    val stateUpdateFirmSoft = frame40.data[8]
    val versionFirmApp = frame40.data[9]
    val subVersionFirmApp = frame40.data[10]
    val stateUpdateApp = frame40.data[11]
    val versionLib = getShort2(frame40.data,12)
    val stateUversionLib = frame40.data[14]

    companion object {
        const val CMD:Byte = 0x4A

        fun fromRaw(raw: ByteArray): FirmwareVersionResponseIcan? {
            val candidate=Frame40.fromRaw(raw)
            return if(
                candidate!=null
                && candidate.cmd==CMD
                && candidate.data.size>=15
            ){
                FirmwareVersionResponseIcan(candidate)
            } else null
        }
    }
}
