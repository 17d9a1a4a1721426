/*
 * Decodes a command-0x08 frame of temperature records. A two-byte length prefix is followed by a
 * stream that is decrypted, trimmed to that length and unshuffled before parsing. The stream holds
 * a sequence byte and a status byte whose top bit flags the last response, then blocks that share
 * a three-byte date and contain records of per-channel readings selected by 24-bit masks. Each
 * reading becomes a LecturaTemperaturaTermotel in dataTemp, and parsing stops quietly at the first
 * block or record that does not fit.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt3Significativo
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.mti.model.LecturaTemperaturaTermotel
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned

class TemperatureRecordsTermografoResponse(frame40: Frame40, decrypter: Decrypter) : Frame40Response(frame40) {

    var responseSeq: Byte = 0
    var ultimaRespuesta = false
    var dataTemp: ArrayList<LecturaTemperaturaTermotel> = arrayListOf()

    init {
        var index = 0 //index in frame.data arr

        // ResponseStream
        val longitud = frame40.data.getShort2(index).toUnsigned()
        // Skips the two length bytes and drops the final two data bytes before decryption.
        var streamData = frame40.data.sliceArray(2 until frame40.data.size - 2)
        streamData = decrypter.decrypt(streamData)

        if (streamData.size > longitud) {
            streamData = streamData.copyOfRange(0, longitud)
        }

        streamData = unshuffle(streamData)


        // A stream shorter than the declared length is not parsed, so dataTemp stays empty.
        if (streamData.size == longitud) {
            index = 0

            //ResponseUnidad
            responseSeq = streamData[index]
            val estadoB: Byte = streamData[1]
            // Masking with the inverse of 0x7f keeps bit 7, so 0x85 sets ultimaRespuesta and 0x05
            // does not.
            ultimaRespuesta = (estadoB.toInt() and 0x7f.inv()).toByte() != 0.toByte()

            // clear the last-response flag bit
            streamData[1] = (estadoB.toInt() and 0x7f).toByte()
            // Parsing restarts at the status byte, which also serves as the first date byte of the
            // first block, so the flag bit has to be cleared above.
            index = 1

            bloques@ while (index + 5 < streamData.size) {
                //0 Fecha: the first three bytes are shared by all records of the block
                val fecha1 = streamData[index++]
                val fecha2 = streamData[index++]
                val fecha3 = streamData[index++]

                var canales = streamData[index++].toInt()
                if (canales <= 0) break

                // Runs canales - 1 times, so a count of 3 gives 2 records. Each record needs 8
                // bytes: two time bytes that complete the date, a channel mask and a battery mask.
                for (registro in 0 until canales - 1) {
                    if (index + 8 > streamData.size) break@bloques
                    val data = byteArrayOf(fecha1, fecha2, fecha3, streamData[index++], streamData[index++])
                    val fechaHora = getFechaHora(data)

                    var int1 = ((streamData[index++].toUnsigned().shl(16)) and 0xFF0000.toInt())
                    var int2 = ((streamData[index++].toUnsigned().shl(8)) and 0xFF00.toInt())
                    var int3 = (int1 or int2 or streamData[index++].toUnsigned()) and 0xFFFFFF

                    //listCanalesOK
                    var listCanalesOK = arrayListOf<Int>()
                    var bit2 = 0
                    // Bit n of the big-endian 24-bit mask marks channel n + 1, so a mask of
                    // 0x000005 lists channels 1 and 3.
                    while (bit2 < 24) {

                        if (int3 shr bit2 and 1 == 1)
                            listCanalesOK.add(bit2 + 1)

                        bit2++
                    }

                    var int4 = ((streamData[index++].toUnsigned().shl(16)) and 0xFF0000.toInt())
                    var int5 = ((streamData[index++].toUnsigned().shl(8)) and 0xFF00.toInt())
                    var int6 = (int4 or int5 or streamData[index++].toUnsigned())
                    //listBateriaOK
                    var listBateriaOK = arrayListOf<Int>()
                    var bit3 = 0
                    while (bit3 < 24) {
                        if (int6 shr bit3 and 1 == 1)
                            listBateriaOK.add(bit3 + 1)
                        bit3++
                    }

                    // Each listed channel takes 7 bytes: a three-byte value, then humidity and
                    // bulb temperature as two-byte values divided by 100, so 4550 gives 45.5.
                    for (i in 0..listCanalesOK.size - 1) {
                        if (index + 7 > streamData.size) break@bloques
                        var estado = false

                        var valor = 0.0

                        // When bit 23 is set, the value is reread with getInt3Significativo and
                        // valorEntero is recorded as true.
                        var valorEntero = if ((getInt3(streamData, index) and 0x800000) == 0x00) {
                            valor = getInt3(streamData, index).toDouble()
                            false
                        } else {
                            valor = getInt3Significativo(streamData, index).toDouble()
                            true
                        }
                        val humedad = streamData.getShort2(index + 3).toDouble() / 100
                        val temperaturaBulbo = streamData.getShort2(index + 5).toDouble() / 100
                        index += 7
                        var bat = false


                        for (bat2 in listBateriaOK) {
                            if (bat2 == listCanalesOK[i])
                                bat = true
                        }
                        dataTemp?.add(LecturaTemperaturaTermotel( "${listCanalesOK[i]}", valor.toInt(), fechaHora, humedad, temperaturaBulbo, bat,valorEntero))


                    }
                    // Skips the two bytes that follow each record's channel readings.
                    index += 2
                }
            }
        }
    }

    protected fun getFechaHora(datos: ByteArray): String {
        return datos.toHexString()
    }

    companion object {
        const val CMD: Byte = 0x08

        /**
         * Two data bytes are enough here because they hold the length prefix; the length check in
         * the constructor rejects a shorter stream.
         */
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): TemperatureRecordsTermografoResponse? = Frame40.fromRaw(raw)?.let {
            if (it.cmd == CMD) {
                if (it.data.size >= 2) {
                    return@let TemperatureRecordsTermografoResponse(it, decrypter)
                }
            }
            return@let null
        }
    }
}
