/*
 * Decodes a connected-devices status reply from the first 23 bytes, the minimum fromRaw requires.
 * The data holds one presence mask byte, one 4-byte state word split into 2-bit fields, and nine
 * 2-byte analog readings scaled to hundredths. Results are written into StateDevicesConnected,
 * which is assigned as an object rather than created. Every response therefore shares the same
 * instance, and the most recently decoded frame overwrites earlier values.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.basescommon.StateDevicesConnected

class DevicesConnectedOfMTIResponse(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD = 0x53.toByte()

        fun fromRaw(raw: ByteArray): DevicesConnectedOfMTIResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                CMD == frame.cmd &&
                frame.data.size >= 23) DevicesConnectedOfMTIResponse(frame) else null
        }

    }
        val state: StateDevicesConnected
        val mascaraDispositivos : Int
        val mascaraEstadoDispositivos : Int
        init {

            // Prints the raw data as hex before any field is decoded.
            val dataDecodeLog = "resultado salida peticion consulta firmware = ${frame40.data.toHexString()}"
            println(dataDecodeLog)

            state = StateDevicesConnected

            var offset = 0

            mascaraDispositivos = frame40.data[offset++].toInt()

            // Each flag keeps the masked bit value rather than 0 or 1. A present GPS yields 4 and
            // a cold unit yields 0x20, so presence means nonzero.
            state.thermConnected = mascaraDispositivos    and 0x01
            state.modemConnected = mascaraDispositivos    and 0x02
            state.gpsConnected  = mascaraDispositivos     and 0x04
            state.mcr01Connected = mascaraDispositivos    and 0x08
            state.expansorConnected = mascaraDispositivos and 0x10
            state.coldConnected =  mascaraDispositivos    and 0x20

            // Each status takes two bits, read as (word shr n) and 3. For example, a word of 0x0E
            // gives statusMTI 2 and statusModen 3.
            mascaraEstadoDispositivos = getInt4(frame40.data, offset)
            offset += 4

            state.statusMTI = mascaraEstadoDispositivos and 0x03
            state.statusModen = mascaraEstadoDispositivos shr 2 and 0x03
            state.statusBluetooth = mascaraEstadoDispositivos shr 4 and 0x03
            state.estadoExpansor = mascaraEstadoDispositivos shr 6 and 0x03
            state.statusThermo = mascaraEstadoDispositivos shr 8 and 0x03
            state.statusGPS = mascaraEstadoDispositivos shr 10 and 0x03
            state.statusMCR01 = mascaraEstadoDispositivos shr 12 and 0x03
            state.other = mascaraEstadoDispositivos shr 14 and 0x03

            // Readings are in hundredths of a unit, so a raw 330 becomes 3.3. The nine readings
            // fill bytes 5 through 22.
            state.analogicaModem_3V3 = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2
            state.analogicaModem_3V8 = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2
            state.analogicModemAntExt = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2
            state.analogicaGps_Vcc = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2

            state.analogicaGps_Vbckup = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2

            state.analogicaTermo_3V3 = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2

            state.analogicaSpirit_2V8 = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2

            state.analogicaExpCOMM_3V3 = (getShort2(frame40.data, offset).toDouble() / 100.0)
            offset += 2

            state.analogicaVcc_485 = (getShort2(frame40.data, offset).toDouble() / 100.0)

        }

}
