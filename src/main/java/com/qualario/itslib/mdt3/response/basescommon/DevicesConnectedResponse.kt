/*
 * Decodes a command-83 device report of at least 23 data bytes. It holds a presence mask byte, a
 * four-byte state word split into 2-bit fields, and nine two-byte readings divided by 100. All
 * results are written into the StateDevicesConnected value referenced by state rather than into a
 * fresh object, so each new response overwrites what an earlier one stored there.
 */
package com.qualario.itslib.mdt3.response.basescommon

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class DevicesConnectedResponse(frame40: Frame40) : Frame40Response(frame40) {

    val maskDevices:Int
    val maskStateDevices:Int
    val state= StateDevicesConnected

    init {

        val str="resultado salida peticion consulta firmware = " + frame40.data.toHexString()
        println(str)

        maskDevices=frame40.data[0].toInt()

        // Each presence field keeps the masked bit value rather than 0 or 1; for example, GPS
        // present gives 4 and expansor present gives 16.
        state.thermConnected = maskDevices and 1
        state.modemConnected = maskDevices and 2
        state.gpsConnected = maskDevices and 4
        state.mcr01Connected = maskDevices and 8
        state.expansorConnected = maskDevices and 16
        state.coldConnected = maskDevices and 32

        maskStateDevices = frame40.data.getInt4(1)
        // Eight 2-bit fields, lowest bits first; a state word of 6 gives statusMTI 2 and
        // statusModen 1.
        state.statusMTI = maskStateDevices and 3
        state.statusModen = (maskStateDevices shr 2) and 3
        state.statusBluetooth = (maskStateDevices shr 4) and 3
        state.estadoExpansor = (maskStateDevices shr 6) and 3
        state.statusThermo = (maskStateDevices shr 8) and 3
        state.statusGPS = (maskStateDevices shr 10) and 3
        state.statusMCR01 = (maskStateDevices shr 12) and 3
        state.other = (maskStateDevices shr 14) and 3

        // Each raw reading is divided by 100.0, so a raw 330 becomes 3.3.
        state.analogicaModem_3V3=(frame40.data.getShort2(5) / 100.0)
        state.analogicaModem_3V8=(frame40.data.getShort2(7) / 100.0)
        state.analogicModemAntExt=(frame40.data.getShort2(9) / 100.0)
        state.analogicaGps_Vcc=(frame40.data.getShort2(11) / 100.0)
        state.analogicaGps_Vbckup=(frame40.data.getShort2(13) / 100.0)
        state.analogicaTermo_3V3=(frame40.data.getShort2(15) / 100.0)
        state.analogicaSpirit_2V8=(frame40.data.getShort2(17) / 100.0)
        state.analogicaExpCOMM_3V3=(frame40.data.getShort2(19) / 100.0)
        state.analogicaVcc_485=(frame40.data.getShort2(21) / 100.0)

    }

    companion object {

        const val CMD = 83.toByte()


        fun fromRaw(raw: ByteArray): DevicesConnectedResponse? {
            val frame40 = Frame40.fromRaw(raw)
            // 23 bytes is 1 mask byte, plus 4 state bytes, plus 9 readings of 2 bytes each, ending
            // at index 22.
            if (frame40 == null || frame40.cmd != CMD || frame40.data.size < 23) return null
            return DevicesConnectedResponse(frame40)
        }

    }
}
