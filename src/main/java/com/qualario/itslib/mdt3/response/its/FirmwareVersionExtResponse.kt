/*
 * Parses the extended version reply, command 0x4A, whose first 15 data bytes describe bootloader,
 * softdevice, application and library versions, each with a state byte. Version bytes are turned
 * into unsigned ints by integerSinSigno and joined into strings such as "1.2.3", while the
 * bootloader version becomes a number. fromRaw requires 15 data bytes so every fixed index read is
 * in range.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

//data[0]: tipo de firmware
//data[1]: hardwareVersion
//data[2]: verFWBoot
//data[3]: subverFWBoot
//data[4]: stateFWBoot
//data[5]: verFWSoftdevice
//data[6]: subver1FWSoftdevice
//data[7]: subver2FWSoftdevice
//data[8]: stateFWSoftdevice
//data[9]: verFWApp
//data[10]: subverFWApp
//data[11]: stateFWApp
//data[12]: libVersionLibApp
//data[13]: libSubVersionLibApp
//data[14]: stateVersionLib

class FirmwareVersionExtResponse(frame40: Frame40): Frame40Response(frame40) {

    val serialNumberiTS = frame40.source
    val firmwareType = frame40.data[0]
    val hardwareVersion = frame40.data[1]
    val bootloaderVersion = integerSinSigno(frame40.data[2])
    val bootloaderSubVersion = integerSinSigno(frame40.data[3])
    val bootloaderStatus = frame40.data[4]
    /**
     * Combines version byte 2 and subversion byte 3, e.g. 1 and 2 give 1.02.
     */
    val versionBootloader = bootloaderVersion + bootloaderSubVersion / 100.0
    val firmwareSoftDevice = frame40.data[5]
    val firmwareSoftSubVersionDevice = frame40.data[6]
    val firmwareSoftSubVersion2Device = frame40.data[7]
    /**
     * Each part is shown unsigned, so byte 0xC8 reads as 200 rather than -56.
     */
    val versionFirmSoft = "${integerSinSigno(frame40.data[5])}.${integerSinSigno(frame40.data[6])}.${integerSinSigno(frame40.data[7])}"

    val firmwareSoftDeviceStatus = frame40.data[8]
    val firmwareVersionApp = integerSinSigno(frame40.data[9])
    val firmwareSubVersionApp = integerSinSigno(frame40.data[10])
    val firmwareStateApp = frame40.data[11]
    /**
     * The subversion is not zero-padded: 1 and 5 give "1.5".
     */
    val firmwareVersion = "$firmwareVersionApp.$firmwareSubVersionApp"
    /**
     * Kept as signed bytes; only libVersionDevice shows them unsigned.
     */
    val libVersionLibApp = frame40.data[12]
    val libSubVersionLibApp = frame40.data[13]
    val libVersionDevice = "${integerSinSigno(libVersionLibApp)}.${integerSinSigno(libSubVersionLibApp)}"
    val stateVersionLib = frame40.data[14]

    /**
     * Masking with 0xFF maps -1 to 255 and leaves 0..127 unchanged.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return (byteNumber.toInt() and 0xFF)
    }

    companion object {
        const val CMD = 0x4A.toByte()
        fun fromRaw(raw: ByteArray): FirmwareVersionExtResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 15)
                return FirmwareVersionExtResponse(frame40)
            return null
        }
    }
}
