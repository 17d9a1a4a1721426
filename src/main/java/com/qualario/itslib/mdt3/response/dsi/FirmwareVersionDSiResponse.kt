/*
 * Decodes a firmware version report frame into raw status bytes, unsigned version numbers and
 * dotted version strings. fromRaw only builds the object when the command is CMD and there are at
 * least 15 data bytes. The init block reads data bytes 0 through 14 at fixed offsets, so every
 * property is set once at construction.
 */
package com.qualario.itslib.mdt3.response.dsi

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionDSiResponse(frame40: Frame40): Frame40Response(frame40) {

    companion object {
        const val CMD: Byte = 0x4A
        fun fromRaw(raw: ByteArray): FirmwareVersionDSiResponse? {
            val frame = Frame40.fromRaw(raw)
            // Fifteen bytes cover the highest offset read, data[14], so a shorter frame gives null
            // instead of an exception.
            if (frame == null || frame.cmd != CMD || frame.data.size < 15) return null
            return FirmwareVersionDSiResponse(frame)
        }
    }

    val serialNumberDSi: Int
    val firmwareType: Byte
    val hardwareVersion: Byte
    val bootloaderVersion: Int
    val bootloaderSubVersion: Int
    val bootloaderStatus: Byte
    val versionBootloader: Double
    val firmwareSoftDevice: Byte
    val firmwareSoftSubVersionDevice: Byte
    val firmwareSoftSubVersion2Device: Byte
    val versionFirmSoft: String
    val firmwareSoftDeviceStatus: Byte
    val firmwareVersionApp: Int
    val firmwareSubVersionApp: Int
    val firmwareStateApp: Byte
    val firmwareVersion: String
    val libVersionLibApp: Byte
    val libSubVersionLibApp: Byte
    val libVersionDevice: String
    val stateVersionLib: Byte

    init {
        // The serial number comes from the frame's source field, not from the data bytes.
        serialNumberDSi = frame40.source
        firmwareType = frame40.data[0]
        hardwareVersion = frame40.data[1]
        bootloaderVersion = integerSinSigno(frame40.data[2])
        bootloaderSubVersion = integerSinSigno(frame40.data[3])
        bootloaderStatus = frame40.data[4]
        // Combines version byte 2 and subversion byte 3, e.g. 1 and 2 give 1.02.
        versionBootloader = bootloaderVersion + bootloaderSubVersion / 100.0
        firmwareSoftDevice = frame40.data[5]
        firmwareSoftSubVersionDevice = frame40.data[6]
        firmwareSoftSubVersion2Device = frame40.data[7]
        // Bytes 5, 6 and 7 are read as unsigned values, so 2, 0 and 0xC8 give "2.0.200" rather
        // than a negative last part.
        versionFirmSoft = "${integerSinSigno(frame40.data[5])}.${integerSinSigno(frame40.data[6])}.${integerSinSigno(frame40.data[7])}"
        firmwareSoftDeviceStatus = frame40.data[8]
        firmwareVersionApp = integerSinSigno(frame40.data[9])
        firmwareSubVersionApp = integerSinSigno(frame40.data[10])
        firmwareStateApp = frame40.data[11]
        firmwareVersion = "${firmwareVersionApp}.${firmwareSubVersionApp}"
        libVersionLibApp = frame40.data[12]
        libSubVersionLibApp = frame40.data[13]
        libVersionDevice = "${integerSinSigno(libVersionLibApp)}.${integerSinSigno(libSubVersionLibApp)}"
        stateVersionLib = frame40.data[14]
    }

    /**
     * Masks the sign-extended value to 0..255, so byte 0xC8 yields 200 instead of -56.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return byteNumber.toInt() and 0xFF
    }
}
