/*
 * Parses a scrambled byte record into an ItsDevice. fromRaw unscrambles the array in place,
 * verifies the trailing sum byte, and reads the type, an id from offset 1 and the flags in byte 4.
 * It then reads an optional company CRC followed by two byte strings through getString. type, id
 * and wired have public setters, so callers may change them after parsing.
 */
package com.qualario.itslib

class ItsDevice {
    var type: Byte = 0
    var id: Int = 0
    var isHubConnFree: Boolean = false
        private set
    var isTabletConnFree: Boolean = false
        private set
    var isCrcCompany: Boolean = false
        private set
    var isDeviceLocation: Boolean = false
        private set
    var isVehicleLocation: Boolean = false
        private set
    var certificate: Boolean = false
        private set
    var wired: Boolean = false
    var crcCompany: Short = 0
        private set
    var deviceLocation: ByteArray? = null
        private set
    var vehicleLocation: ByteArray? = null
        private set

    companion object {

        fun fromRaw(raw: ByteArray): ItsDevice? {
            if (raw.size < 5) return null
            // The caller's array is overwritten here, so it cannot be passed to fromRaw a second
            // time.
            decode(raw)
            // The last byte holds the low byte of the sum of all preceding bytes
            val header = raw.sliceArray(0 until raw.size - 1)
            // Only the low eight bits of the signed sum are compared with the unsigned last byte.
            val crc = header.fold(0) { s, b -> s + b }
            if ((crc and 0xff) != raw.last().toUnsigned()) return null
            val device = ItsDevice()
            device.type = raw[0]
            device.id = getInt3(raw, 1)
            device.isHubConnFree = raw[4].toUnsigned2().toByte().bitValue(0)
            device.isTabletConnFree = raw[4].bitValue(1)
            device.isCrcCompany = raw[4].bitValue(2)
            device.isDeviceLocation = raw[4].bitValue(3)
            device.isVehicleLocation = raw[4].bitValue(4)
            // certificate is true when bit 6 is clear, the reverse of the other flags.
            device.certificate = !raw[4].bitValue(6)
            device.wired = raw[4].bitValue(7)

            var from = 5
            if (device.isCrcCompany) {
                device.crcCompany = getShort2(raw, from)
                from += 2
            }
            // Both strings are read whether or not bits 3 and 4 are set. Each is stored only when
            // getString returns a non-null array.
            var s = getString(raw, from)
            if (s.second != null) {
                device.deviceLocation = s.second!!
                from += s.first
            }
            // The vehicle string is read one byte past from, and from moves by s.first only when a
            // device location was found.
            s = getString(raw, from + 1)
            if (s.second != null) {
                device.vehicleLocation = s.second!!
            }
            return device
        }

        // Decodes the payload in place: rotates each byte and xors it with its 1-based position
        private fun decode(raw: ByteArray) {
            for (i in raw.indices) {
                val x = i + 1
                val bm = x % 7
                val m = x % 255
                // For the first byte x is 1, so it rotates left by one and xors with 1. At x = 7
                // bm is 0 and the byte is only xored with 7.
                raw[i] = (((raw[i].shl(bm) or raw[i].shr(8 - bm)) xor m).toByte())
            }
        }

        private fun Byte.shl(count: Int): Int = toUnsigned() shl count

        private fun Byte.shr(count: Int): Int = toUnsigned() shr count
    }
}
