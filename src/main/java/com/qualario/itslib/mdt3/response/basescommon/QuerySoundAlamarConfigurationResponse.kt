package com.qualario.itslib.mdt3.response.basescommon

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

/**
 * El primer byte de datos es una mascara que indica que campos siguen:
 *
 * bit 0: funAlarmSonora (un byte, distinto de 0 = activa)
 *
 * bit 1: timeMaxActivationAlarm (un byte)
 *
 * bit 2: timeActiveDigitalAlarmON y timpoInactivaDigitalAlarmaON (un byte cada uno)
 *
 */

class QuerySoundAlamarConfigurationResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD: Byte = 0x78.toByte()
        /**
         * Null unless the frame parses, has CMD and holds the mask plus at least one data byte
         * and every field the mask announces.
         */
        fun fromRaw(raw: ByteArray): QuerySoundAlamarConfigurationResponse? {
            val frame40: Frame40? = Frame40.fromRaw(raw)
            return if (
                frame40 != null &&
                frame40.cmd == CMD &&
                frame40.data.size >= 2 &&
                frame40.data.size >= 1 + maskFieldsLength(frame40.data[0].toInt())
            ) {
                QuerySoundAlamarConfigurationResponse(frame40)
            } else{
                null
            }
        }

        private fun maskFieldsLength(mask: Int): Int =
            (if (mask and 1 != 0) 1 else 0) +
            (if (mask and 2 != 0) 1 else 0) +
            (if (mask and 4 != 0) 2 else 0)
    }

    /**
     * -1 remains when the mask omits this field.
     */
    var timeMaxActivationAlarm: Int = -1
    var timeActiveDigitalAlarmON: Int = -1
    var timpoInactivaDigitalAlarmaON: Int = -1

    var funAlarmSonora: Boolean = false

    init {
        println("resultado peticion consulta alarmas = ${frame40.data.toHexString()}")
        // Fields follow in mask bit order; mask 0x05 puts the sound flag at data[1] and the two
        // digital times at data[2] and data[3].
        var iFrame = 1
        var byte = frame40.data[0].toInt()
        if (byte and 1 != 0) {
            funAlarmSonora = frame40.data[iFrame].toInt() != 0
            iFrame++
        }
        if (byte and 2 != 0) {
            timeMaxActivationAlarm = frame40.data[iFrame++].toInt()
        }
        if (byte and 4 != 0) {
            timeActiveDigitalAlarmON = frame40.data[iFrame++].toInt()
            timpoInactivaDigitalAlarmaON = frame40.data[iFrame++].toInt()
        }
    }

}
