/*
 * Decodes an identity reply of 17 bytes, exactly what fromRaw requires. The data holds two leading
 * type bytes, three 2-byte versions scaled to hundredths, a 3-byte thermograph count and a
 * six-byte MAC.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class IdentityResponseMTi(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD = 0.toByte()

        fun fromRaw(raw: ByteArray): IdentityResponseMTi? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                CMD == frame.cmd &&
                frame.data.size >= 17) IdentityResponseMTi(frame) else null
        }
    }
    val tipoFirmware : Byte
    val versionBootloader : Double
    val versionAplication : Double
    val versionLibrary : Double
    val termographNumberConnected : Int
    val deviceMac : String
    init{
        println("Data IdentityResponseMTi = ${frame40.data.toHexString()}")
        var offSet = 0

        val deviceType = frame40.data[offSet++].toInt()
        tipoFirmware = frame40.data[offSet++]
        // A raw value of 250 becomes 2.5; the same scaling applies to the two versions below.
        versionBootloader = (getShort2(frame40.data, offSet).toDouble() / 100.0)
        offSet += 2
        versionAplication =(getShort2(frame40.data, offSet).toDouble() / 100.0)
        offSet += 2
        versionLibrary = (getShort2(frame40.data, offSet).toDouble() / 100.0)
        offSet += 2
        // This count ends at offset 11, where the MAC is read at fixed indexes rather than through
        // offSet.
        termographNumberConnected = getInt3(frame40.data, offSet)
        offSet += 3
        // Each byte is printed as a signed decimal, so 0xA0 appears as -96 and not in hex.
        deviceMac = frame40.data[11].toInt().toString() +":"+
                    frame40.data[12].toInt().toString() +":"+
                    frame40.data[13].toInt().toString() +":"+
                    frame40.data[14].toInt().toString() +":"+
                    frame40.data[15].toInt().toString() +":"+
                    frame40.data[16].toInt().toString()

    }
}
