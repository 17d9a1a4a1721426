/*
 * Decodes an online report frame into a WiredDevices object. The data starts with two
 * configuration bytes and a status byte whose bits set the device's boolean flags. A presence byte
 * follows, whose bits say which variable sections come next: real location, an encrypted lote
 * block, smart node details, battery level, a gateway block and a device byte. One running index
 * walks these sections in that fixed order, so each offset depends on the sizes of the sections
 * before it. Reads past the end throw IndexOutOfBoundsException, which fromRaw turns into null.
 */
package com.qualario.itslib.mdt3.response.dsi

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import kotlin.experimental.and
import kotlin.text.Charsets

class ReporteOnlineDSiResponse(frame40: Frame40, private val decrypter: Decrypter): Frame40Response(frame40) {

    companion object {
        const val CMD: Byte = 0x4E
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): ReporteOnlineDSiResponse? {
            val frame = Frame40.fromRaw(raw)
            if (frame == null || frame.cmd != CMD || frame.data.size < 4) return null
            return try {
                ReporteOnlineDSiResponse(frame, decrypter)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    val device: WiredDevices
    var seq: Byte

    init {
        device = WiredDevices()
        seq = frame40.seq
        val data = frame40.data

        device.serialNumber = frame40.source
        // Every report is tagged as a wireless probe, and the serial number comes from the frame's
        // source field.
        device.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE
        // Configuracion
        var index = 0
        val configuracion1 = data[index++]
        // These two bytes are consumed so that the status byte is read at offset 2.
        val configuracion2 = data[index++]
        val statusStateInicial = data[index++]
        val wiredFlag = (statusStateInicial and 1.toByte())
        val internalDeviceFlag = (statusStateInicial and 2.toByte())
        val charging = (statusStateInicial and 4.toByte())
        val lowBattery = (statusStateInicial and 8.toByte())
        val overTemperature = (statusStateInicial and 16.toByte())
        val batteryConnected = (statusStateInicial and 32.toByte())
        val gateWayConnected = (statusStateInicial and 64.toByte())
        // Flags are only ever set to true here, so a field keeps whatever value WiredDevices gives
        // it when its bit is clear.
        if (wiredFlag != 0.toByte()) {
            device.wired = true
        }
        if (internalDeviceFlag != 0.toByte()) {
            device.alimentacion = true
        }
        if (charging != 0.toByte()) {
            device.charging = true
        }
        if (lowBattery != 0.toByte()) {
            device.lowBattery = true
        }
        if (overTemperature != 0.toByte()) {
            device.overTemperature = true
        }
        if (batteryConnected != 0.toByte()) {
            device.batteryConnected = true
        }
        if (gateWayConnected != 0.toByte()) {
            device.conexionGateway = true
        }
        val statusStateFinal = data[index++]
        val hasLocationReal = statusStateFinal and 1.toByte() != 0.toByte()
        val hasLote = statusStateFinal and 2.toByte() != 0.toByte()
        val hasSmartNode = statusStateFinal and 4.toByte() != 0.toByte()
        val hasLevelBattery = statusStateFinal and 8.toByte() != 0.toByte()
        val hasGateway = statusStateFinal and 16.toByte() != 0.toByte()
        val hasDevice = statusStateFinal and 32.toByte() != 0.toByte()
        if (hasLocationReal) {
            val locationReal = getStringIts(data, index)
            if (locationReal.second != null) {
                device.locationReal = String(locationReal.second!!, Charsets.UTF_8)
                index += locationReal.first
            }
            index++
        }
        if (hasLote) {
            // Encrypted length followed by the expected decrypted length
            val length = data[index++]
            val decryptedLength = data[index++]
            // A length byte of 0x80 or more reads as negative and is rejected, as are blocks
            // running past the data, so fromRaw returns null.
            if (length < 0 || index + length > data.size) {
                throw IndexOutOfBoundsException("Lote length $length exceeds frame data")
            }
            // The hex round trip copies the length bytes starting at index. For example, index 6
            // and length 21 take characters 12 to 54, which are bytes 6 to 26.
            val dataLote = toHexString(data)
                .substring(index * 2, (index+length)*2)

            var dataLoteCrypt = hexToByteArray(dataLote)
            dataLoteCrypt = decrypter.decrypt(dataLoteCrypt)
            if (dataLoteCrypt.size > decryptedLength) {
                // Decrypted output longer than the announced length is trimmed, so only its
                // leading decryptedLength bytes are unshuffled.
                dataLoteCrypt = dataLoteCrypt.sliceArray(0..<decryptedLength.toInt())
            }
            val datalote = Frame40Response.unshuffle(dataLoteCrypt)
            // Records are parsed only when the unshuffled size matches the unsigned decrypted
            // length; otherwise the block is not parsed but is still stepped over.
            if (datalote.size == toUnsigned(decryptedLength)) {
                // Records are nine bytes each after one leading byte. For example, length 21 and
                // 19 decrypted bytes give min(18/9, 18/9) = 2 records.
                val loteCount = minOf((length -3)/ 9, (datalote.size - 1) / 9)
                var ix = 1
                for (i in 0..<loteCount) {
                    val dataFecha = toHexString(datalote)
                    val frameTemp = datalote.sliceArray(ix..<ix+7)
                    val crc = crc16(frameTemp)
                    // Each record overwrites the same device fields, so the last record's date,
                    // state and temperature remain. Temperature is stored in hundredths, so 2350
                    // gives 23.5.
                    device.date = getInt4(datalote, ix)
                    device.stateDevice = datalote[ix + 4]
                    device.instantTemp = getShort2(datalote, ix + 5)/100.0
                    val accumulatedTemp = getShort2(datalote, ix + 7)
                    ix += 9
                }
            }
            index += length - 1
        }
        if (hasSmartNode) {
            // The smart node section holds one unsigned master type byte, a three-byte master id
            // and then a location string.
            device.tipoDispositivoMaestro = toUnsigned(data[index])
            device.idDispositivoMaestro = getInt3(data, index + 1)
            index += 4
            val location = getStringIts(data,index )
            if (location.second != null) {
                device.location = String( location.second!!, Charsets.UTF_8)
                index += location.first
            }
            index++
        }else{
            device.location = "--"
        }

        if (hasLevelBattery) {
            device.levelBatery = integerSinSigno(data[index++]).toDouble()
        }
        if (hasGateway && !hasLote) {
            // The four gateway bytes are skipped only when no lote section was present.
            index += 4
        }
        if (hasDevice) {
            val dev = data[index]
        }
    }

    private fun integerSinSigno(byteNumber: Byte): Int {
        return byteNumber.toInt() and 0xFF
    }
}
