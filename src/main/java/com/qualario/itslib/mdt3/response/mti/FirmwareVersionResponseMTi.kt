/*
 * Decodes a firmware-version reply. A device-type byte and a version byte come first, followed by
 * three groups for bootloader, application and library. Each group holds two version bytes and one
 * update-state byte, making 11 bytes in all to match the size check in fromRaw.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class FirmwareVersionResponseMTi(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 9
        fun fromRaw(raw: ByteArray): FirmwareVersionResponseMTi? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                CMD == frame.cmd &&
                frame.data.size >= 11) FirmwareVersionResponseMTi(frame) else null
        }

    }

    val deviceType : Byte
    val version : Byte
    val versionBootloader : String
    val stateUpdateBootloader :Byte
    val versionApp : String
    val stateUpdateVersionApp : Byte
    val versionLibrary : String
    val stateUpdateVersionLibrary : Byte

    init {
        val dataDecodeLog = "resultado salida peticion consulta firmware = ${frame40.data.toHexString()}"
        println(dataDecodeLog)
        var offSet = 0
        deviceType = frame40.data[offSet++]
        version = frame40.data[offSet++]
        // Both bytes are read unsigned and joined with a dot, so 0x01 0x0A gives "1.10" and 0xFF
        // reads as 255, not -1.
        versionBootloader = integerSinSigno(frame40.data[offSet++]).toString()+"."+integerSinSigno(frame40.data[offSet++]).toString()
        stateUpdateBootloader = frame40.data[offSet++]
        versionApp = integerSinSigno(frame40.data[offSet++]).toString()+"."+integerSinSigno(frame40.data[offSet++]).toString()
        stateUpdateVersionApp = frame40.data[offSet++]
        versionLibrary = integerSinSigno(frame40.data[offSet++]).toString()+"."+integerSinSigno(frame40.data[offSet++]).toString()
        stateUpdateVersionLibrary = frame40.data[offSet++]
    }

    /**
     * Masking with 0xFF undoes the sign extension of toInt, giving values from 0 to 255.
     */
    private fun integerSinSigno(byteNumber: Byte): Int {
        return (0xFF and (byteNumber.toInt()))
    }
}
