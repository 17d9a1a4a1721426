/*
 * Parses a device advertisement payload into an MtiDevice. fromRaw decodes the bytes in place,
 * checks a one-byte additive checksum, then reads the type, a three-byte id and a flag byte, and
 * reads the optional fields that those flags turn on. fromMTIClassic sets only the type, and
 * checkMTiName matches name prefixes.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.response.DevicesTypeHex

class MtiDevice{

    var id: Int = 0
        private set
    var type: Byte = 0
        private set
    var isCrcCompany = false
        private set
    var crcCompany: Short = 0
        private set
    var isVehicleLocation = false
        private set
    var isDataScanResponse = false
        private set
    var vehicleLocation: ByteArray? = null
        private set
    var isHubConn = false
        private set
    var isTabletConn = false
        private set

    companion object {
        fun fromMTIClassic(): MtiDevice {
            val obj = MtiDevice()
            obj.type = DevicesTypeHex.TYPE_MTIS.num
            return obj
        }
        /**
         * Rewrites the caller's array through decode before any check, and returns null on short
         * input, a checksum mismatch or a truncated optional field.
         */
        fun fromRaw(raw: ByteArray): MtiDevice? {
            if (raw.size < 5)
                return null
            decode(raw)
            // Low byte of the sum of all bytes but the last; for example 0x10, 0x20, 0xF0 sum to
            // 0x120, giving 0x20.
            val checkSum = raw.sliceArray(0 until raw.lastIndex).sum() and 0xff
            if(checkSum != raw.last().toUnsigned())
                return null
            val obj = MtiDevice()
            obj.type = raw[0]
            obj.id = raw.getInt3(1)
            obj.isHubConn = raw[4].bitValue(0)
            obj.isTabletConn = raw[4].bitValue(1)
            obj.isCrcCompany = raw[4].bitValue(2)
            obj.isVehicleLocation = raw[4].bitValue(3)
            obj.isDataScanResponse = raw[4].bitValue(4)
            // The optional fields follow in a fixed order, a two-byte crcCompany and then a
            // length-prefixed vehicleLocation.
            var index = 5
            obj.crcCompany = if (obj.isCrcCompany) {
                if (index + 2 > raw.size) return null
                raw.getShort2(index).also { index += 2 }
            } else 0
            obj.vehicleLocation = if (obj.isVehicleLocation) {
                if (index >= raw.size) return null
                val length = raw[index++]
                // length is a signed Byte, so a prefix of 0 or 0x80 and above leaves
                // vehicleLocation null.
                if(length > 0) {
                    if (index + length > raw.size) return null
                    raw.slice( index until (index+length) ).toByteArray()
                }
                else null
            } else null
            return obj
        }

        // Undoes the rotate-and-xor obfuscation of the raw advertisement bytes in place
        private fun decode(raw: ByteArray) {
            // Rotates byte i left by (i+1)%7 bits and xors it with i+1; for example 0x81 at index
            // 0 becomes 0x03 xor 1 = 0x02.
            for (i in raw.indices) {
                raw[i] = (raw[i].shl((i+1)%7) or raw[i].shr( 8-((i+1)%7)) xor ((i+1)%255)).toByte()
            }
        }
        private fun Byte.shl(count: Int): Int {
            return this.toUnsigned().shl(count)
        }
        private fun Byte.shr(count: Int): Int {
            return this.toUnsigned().shr(count)
        }
        fun checkMTiName(name: String): Boolean {
            return name.startsWith("C+T") || name.startsWith("C+IC") || name.startsWith("C+M")
        }
    }
}
