/*
 * Decodes a wireless probe's online report into a WiredDevices object. The constructor walks the
 * frame payload with one running index. First, a state bitmask sets device flags. Next, an
 * indicator bitmask decides which optional sections follow, and they are read in this fixed order:
 * location, encrypted readings, master device and location, battery level, date, id. The encrypted
 * section is decrypted with the supplied Decrypter, trimmed, unshuffled and split into 9-byte
 * records whose CRC is checked. fromRaw filters by command and turns any index overrun during
 * parsing into null.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.crc16
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned

class ReporteOnlineItsResponse(frame40: Frame40, private val decrypter: Decrypter) : Frame40Response(frame40) {

    val device = WiredDevices()
    /**
     * Copied from the frame header, not from the payload.
     */
    var seq: Byte

    init {
        val data = frame40.data

        seq = frame40.seq
        device.serialNumber = frame40.source
        device.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE

        var index = 0

        val length = data[index++]
        // byte 1 is not used
        index++
        val state = data[index++]

        // Each flag isolates one bit of the state byte. For example, state 0x23 sets wired,
        // alimentacion and batteryConnected. Flags are only ever set to true, never cleared.
        val cableConectado = (state.toInt() and 0x01).toByte()
        val alimentacion = (state.toInt() and 0x02).toByte()
        val carga = (state.toInt() and 0x04).toByte()
        val bateriaBaja = (state.toInt() and 0x08).toByte()
        val overTemperature = (state.toInt() and 0x10).toByte()
        val bateriaConectada = (state.toInt() and 0x20).toByte()
        val gatewayConectado = (state.toInt() and 0x40).toByte()

        if (cableConectado != 0.toByte()) device.wired = true
        if (alimentacion != 0.toByte()) device.alimentacion = true
        if (carga != 0.toByte()) device.charging = true
        if (bateriaBaja != 0.toByte()) device.lowBattery = true
        if (overTemperature != 0.toByte()) device.overTemperature = true
        if (bateriaConectada != 0.toByte()) device.batteryConnected = true
        if (gatewayConectado != 0.toByte()) device.conexionGateway = true

        val indicador = data[index++]

        // The bits do not follow the reading order below. Sections are consumed as 0x01, 0x02,
        // 0x04, 0x08, 0x10, 0x20.
        val tieneCoordenadas = (indicador.toInt() and 0x01).toByte()
        val tieneMaestro = (indicador.toInt() and 0x04).toByte()
        val tieneNivelBateria = (indicador.toInt() and 0x08).toByte()
        val tieneId = (indicador.toInt() and 0x20).toByte()
        val tieneDatos = (indicador.toInt() and 0x02).toByte()
        val tieneFecha = (indicador.toInt() and 0x10).toByte()

        if (tieneCoordenadas != 0.toByte()) {
            // index advances by the pair's first value only when bytes were returned, then by one
            // more byte in every case.
            val stringIts = getStringIts(data, index)
            val locationReal = stringIts.second
            if (locationReal != null) {
                device.locationReal = String(locationReal, Charsets.UTF_8)
                index += stringIts.first
            }
            index += 1
        }

        if (tieneDatos != 0.toByte()) {
            // Both lengths are unsigned bytes. The first gives how many payload bytes are copied
            // as ciphertext. The second is the expected plaintext size after trimming.
            val longitudTramaAes = data[index++].toUnsigned()
            val longitudAes = data[index++].toUnsigned()

            // Converting to hex and back is the same as copying bytes index until index +
            // longitudTramaAes. A short payload makes substring throw
            // StringIndexOutOfBoundsException, which fromRaw catches as an
            // IndexOutOfBoundsException.
            val hexString = toHexString(data).substring(index * 2, (index + longitudTramaAes) * 2)
            val encriptado = hexToByteArray(hexString)

            val desencriptado = decrypter.decrypt(encriptado)
            // Decrypted output longer than longitudAes is cut down to it. Shorter output is kept
            // as is and then fails the size check below.
            val auxiliar = if (desencriptado.size > longitudAes) {
                desencriptado.sliceArray(0 until longitudAes)
            } else {
                desencriptado
            }
            val d = unshuffle(auxiliar)

            // On a size mismatch no readings are applied, but index still skips the block.
            if (d.size == longitudAes) {
                var indexAux = 1
                // Byte 0 of d is skipped and each record takes 9 bytes. For example, a 32-byte
                // block with 28 plaintext bytes gives min(29/9, 27/9) = 3 records.
                val cantRegistros = minOf((longitudTramaAes - 3) / 9, (d.size - 1) / 9)
                for (i in 0 until cantRegistros) {

                    // The CRC covers the first 7 bytes of the record: 4 date bytes, 1 state byte
                    // and 2 temperature bytes.
                    val tramaOrig = d.sliceArray(indexAux until indexAux + 7)
                    val c16 = crc16(tramaOrig)

                    val date = getInt4(d, indexAux)
                    indexAux += 4
                    val state = d[indexAux++]
                    // Temperature arrives in hundredths, so 2150 becomes 21.5.
                    val temperature = getShort2(d, indexAux) / 100.0
                    indexAux += 2
                    val crc = getShort2(d, indexAux)
                    indexAux += 2
                    // Records with a bad CRC are skipped. Each valid record overwrites the
                    // previous one, so the device keeps the last valid reading.
                    if (c16 != crc.toUnsigned()) continue

                    device.date = date
                    device.stateDevice = state
                    device.instantTemp = temperature
                }
            }

            // Together with the two length bytes, index ends at the block start plus
            // longitudTramaAes minus one. For example, a 32-byte block starting at 6 leaves index
            // at 37.
            index += longitudTramaAes - 1
        }

        if (tieneMaestro != 0.toByte()) {
            // One type byte followed by a 3-byte id, hence the skip of 4.
            device.tipoDispositivoMaestro = data[index].toUnsigned()
            device.idDispositivoMaestro = getInt3(data, index + 1)

            index += 4

            val stringIts = getStringIts(data, index)
            val location = stringIts.second
            if (location != null) {
                device.location = String(location, Charsets.UTF_8)
                index += stringIts.first
            }
            index += 1
        } else {
            // Without a master section the location is set to a fixed placeholder.
            device.location = "--"
        }

        if (tieneNivelBateria != 0.toByte()) {
            // The byte is read as unsigned, giving a range of 0 to 255.
            device.levelBatery = data[index++].integerSinSigno().toDouble()
        }

        // 4-byte field, only present when there is no encrypted data block
        if (tieneFecha != 0.toByte() && tieneDatos == 0.toByte()) {
            index += 4
        }

        if (tieneId != 0.toByte()) {
            // This byte is consumed only to advance index.
            val age = data[index++]
        }
    }

    /**
     * Masks the sign extension so negative bytes map to 128 to 255.
     */
    private fun Byte.integerSinSigno(): Int = this.toInt() and 0xFF

    companion object {
        const val CMD: Byte = 0x4E.toByte()

        /**
         * The 4-byte minimum covers the fixed header: length, unused byte, state and indicator.
         * Only IndexOutOfBoundsException is turned into null; other exceptions propagate.
         */
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): ReporteOnlineItsResponse? {
            val baseTrama = Frame40.fromRaw(raw) ?: return null
            if (baseTrama.cmd != CMD) return null
            if (baseTrama.data.size < 4) return null
            return try {
                ReporteOnlineItsResponse(baseTrama, decrypter)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }
}
