/*
 * Parses a raw byte record into flow-meter totals. Byte 0 is the type and the id comes from bytes
 * starting at offset 1. Only when the id equals "63288" are five four-byte totals read from
 * offsets 3, 7, 11, 15 and 19. For any other id the totals stay 0.0.
 */
package com.qualario.itslib

class FlowMeterDevice {
    var type: Byte = 0
        private set
    var id: String = ""
        private set
    var totalFuelUsed: Double = 0.0
        private set
    var totalFuelIdle: Double = 0.0
        private set
    var totalFuelOptima: Double = 0.0
        private set
    var totalFuelOverload: Double = 0.0
        private set
    var totalFuelCheat: Double = 0.0
        private set

    companion object {
        fun fromRaw(raw: ByteArray): FlowMeterDevice? {
            // A record under five bytes returns null before any field is read.
            if (raw.size < 5) return null
            val device = FlowMeterDevice()
            device.type = raw[0]
            device.id = getShort2(raw, 1).reverseBytes()
            if (device.id == "63288") {
                // The last total spans bytes 19 to 22, so 23 bytes are needed; a shorter record
                // returns null instead of a partly filled device.
                if (raw.size < 23) return null
                device.totalFuelUsed = getInt4(raw, 3).reverseBytes().toDouble()
                // Idle, overload and cheat totals are scaled by 0.001, so a raw 12500 becomes
                // 12.5, while used and optima stay unscaled.
                device.totalFuelIdle = getInt4(raw, 7).reverseBytes().toDouble() * 0.001
                device.totalFuelOptima = getInt4(raw, 11).reverseBytes().toDouble()
                device.totalFuelOverload = getInt4(raw, 15).reverseBytes().toDouble() * 0.001
                device.totalFuelCheat = getInt4(raw, 19).reverseBytes().toDouble() * 0.001
            }
            return device
        }
    }
}
