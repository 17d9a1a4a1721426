/*
 * Decodes an alarm-configuration reply into a ConfigAlarmData. fromRaw accepts frames with cmd 11
 * and at least two data bytes, and the init block then walks the data with a running offset. The
 * first 17 bytes sit at fixed positions. After them, which fields follow depends on typeOrigen, on
 * flag bits in caducidad and on bit masks in mascaraArmado, so each optional block moves the
 * offset for everything read after it. A read past the end is caught and leaves the object partly
 * filled.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getShort2
import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.mti.model.ConfigAlarmData
import kotlin.experimental.and

class ConfigAlarmMTiResponse(frame40: Frame40): Frame40Response(frame40) {
    companion object {
        const val CMD = 11.toByte()

        fun fromRaw(raw: ByteArray): ConfigAlarmMTiResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null &&
                CMD == frame.cmd &&
                frame.data.size >= 2) ConfigAlarmMTiResponse(frame) else null
        }
    }

    /**
     * Each response holds its own ConfigAlarmData. Optional fields that this frame does not carry
     * keep their defaults.
     */
    var configData = ConfigAlarmData()

    /**
     * Data shorter than the fixed part, or shorter than the optional blocks it announces, throws
     * an index error here, which the catch below handles.
     */
    init {
        try {
            configData.let {
                it.estado = frame40.data[0]
                it.idAlarmAsigned = frame40.data[1]
                it.codAsignAlarm = frame40.data[2]
                it.typeOrigen = frame40.data[3]
                it.idOrigen = frame40.data[4]
                it.condition = frame40.data[5]
                it.year = frame40.data[6]
                it.month = frame40.data[7]
                it.day = frame40.data[8]
                it.hour = frame40.data[9]
                it.minutes = frame40.data[10]
                it.caducidad = frame40.data[11]
                it.tiempoAntesSaltoObsoleto = frame40.data[12]

                it.tiempoValidacion = frame40.data[13]
                it.sonora = frame40.data[14]
                it.metodoRearme = frame40.data[15]
                it.metodoDesarme = frame40.data[16]

                // The remaining fields are optional; their presence depends on the origin type and flag masks
                var contData = 17
                // Origins other than type 1 carry maximo and minimo as two 2-byte values, which
                // moves contData from 17 to 21.
                if (it.typeOrigen != 1.toByte()) {
                    it.maximo = getShort2(frame40.data, contData)
                    contData += 2
                    it.minimo = getShort2(frame40.data, contData)
                    contData += 2
                }
                it.caducidad
                // caducidad doubles as a flag byte: 0x02 adds repeticiones, 0x04 adds a 5-byte
                // expiry date and 0x08 adds a 9-byte area. For example, typeOrigen 2 with
                // caducidad 0x06 leaves contData at 28.
                if ((it.caducidad and 0x02.toByte()) != 0.toByte()) {
                    it.repeticiones = getShort2(frame40.data, contData)
                    contData += 2
                }
                if ((it.caducidad and 0x04.toByte()) != 0.toByte()) {
                    it.yearEx = frame40.data[contData++]
                    it.monthEx = frame40.data[contData++]
                    it.dayEx = frame40.data[contData++]
                    it.hourEx = frame40.data[contData++]
                    it.minutesEx = frame40.data[contData++]
                }
                if ((it.caducidad and 0x08.toByte()) != 0.toByte()) {
                    it.latitud = getInt4(frame40.data, contData)
                    contData += 4
                    it.longitud = getInt4(frame40.data, contData)
                    contData += 4
                    it.radio = frame40.data[contData++]
                }
                // These eight single bytes are always read, starting wherever the optional blocks
                // above left contData.
                it.diasSemana = frame40.data[contData++]
                it.horaInicio = frame40.data[contData++]
                it.horaFin = frame40.data[contData++]
                it.tiempoAntesSaltoAlarma = frame40.data[contData++]
                it.tiempoDeRearme = frame40.data[contData++]
                it.retardoArmado = frame40.data[contData++]
                it.mascaraArmado = frame40.data[contData++]
                it.mascaraAliasCalculoMedia = frame40.data[contData++]
                // Bit 0x01 of mascaraArmado adds an 11-byte arming area: position, radius and a
                // 2-byte delay.
                if((it.mascaraArmado and 0x01.toByte()) == 1.toByte()){
                    it.latitudArm = getInt4(frame40.data, contData)
                    contData += 4
                    it.longitudArm = getInt4(frame40.data, contData)
                    contData += 4
                    it.radioArm = frame40.data[contData++]
                    it.retardoArmadoSalirPOI = getShort2(frame40.data, contData)
                    contData += 2
                }
                if((it.mascaraArmado and 0x04.toByte()) != 0.toByte()){
                    it.retardoArmadoSalirPOI = getShort2(frame40.data, contData)
                }
            }
        } catch (ex: Throwable) {
            // Fields set before the failure keep their values; only estado and sonora are reset
            // here.
            with(configData) {
                estado = 0
                sonora = 1
            }
        }
    }
}
