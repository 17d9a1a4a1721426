/*
 * Decodes one zone block from a byte array into a ZonaModel. The first byte is a presence mask,
 * and each set bit, from MSB down, takes its field from the bytes that follow in that order. Six
 * temperature bits each take two bytes read through getShort2 and stored as (raw − 5000) / 100.
 * The mode bit takes one byte unpacked into ZonaModel.Modo flags, and the alarm bit takes two
 * unsigned bytes passed to ZonaModel.Alarma. The constructor parses once into zonaModel and leaves
 * in longitud the number of bytes used.
 */
package com.qualario.itslib.mdt3.response.onlineReport.coolerinfo

import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.response.onlineReport.models.ZonaModel
import kotlin.experimental.and

class Zona {

    /**
     * Checked in this MSB-first order, which is the order the fields sit in rawData.
     */
    object FlagMascara {
        const val TEMP_RETORNO_1 = 0x80.toByte()
        const val TEMP_SALIDA_1 = 0x40.toByte()
        const val TEMP_CONSIGNA = 0x20.toByte()
        const val TEMP_EVAPORADOR_1 = 0x10.toByte()
        const val TEMP_RETORNO_2 = 0x08.toByte()
        const val TEMP_SALIDA_2 = 0x04.toByte()
        const val MODO = 0x02.toByte()
        const val ALARMAS = 0x01.toByte()
    }

    /**
     * Holds two kinds of values: 3-bit codes compared after getBMS5a7 shifts them down, and
     * single-bit masks tested directly on the mode byte.
     */
    object FlagModo {
        // Valores de modo (BMS 5 al BMS 7)
        const val RESERVADO_2 = 0x07.toByte()
        const val SLEEP = 0x06.toByte()
        const val PRETRIP = 0x05.toByte()
        const val NULO = 0x04.toByte()
        const val DEFROST = 0x03.toByte()
        const val CALENTANDO = 0x02.toByte()
        const val ENFRIANDO = 0x01.toByte()
        const val APAGADO = 0x00.toByte()

        // Flags del byte de modo
        const val MODO_CONTINUO = 0x10.toByte()
        const val VELOCIDAD_ALTA = 0x08.toByte()
        const val PUERTA_ABIERTA = 0x04.toByte()
        const val DIESEL_0__ELECTRICO_1 = 0x02.toByte()
        const val RESERVADO_1 = 0x01.toByte()
    }


    /**
     * Bytes consumed: 1 mask byte, 2 per temperature, 1 for mode and 2 for alarms. For example,
     * mask 0x82 gives 1 + 2 + 1 = 4.
     */
    var longitud: Int = 0
        private set

    /**
     * Set in the constructor, so it is always initialized after construction. mode and alarma are
     * only assigned when their mask bits are set, and other unflagged fields keep ZonaModel()'s
     * defaults.
     */
    lateinit var zonaModel: ZonaModel
        private set

    /*
       Cada bit de la mascara indica que informacion viene DE LA ZONA:
       - MSB -> Temperatura de Retorno
       - MSB - 1 -> Temperatura de Salida
       - MSB - 2 -> Consigna
       - MSB - 3 -> Temperatura de Evaporador
       - MSB - 4 -> Temperatura de Retorno 2
       - MSB - 5 -> Temperatura de Salida 2
       - MSB - 6 -> Datos de MODO
       - MSB - 7 -> Datos de alarmas
     */

    constructor(zoneNumber: Int, rawData: ByteArray){
        crearZonaModel(zoneNumber, rawData)
    }


    /**
     * Builds lowercase hex by repeated division by 16, prepending each remainder's digit, then
     * left-pads with '0' to longitud; for example, (171, 2) gives "ab" and (5, 2) gives "05". For
     * 0 or negative input the loop never runs, so the result is only padding. Results longer than
     * longitud are not truncated.
     */
    fun decimalAHexadecimalPad(decimal: Int, longitud: Int): String {
        val hexString = "0123456789abcdef"
        var decimal = decimal
        var hexadecimal = ""

        while (decimal > 0) {
            hexadecimal = hexString[decimal % 16] + hexadecimal
            decimal /= 16
        }

        return hexadecimal.padStart(longitud, '0')
    }


    /**
     * rawData must hold every field its mask announces, or reads past the end throw
     * ArrayIndexOutOfBoundsException. zoneNumber is only copied into the model.
     */
    private fun crearZonaModel(zoneNumber: Int, rawData: ByteArray) {

        zonaModel = ZonaModel()
        zonaModel.zoneNumber = zoneNumber

        val byteMascaraDisponibilidad = rawData[0]
        val builder = StringBuilder()
        rawData.forEach {
            builder.append(decimalAHexadecimalPad(it.toInt(), 2));
        }


        // Parsing starts after the mask byte, and index always points at the next unread byte.
        var index = 1

        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_RETORNO_1)) {
            // getShort2 reads at index, and each temperature field advances index by 2.
            val tempRetorno1 = getShort2(rawData, index)
            zonaModel.tempReturn = desofuscarTemperatura(tempRetorno1.toInt())
            index += 2
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_SALIDA_1)) {
            val tempSalida1 = getShort2(rawData, index)
            zonaModel.tempOut = desofuscarTemperatura(tempSalida1.toInt())
            index += 2
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_CONSIGNA)) {
            val tempConsigna = getShort2(rawData, index)
            zonaModel.setPointTemp = desofuscarTemperatura(tempConsigna.toInt())
            index += 2
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_EVAPORADOR_1)) {
            val tempEvaporador1 = getShort2(rawData, index)
            zonaModel.tempEvaporator = desofuscarTemperatura(tempEvaporador1.toInt())
            index += 2
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_RETORNO_2)) {
            val tempRetorno2 = getShort2(rawData, index)
            zonaModel.tempRetorno2 = desofuscarTemperatura(tempRetorno2.toInt())
            index += 2
        }
        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.TEMP_SALIDA_2)) {
            val tempSalida2 = getShort2(rawData, index)
            zonaModel.tempSalida2 = desofuscarTemperatura(tempSalida2.toInt())
            index += 2
        }

        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.MODO)) {
            val modo = ZonaModel.Modo()

            val byteModoBMS = rawData[index]
            index += 1

            // One bit decides both: set means electric and clear means diesel, so exactly one of
            // the two is true.
            modo.isElectric = tieneFlag(byteModoBMS, FlagModo.DIESEL_0__ELECTRICO_1)
            modo.isDiesel = !tieneFlag(byteModoBMS, FlagModo.DIESEL_0__ELECTRICO_1)

            if (tieneFlag(byteModoBMS, FlagModo.PUERTA_ABIERTA)) {
                modo.isPuertaAbierta = true
            }
            if (tieneFlag(byteModoBMS, FlagModo.VELOCIDAD_ALTA)) {
                modo.isVelocidadAlta = true
            }
            if (tieneFlag(byteModoBMS, FlagModo.MODO_CONTINUO)) {
                modo.isModoContinuo = true
            }

            // For example, mode byte 0xA6 gives code 5 (PRETRIP), and its 0x04 and 0x02 bits mark
            // door open and electric.
            val BMS5a7 = getBMS5a7(byteModoBMS)
            // The 3-bit code can only be 0..7, and every value has a branch. RESERVADO_2 and NULO
            // set no flag.
            when (BMS5a7) {
                FlagModo.RESERVADO_2 -> {

                }
                FlagModo.SLEEP -> {
                    modo.isSleep = true
                }
                FlagModo.PRETRIP -> {
                    modo.isPretrip = true
                }
                FlagModo.NULO -> {

                }
                FlagModo.DEFROST -> {
                    modo.isDefrost = true
                }
                FlagModo.CALENTANDO -> {
                    modo.isCalentando = true
                }
                FlagModo.ENFRIANDO -> {
                    modo.isEnfriando = true
                }
                FlagModo.APAGADO -> {
                    modo.isApagado = true
                }
            }

            // Only the flags set above are true; the rest keep Modo()'s defaults.
            zonaModel.mode = modo
        }

        if (tieneFlag(byteMascaraDisponibilidad, FlagMascara.ALARMAS)) {
            // Both bytes are read as 0..255, with the alarms 0–7 byte first.
            val byteNumberAlarmas0to7 = integerSinSigno(rawData[index])
            index += 1
            val byteNumberAlarmas8to15 = integerSinSigno(rawData[index])
            index += 1

            val alarma = ZonaModel.Alarma(byteNumberAlarmas0to7, byteNumberAlarmas8to15)
            zonaModel.alarma = alarma
        }

        // Equals the bytes consumed from rawData.
        longitud = index
    }

    /**
     * Debe estar en grados celcius y disminuidos por 50
     * Si la temperatura es de 33 C, se multiplica por 100 y se agrega 5000
     */
    private fun desofuscarTemperatura(obfuscateTemp: Int): Float {
        // Inverse of t × 100 + 5000: 8300 gives 33.0 and 2500 gives −25.0.
        return (0.0f + obfuscateTemp - 5000) / (100.0f)
    }

    private fun dosBytesAintegerSinSigno(byte1: Byte, byte2: Byte): Int {
        val integerUnsigned = byte1.toInt().shl(8) or byte2.toInt()
        return integerUnsigned.toByte().toInt()
    }

    private fun getBMS5a7(valorByte: Byte): Byte {
        // Shifts bits 5–7 down. The and 0x07 drops the sign-bit copies that toInt adds for bytes ≥
        // 0x80, so 0xA6 (−90) yields 5.
        return ((valorByte.toInt() shr 5) and 0x07).toByte()
    }

    private fun tieneFlag(mascara: Byte, validacionFlag: Byte): Boolean {
        // True only when every bit of validacionFlag is set in mascara.
        return ((mascara and validacionFlag) == validacionFlag)
    }

    private fun integerSinSigno(byteNumber: Byte): Int {
        // Removes sign extension, so byte −1 (0xFF) gives 255.
        return byteNumber.toInt() and 0xFF
    }

}
