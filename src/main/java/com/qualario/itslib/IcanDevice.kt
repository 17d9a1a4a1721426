/*
 * Turns a scrambled byte record into an IcanDevice. fromRaw first unscrambles the array in place
 * with decode, then rejects it unless the trailing checksum byte matches. It then reads the type,
 * an id from offset 1, and five flags from bits 0–4 of byte 4. Optional fields follow in order
 * from offset 5, so an enabled company CRC moves the start of the vehicle location by two bytes.
 */
package com.qualario.itslib

class IcanDevice {
    var type: Byte = 0
        private set
    var id: Int = 0
        private set
    var isHubConn: Boolean = false
        private set
    var isTabletConn: Boolean = false
        private set
    var isCrcCompany: Boolean = false
        private set
    var isVehicleLocation: Boolean = false
        private set
    var isDataScanResponse: Boolean = false
        private set
    var crcCompany: Short = 0
        private set
    var vehicleLocation: ByteArray? = null
        private set

    companion object {

        fun fromRaw(raw: ByteArray): IcanDevice? {
            if (raw.size < 5) return null

            // decode rewrites the caller's array, so after fromRaw returns, even with null, that
            // array holds decoded bytes.
            decode(raw)

            // The last byte holds the low byte of the sum of all preceding bytes
            val header = raw.sliceArray(0 until raw.size - 1)
            // Bytes are summed as signed values, but only the low eight bits are compared, and
            // those match the unsigned sum modulo 256.
            val crc = header.fold(0) { s, b -> s + b }
            if ((crc and 0xff) != raw.last().toUnsigned()) return null
            val device = IcanDevice()
            device.type = raw[0]
            device.id = getInt3(raw, 1)
            device.isHubConn = raw[4].bitValue(0)
            device.isTabletConn = raw[4].bitValue(1)
            device.isCrcCompany = raw[4].bitValue(2)
            device.isVehicleLocation = raw[4].bitValue(3)
            device.isDataScanResponse = raw[4].bitValue(4)
            var from = 5
            if (device.isCrcCompany) {
                device.crcCompany = getShort2(raw, from)
                from += 2
            }
            if (device.isVehicleLocation && from < raw.size && raw[from] > 0) {
                // The byte at from is a length. With from = 7 and a length of 4, end is 12 and
                // bytes 8 to 11 are copied. A length byte above 127 reads as negative and is
                // skipped.
                val end = from + 1 + raw[from]
                if (end <= raw.size) {
                    device.vehicleLocation = raw.sliceArray(from + 1 until end)
                }
            }
            return device
        }

        // Decodes the payload in place: rotates each byte and xors it with its 1-based position
        private fun decode(raw: ByteArray) {
            for (i in raw.indices) {
                val x = i + 1
                val bm = x % 7
                val m = x % 255
                raw[i] = (((raw[i].shl(bm) or raw[i].shr(8 - bm)) xor m).toByte())
            }
        }

        private fun Byte.shl(count: Int): Int = toUnsigned() shl count

        private fun Byte.shr(count: Int): Int = toUnsigned() shr count
    }
}
