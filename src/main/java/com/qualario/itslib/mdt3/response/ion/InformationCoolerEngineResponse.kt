/*
 * Decodes a cooler-engine information reply whose first data byte selects the query type by its
 * ordinal in QUERY_TYPE_COOLER_ENGINE. Only the fields for that type are filled; the rest stay
 * null. The init block moves a cursor past the type byte and reads fixed-width integers, or
 * strings through getString, whose pair gives the count to advance and the bytes decoded as UTF-8.
 * fromRaw needs two data bytes and maps any out-of-range read to null.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.request.ion.InformationCoolerIonEngineRequest.QUERY_TYPE_COOLER_ENGINE
import com.qualario.itslib.mdt3.response.Frame40Response

import java.util.ArrayList

import kotlin.text.Charsets

class InformationCoolerEngineResponse(frame40: Frame40) : Frame40Response(frame40) {

    var alarmsArray: ArrayList<String>? = null

    var version: String? = null

    var numHorasTotales: Int? = null

    var numHorasElectrico: Int? = null

    var numHorasDiesel: Int? = null

    var numAlarms: Int? = null

    var typoDataCool: Int? = null

    var numeroDeSerie: String? = null

    init {

        var indexRawPointer = 0

        // A type byte of FECHA_Y_HORA_UNIDAD, or one that matches no ordinal, reads nothing and
        // leaves every field null.
        when(frame40.data[indexRawPointer].toInt()){
            QUERY_TYPE_COOLER_ENGINE.FECHA_Y_HORA_UNIDAD.ordinal -> {

            }

            QUERY_TYPE_COOLER_ENGINE.VERSION_FIRMWARE.ordinal -> {
                indexRawPointer += 1
                val result = getString(frame40.data, indexRawPointer)
                indexRawPointer += result.first
                version = result.second?.toString(Charsets.UTF_8)
            }

            QUERY_TYPE_COOLER_ENGINE.HORAS_TOTALES.ordinal -> {
                indexRawPointer += 1
                numHorasTotales = getInt4(frame40.data, indexRawPointer)
            }

            QUERY_TYPE_COOLER_ENGINE.HORAS_TOTALES_ELECTRICO.ordinal -> {
                indexRawPointer += 1
                numHorasElectrico = getInt4(frame40.data, indexRawPointer)
            }

            QUERY_TYPE_COOLER_ENGINE.ALARMAS_REGISTRADAS.ordinal -> {
                indexRawPointer += 1
                // The count is taken as a signed byte, so 0x80 and above give a negative count,
                // which yields an empty list; a count of zero leaves alarmsArray null.
                numAlarms= frame40.data[indexRawPointer].toInt()
                if(numAlarms == null || numAlarms != 0) {
                    indexRawPointer += 1
                    alarmsArray = ArrayList()
                    // Each alarm is a 2-byte value from getShort2 stored as its decimal string;
                    // with a count of 2 the alarms come from bytes 2-3 and 4-5.
                    for (i in 0 until numAlarms!!) {
                        alarmsArray?.add(getShort2(frame40.data,  indexRawPointer).toString())
                        indexRawPointer += 2
                    }
                }
            }

            QUERY_TYPE_COOLER_ENGINE.IDENTIFICACION_EQUIPO_DE_FRIO.ordinal -> {

                indexRawPointer += 1
                // The equipment type sits at data[1], and the serial string starts at data[2].
                typoDataCool= frame40.data[indexRawPointer].toInt()

                indexRawPointer += 1
                val result = getString(frame40.data, indexRawPointer)
                indexRawPointer += result.first
                numeroDeSerie = result.second?.toString(Charsets.UTF_8)

                // Skips one byte between the serial-number string and the version string.
                indexRawPointer += 1
                val result2 = getString(frame40.data, indexRawPointer)
                indexRawPointer += result2.first
                version = result2.second?.toString(Charsets.UTF_8)
            }

            QUERY_TYPE_COOLER_ENGINE.HORAS_TOTALES_MOTOR.ordinal ->{
                indexRawPointer += 1
                numHorasDiesel = getInt4(frame40.data, indexRawPointer)
            }
        }

    }

    companion object {
        const val CMD: Byte = 0x44

        fun fromRaw(raw: ByteArray): InformationCoolerEngineResponse? {
            val frame = Frame40.fromRaw(raw)
            if(frame?.cmd == CMD && frame.data.size >= 2) {
                return try {
                    InformationCoolerEngineResponse(frame)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
            }
            return null
        }
    }
}
