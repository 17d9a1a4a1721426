/*
 * Decodes a DAS data block from a byte array into a SensorDASModel. The first byte carries
 * digital-input validity and state bits. The second byte is a presence mask, and each of its set
 * bits, from MSB down, is followed by a two-byte big-endian unsigned reading. The constructor
 * parses once, fills sensorDASModel and records in longitud how many bytes the block used.
 * Temperatures are stored as (raw − 5000) / 100, and humidity and fuel as raw × 0.5.
 */
package com.qualario.itslib.mdt3.response.onlineReport.coolerinfo

import com.qualario.itslib.mdt3.response.onlineReport.models.SensorDASModel
import kotlin.experimental.and

class SensorDAS {

    /**
     * Number of bytes the block occupied in rawData: 2 header bytes plus 2 per sensor bit set in
     * the second byte. For example, a second byte of 0xC0 gives 6.
     */
    var longitud: Int = 0
        private set

    /**
     * Assigned during construction, so it is always initialized once a SensorDAS exists. Fields
     * for invalid inputs or absent sensors keep whatever SensorDASModel() gives them.
     */
    lateinit var sensorDASModel: SensorDASModel
        private set


    /**
     * Single-bit masks for the second byte, in the same MSB-first order as the two-byte readings
     * that follow it, so the order of the checks below must match this bit order.
     */
    object FlagMascaraDAS {
        const val TEMP_SENSOR_1 = 0x80.toByte()
        const val TEMP_SENSOR_2 = 0x40.toByte()
        const val TEMP_SENSOR_3 = 0x20.toByte()
        const val TEMP_SENSOR_4 = 0x10.toByte()
        const val TEMP_SENSOR_5 = 0x08.toByte()
        const val TEMP_SENSOR_6 = 0x04.toByte()
        const val SENSOR_HUMEDAD = 0x02.toByte()
        const val SENSOR_COMBUSTIBLE = 0x01.toByte()
    }

    /**
     * Masks for the first byte: each ACTIVA bit sits four places below its matching VALIDA bit and
     * is only read when that VALIDA bit is set.
     */
    object FlagEESSDigitales {
        const val DI0_VALIDA = 0x80.toByte()
        const val DI1_VALIDA = 0x40.toByte()
        const val DI2_VALIDA = 0x20.toByte()
        const val DI3_VALIDA = 0x10.toByte()
        const val DI0_ACTIVA = 0x08.toByte()
        const val DI1_ACTIVA = 0x04.toByte()
        const val DI2_ACTIVA = 0x02.toByte()
        const val DI3_ACTIVA = 0x01.toByte()
    }


    constructor(rawData: ByteArray){
        createDasSensorModel(rawData)
    }


    /**
     * Reads rawData strictly left to right. It needs at least two bytes plus two per flagged
     * sensor, or the indexing throws ArrayIndexOutOfBoundsException. Bytes after the last flagged
     * reading are not read.
     */
    private fun createDasSensorModel(rawData: ByteArray) {

        /*
        El primer byte indica en su nibble alto que entradas digitales son validas
        y en su nibble bajo cuales estan activas.
        El segundo byte es la mascara de los sensores que vienen a continuacion (2 bytes cada uno).
        */

        sensorDASModel = SensorDASModel()
        val byteMascaraDisponibilidad = rawData[0]

        // TEMP_SENSOR_1 has the value 0x80, the same bit as DI0_VALIDA, so this tests DI0
        // validity.
        val validacionDI0 = tieneFlag(byteMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_1)
        if (validacionDI0) {
            sensorDASModel.dI0Activa =  tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI0_ACTIVA)
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI1_VALIDA)) {
            sensorDASModel.dI1Activa = tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI1_ACTIVA)
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI2_VALIDA)) {
            sensorDASModel.dI2Activa = tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI2_ACTIVA)
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI3_VALIDA)) {
            sensorDASModel.dI3Activa = tieneFlag(byteMascaraDisponibilidad, FlagEESSDigitales.DI3_ACTIVA)
        }

        // index tracks the next unread byte and starts after the two header bytes.
        var byteActualMascaraDisponibilidad = rawData[1]
        var index = 2
        // Seleccionamos todos los sensores segun el bit en MSB
        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_1)) {
            // Arguments evaluate left to right, so the first reads rawData[index] and ++index
            // moves to the low byte. The index++ below then steps past it, a net advance of 2 per
            // reading.
            val tempSensor1 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            // For example, bytes 0x20 0x6C give 8300, stored as 33.0. Raw values under 5000 give
            // negative temperatures.
            sensorDASModel.tempSensonr1 = desofuscarTemperatura(tempSensor1)
            index++
        }
        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_2)) {
            val tempSensor2 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.tempSensor2 = desofuscarTemperatura(tempSensor2)
            index++
        }
        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_3)) {
            val tempSensor3 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.tempSensor3 = desofuscarTemperatura(tempSensor3)
            index++
        }

        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_4)) {
            val tempSensor4 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.tempSensonr4 = desofuscarTemperatura(tempSensor4)
            index++
        }

        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_5)) {
            val tempSensor5 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.tempSensonr5 = desofuscarTemperatura(tempSensor5)
            index++
        }

        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.TEMP_SENSOR_6)) {
            val tempSensor6 = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.tempSensonr6 = desofuscarTemperatura(tempSensor6)
            index++
        }

        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.SENSOR_HUMEDAD)) {
            val sensorHumedad = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            // Raw units are halves: raw 130 is stored as 65.0.
            sensorDASModel.sensorHumedad = 0.5f*sensorHumedad
            index++
        }

        if (tieneFlag(byteActualMascaraDisponibilidad, FlagMascaraDAS.SENSOR_COMBUSTIBLE)) {
            val sensorCombustible = dosBytesAenteroSinSigno(rawData[index], rawData[++index])
            sensorDASModel.sensorCombustible = 0.5f*sensorCombustible
            index++
        }

        // index now points just past the last reading, so it equals the number of bytes consumed.
        longitud = index
    }

    /**
     * Debe estar en grados celcius y disminuidos por 50
     * Si la temperatura es de 33 C, se multiplica por 100 y se agrega 5000
     */
    private fun desofuscarTemperatura(obfuscateTemp: Int): Float {
        // Inverse of t × 100 + 5000: 8300 gives 33.0 and 3000 gives −20.0. The 0.0f start makes
        // the arithmetic float.
        return (0.0f + obfuscateTemp - 5000) / (100.0f)
    }

    private fun dosBytesAenteroSinSigno(byte1: Byte, byte2: Byte): Int {
        // Big-endian: byte1 is the high byte. Each and 0xFF removes sign extension so the result
        // stays in 0..65535; for example, 0xFF, 0xFF gives 65535.
        return ((byte1.toInt() and 0xFF) shl 8) or (byte2.toInt() and 0xFF)
    }

    private fun tieneFlag(mascara: Byte, validacionFlag: Byte): Boolean {
        // True only when every bit of validacionFlag is set in mascara. All flags passed in this
        // class are single bits.
        return ((mascara and validacionFlag) == validacionFlag)
    }
}
