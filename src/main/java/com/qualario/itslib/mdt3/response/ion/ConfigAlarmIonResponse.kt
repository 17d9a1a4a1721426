/*
 * Decodes an alarm configuration answer, command 0x0B, into a ConfigAlarmData by reading fields in
 * a fixed order with a running index. Optional blocks appear only when earlier flags call for
 * them. The maximum and minimum appear unless typeOrigen is 1. Repetitions, an expiry date and an
 * area follow for flag values 2, 4 and 8 of caducidad, and arming data for flag values 1 and 4 of
 * mascaraArmado. Each block shifts the index, so every later field depends on those flags.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.mti.model.ConfigAlarmData
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2

class ConfigAlarmIonResponse(frame40: Frame40) : Frame40Response(frame40) {
    companion object {
        const val CMD = 0x0B.toByte()
        fun fromRaw(raw: ByteArray): ConfigAlarmIonResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null || frame.cmd != CMD || frame.data.size < 2) null
            else ConfigAlarmIonResponse(frame)
        }
    }

    /**
     * Each response holds its own ConfigAlarmData.
     */
    var configData = ConfigAlarmData()

    init {
        try {
            // Seventeen single-byte fields come first, at offsets 0 to 16.
            var indice = 0
            configData.estado = frame40.data[indice++]
            configData.idAlarmAsigned = frame40.data[indice++]
            configData.codAsignAlarm = frame40.data[indice++]
            configData.typeOrigen = frame40.data[indice++]
            configData.idOrigen = frame40.data[indice++]
            configData.condition = frame40.data[indice++]
            configData.year = frame40.data[indice++]
            configData.month = frame40.data[indice++]
            configData.day = frame40.data[indice++]
            configData.hour = frame40.data[indice++]
            configData.minutes = frame40.data[indice++]
            configData.caducidad = frame40.data[indice++]
            configData.tiempoAntesSaltoObsoleto = frame40.data[indice++]
            configData.tiempoValidacion = frame40.data[indice++]
            configData.sonora = frame40.data[indice++]
            configData.metodoRearme = frame40.data[indice++]
            configData.metodoDesarme = frame40.data[indice++]
            // With typeOrigen 2 and caducidad 0, maximo and minimo take offsets 17 to 20 and
            // diasSemana lands at 21; with typeOrigen 1 it lands at 17.
            if (configData.typeOrigen.toInt() != 1) {
                configData.maximo = frame40.data.getShort2(indice)
                indice += 2
                configData.minimo = frame40.data.getShort2(indice)
                indice += 2
            }
            configData.caducidad.also {
                if (it.toInt() and 2 != 0) {
                    configData.repeticiones = frame40.data.getShort2(indice)
                    indice += 2
                }
            }
            configData.caducidad.also {
                if (it.toInt() and 4 != 0) {
                    configData.yearEx = frame40.data[indice++]
                    configData.monthEx = frame40.data[indice++]
                    configData.dayEx = frame40.data[indice++]
                    configData.hourEx = frame40.data[indice++]
                    configData.minutesEx = frame40.data[indice++]
                }
            }
            // The area block is nine bytes: two four-byte coordinates from getInt4 and a one-byte
            // radius.
            configData.caducidad.also {
                if (it.toInt() and 8 != 0) {
                    configData.latitud = frame40.data.getInt4(indice)
                    indice += 4
                    configData.longitud = frame40.data.getInt4(indice)
                    indice += 4
                    configData.radio = frame40.data[indice++]
                }
            }
            configData.diasSemana = frame40.data[indice++]
            configData.horaInicio = frame40.data[indice++]
            configData.horaFin = frame40.data[indice++]
            configData.tiempoAntesSaltoAlarma = frame40.data[indice++]
            configData.tiempoDeRearme = frame40.data[indice++]
            configData.retardoArmado = frame40.data[indice++]
            configData.mascaraArmado = frame40.data[indice++]
            configData.mascaraAliasCalculoMedia = frame40.data[indice++]
            // Flag value 1 adds an eleven-byte arming area and delay block; if flag value 4 is
            // also set, a second short follows and overwrites retardoArmadoSalirPOI.
            if (configData.mascaraArmado.toInt() and 1 == 1) {
                configData.latitudArm = frame40.data.getInt4(indice)
                indice += 4
                configData.longitudArm = frame40.data.getInt4(indice)
                indice += 4
                configData.radioArm = frame40.data[indice++]
                configData.retardoArmadoSalirPOI = frame40.data.getShort2(indice)
                indice += 2
            }
            if (configData.mascaraArmado.toInt() and 4 != 0) {
                configData.retardoArmadoSalirPOI = frame40.data.getShort2(indice)
                indice += 2
            }
        } catch (e: Throwable) {
            configData.estado = '\u0000'.code.toByte()
            configData.sonora = 1.toByte()
        }
    }
}
