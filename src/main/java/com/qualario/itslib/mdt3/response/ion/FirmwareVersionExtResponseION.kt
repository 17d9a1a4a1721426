/*
 * Decodes the extended firmware-version reply (command 0x4A) by reading fixed offsets 0 to 14 of
 * the Frame40 payload. Some fields stay raw bytes, and the version numbers are widened to unsigned
 * ints. fromRaw parses the raw bytes and builds the object only when the command matches and at
 * least 15 data bytes exist, so the fixed indexes stay inside the payload; otherwise it returns
 * null.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionExtResponseION(frame40: Frame40): Frame40Response(frame40) {

    val firmwareType: Byte = frame40.data[0]
    val hardwareVersion: Byte = frame40.data[1]

    val bootloaderVersion: Int = integerSinSigno(frame40.data[2])
    val bootloaderSubVersion: Int = integerSinSigno(frame40.data[3])
    val bootloaderStatus: Byte = frame40.data[4]

    val firmwareSoftDevice: Byte = frame40.data[5]
    val firmwareSoftSubVersionDevice: Byte = frame40.data[6]
    val firmwareSoftSubVersion2Device: Byte = frame40.data[7]
    val firmwareSoftDeviceStatus: Byte = frame40.data[8]

    val firmwareVersionApp: Int = integerSinSigno(frame40.data[9])
    val firmwareSubVersionApp: Int = integerSinSigno(frame40.data[10])
    val firmwareStateApp: Byte = frame40.data[11]

    val libVersionLibApp: Byte = frame40.data[12]
    val libSubVersionLibApp: Byte = frame40.data[13]
    val libSubVersionApp: Byte = frame40.data[14]

    /**
     * Masks the byte to 0..255, so a byte of 0xC8 reads as 200 instead of -56.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return (byteNumber.toInt() and 0xff)
    }

    companion object {
        const val CMD: Byte = 0x4A

        fun fromRaw(raw: ByteArray): FirmwareVersionExtResponseION? {
            val frame = Frame40.fromRaw(raw)
            if(frame?.cmd == CMD && frame.data.size >= 15)
                return FirmwareVersionExtResponseION(frame)
            return null
        }
    }
}
