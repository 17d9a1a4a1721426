/*
 * Builds a DSiDevice from a raw payload in fromRaw. The bytes are first decoded in place, then
 * checked against a trailing checksum, then read as a type byte, an id from offset 1, a flag byte
 * at offset 4, an optional company field and an optional length-prefixed vehicle location. Every
 * field except id has a private setter, so only fromRaw sets them.
 */
package com.qualario.itslib

class DSiDevice {
    var id: Int = 0
    var type: Byte = 0
        private set
    var connectWithGatewayPermited: Boolean = false
        private set
    var connectWithTabletPermited: Boolean = false
        private set
    var keyBusiness: Boolean = false
        private set
    var isDataScanResponse: Boolean = false
        private set
    var balizaRemolque: Boolean = false
        private set
    var useAboutBaliza: Boolean = false
        private set
    var crcCompany: Short = 0
        private set
    var isVehicleLocation : Boolean = false
        private set
    var vehicleLocation : ByteArray? = null
        private set

    companion object {
        fun fromRaw(raw: ByteArray): DSiDevice? {
            // Five bytes are needed for the type, the id and the flag byte at offset 4.
            if (raw.size < 5) return null
            // Changes the caller's array, so raw holds decoded bytes from here on.
            decode(raw)
            val rawByteArray = raw.toHexString().hexToByteArray()
            // lastIndex points at the checksum, which keeps it out of the summed range. For 6
            // bytes, bytes 0 to 4 are summed, and a sum of 0x1F3 keeps 0xF3, which must equal byte
            // 5.
            val length = rawByteArray.lastIndex
            // The last byte is a checksum over the preceding bytes
            if ((raw.sliceArray(0..<length).sum() and 0xff) != rawByteArray.last().toUnsigned()) return null
            val dsi = DSiDevice()
            dsi.type = rawByteArray[0]
            dsi.id = rawByteArray.getInt3(1)
            // Bit 2 of this flag byte gates the company field and bit 3 gates the vehicle
            // location.
            dsi.connectWithGatewayPermited = rawByteArray[4].bitValue(0)
            dsi.connectWithTabletPermited = rawByteArray[4].bitValue(1)
            dsi.keyBusiness = rawByteArray[4].bitValue(2)
            dsi.isVehicleLocation = rawByteArray[4].bitValue(3)
            dsi.isDataScanResponse = rawByteArray[4].bitValue(4)
            dsi.balizaRemolque = rawByteArray[4].bitValue(5)
            dsi.useAboutBaliza = rawByteArray[4].bitValue(6)
            // Read offset just past the fixed header.
            var i = 5
            // When the company flag is set, bytes 5 and 6 hold crcCompany, and a shorter payload
            // rejects the whole device.
            if (dsi.keyBusiness) {
                if (rawByteArray.size < 7) return null
                dsi.crcCompany = rawByteArray.getShort2(i)
                i = 7
            }
            // The byte at i is a positive length L, and the L bytes after it must fit. With i = 5,
            // L = 3 and size 9, the check gives 3 + 5 + 1 = 9, and ++i makes the slice run from 6
            // until 9.
            dsi.vehicleLocation = if (
                dsi.isVehicleLocation &&
                i < rawByteArray.size &&
                rawByteArray[i].toInt() > 0
                && rawByteArray[i] + i + 1 <= rawByteArray.size)
                rawByteArray.sliceArray(++i until rawByteArray[i - 1] + i)
            else null
            return dsi
        }

        // Rotates each byte left by (index + 1) % 7 bits and XORs it with (index + 1) % 255
        private fun decode(raw: ByteArray) {
            for (i in raw.indices) {
                // At index 6 the rotation is (6 + 1) % 7 = 0, shr by 8 yields 0, and the byte is
                // only XORed with 7. toByte drops the bits that shl pushes past eight.
                raw[i] = ((shl(raw[i], (i + 1) % 7) or shr(raw[i], 8 - ((i + 1) % 7))) xor ((i + 1) % 255)).toByte()
            }
        }

        /**
         * Shifting the unsigned value means shr brings in zeros, not copies of the sign bit.
         */
        private fun shl(a: Byte, count: Int): Int = a.toUnsigned() shl count

        private fun shr(a: Byte, count: Int): Int = a.toUnsigned() shr count
    }

}
