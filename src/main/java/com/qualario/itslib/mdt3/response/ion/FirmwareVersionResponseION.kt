/*
 * Decodes the firmware-version reply (command 0x09), turning three byte pairs into "major.minor"
 * strings and keeping the device, version and update-state bytes raw. fromRaw returns an instance
 * only when the command matches and at least 11 data bytes exist; otherwise it returns null.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionResponseION(frame40: Frame40): Frame40Response(frame40) {

    val deviceType: Byte = frame40.data[0]
    val version: Byte = frame40.data[1]
    /**
     * Both bytes are read unsigned, so data 0x01, 0xFF gives "1.255".
     */
    val versionBootloader: String = "${integerSinSigno(frame40.data[2])}.${integerSinSigno(frame40.data[3])}"
    val stateUpdateBootloader: Byte = frame40.data[4]
    val versionApp: String = "${integerSinSigno(frame40.data[5])}.${integerSinSigno(frame40.data[6])}"
    val stateUpdateVersionApp: Byte = frame40.data[7]
    val versionLibrary: String = "${integerSinSigno(frame40.data[8])}.${integerSinSigno(frame40.data[9])}"
    val stateUpdateVersionLibrary: Byte = frame40.data[10]

    private fun integerSinSigno(byteNumber: Byte): Int {
        return (byteNumber.toInt() and 0xff)
    }

    companion object {
        const val CMD: Byte = 0x09

        fun fromRaw(raw: ByteArray): FirmwareVersionResponseION? {
            val frame = Frame40.fromRaw(raw)
            if(frame?.cmd == CMD && frame.data.size >= 11)
                return FirmwareVersionResponseION(frame)
            return null
        }
    }
}
