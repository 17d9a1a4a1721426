/*
 * Turns a downloaded byte array of temperature records into a list of readings during
 * construction. Each record is an 8-byte header (payload size, type, id, reserved byte, 3-byte
 * serial) followed by its payload. tratamientoDeDatos reads the header and passes the payload to
 * crearWiredTempSensorInfoModel. That decoder reads flag bytes that choose optional sections. For
 * the data section it decrypts with the given Decrypter and unshuffles with
 * Frame40Response.unshuffle. Parsing ends at the first record that does not fit in the array.
 */
package com.qualario.itslib.mdt3.response

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredTempSensorModel

class FormatFileTemperatures(
    trama: ByteArray,
    private val decrypter: Decrypter
    ) {

    /**
     * alias is the header id byte written in signed decimal, so 0xFF gives "-1"; humedad receives
     * the decoded instantTemp.
     */
    class LecturaTemperatura(var numSerie: Int = 0, val alias: String, val fecha: Int, val humedad: Double)

    val deviceList: WiredTempSensorModel = WiredTempSensorModel

    var dataFile = mutableListOf<LecturaTemperatura>()

    /**
     * Must stay declared above init, because Kotlin runs initializers in order, and the loop reads
     * index and fills dataFile.
     */
    var index = 0

    init {
        // Each call advances index by at least 8 or jumps it to the end, so this loop always ends.
        val indexStop = trama.size - 1
        while (index < indexStop) {
            tratamientoDeDatos(trama, index)

        }

    }

    /**
     * Example: a size of 20 at offset 0 puts the payload at bytes 8..27 and moves index to 28. A
     * header or payload that overruns the array sets index to the end instead.
     */
    fun tratamientoDeDatos(trama: ByteArray, indexTrama: Int) {

        if (indexTrama < 0 || indexTrama + 8 > trama.size) {
            index = trama.size
            return
        }

        val tamanoEp = trama.getShort2(indexTrama)
        if (tamanoEp < 0 || indexTrama + 8 + tamanoEp > trama.size) {
            index = trama.size
            return
        }
        val index2 = indexTrama + 2
        val type = trama[index2]


        val index3 = index2 + 1
        val id = trama[index3]


        val index4 = index3 + 1
        val reservado22 = trama[index4]


        val index5 = index4 + 1
        val numSerie = trama.getInt3(index5)

        // Offsets are doubled because the payload is cut from the hex text of the whole array,
        // which uses two characters per byte.
        val indexHex = (indexTrama + 8) * 2
        val recortarHex = toHexString(trama).subSequence(indexHex, indexHex + (tamanoEp * 2))


        // The decoder always reads at least four payload bytes, so a shorter payload throws
        // ArrayIndexOutOfBoundsException.
        val wiredDevices = crearWiredTempSensorInfoModel(recortarHex.toString() ,decrypter)

        val lectura = LecturaTemperatura(numSerie, id.toString(), wiredDevices.date, wiredDevices.instantTemp)
        dataFile.add(lectura)

        index += tamanoEp + 8

    }

    /**
     * Each section starts by advancing index past the last byte of the section before it. Bytes 0
     * and 1 are skipped. Byte 2 holds status bits, and byte 3 picks which optional sections
     * follow, in a fixed order.
     */
    fun crearWiredTempSensorInfoModel(rawCanInfoFrame: String, decrypter: Decrypter): WiredDevices {
        val trama = rawCanInfoFrame.hexToByteArray()
        println("WIRED TEMP SENSOR TRAMA DOWNLOAD $rawCanInfoFrame")
        var index = 0
        var byteDataDevice = 0
        val device = WiredDevices()
        // index 2: aqui recuperamos todos los datos del index[2] del can info frame, device data

        device.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE

        val reserved0 = trama[index]
        index++

        val reserved1 = trama[index]
        index++
        byteDataDevice = trama[index].toByte().toInt()

        // Bits 0x01 to 0x20 set wired, alimentacion, charging, lowBattery, overTemperature and
        // batteryConnected in that order; a clear bit leaves the WiredDevices default.
        val aliment: Byte = (byteDataDevice and 0x02).toByte()
        val charging = (byteDataDevice and 0x04).toByte()
        val levelBatErrorStatus = (byteDataDevice and 0x08).toByte()
        val temperaturaExcedida = (byteDataDevice and 0x10).toByte()
        val connectBat = (byteDataDevice and 0x20).toByte()

        if (((byteDataDevice and 0x01).toByte()).toInt() != 0) {
            device.wired = true
        }
        if (aliment.toInt() != 0) {
            device.alimentacion = true
        }
        if (charging.toInt() != 0) {
            device.charging = true
        }
        if (levelBatErrorStatus.toInt() != 0) {
            device.lowBattery = true
        }

        if (temperaturaExcedida.toInt() != 0) {
            device.overTemperature = true
        }
        if (connectBat.toInt() != 0) {
            device.batteryConnected = true

        }

        index++
        byteDataDevice = trama[index].toByte().toInt()


        // Section bits are 0x01 real location, 0x02 data, 0x04 binary location, 0x08 battery, 0x10
        // reserved bytes and 0x20 system byte. For example, 0x0A selects the data and battery
        // sections only.
        val sectionData5 = (byteDataDevice and 0x02).toByte()
        val ubicacionBinaria = (byteDataDevice and 0x04).toByte()
        val levelBater = (byteDataDevice and 0x08).toByte()
        val reservado = (byteDataDevice and 0x10).toByte()
        val reserved = (byteDataDevice and 0x20).toByte()

        if (((byteDataDevice and 0x01).toByte()).toInt() != 0) {

            index++
            val lengthLocationReal = trama[index].toByte()

            // If the string comes back null, index stays on the length byte and the next section
            // reads from there.
            val (intUbicacionReal, realLocation) = trama.getStringIts(index)
            if (realLocation != null) {
                device.locationReal = realLocation.toString(Charsets.UTF_8)
                index += intUbicacionReal
            }
        }



        if (sectionData5.toInt() != 0) {
            index++
            val sectionsDataLength2 = trama[index].integerSinSigno()
            index++
            val frame4STimeLength = trama[index].integerSinSigno()

            // Takes the sectionsDataLength2 bytes that follow the expected-size byte; the
            // substring throws if they run past the payload.
            val sc: IntRange = (index + 1).rangeTo(index + sectionsDataLength2)


            val strHex = toHexString(trama)

            val teporal = strHex.substring(sc.first * 2, (sc.last + 1) * 2)

            val bytesTem2 = decrypter.decrypt(teporal.hexToByteArray())

            // A decrypted result shorter than the expected size fails the size check below, so no
            // logs are read.
            val frame4SData = if (bytesTem2.size > frame4STimeLength) {
                bytesTem2.sliceArray(IntRange(0, frame4STimeLength - 1))
            } else {
                bytesTem2
            }

            val frame4S2 = Frame40Response.unshuffle(frame4SData)
            if (frame4S2.size == frame4STimeLength) {

                // Logs are 9 bytes each, starting after byte 0. For example, 30 gives (30 - 3) / 9
                // = 3 logs, and the bounds break skips a partial last log.
                val logsCount = (sectionsDataLength2 - 3) / 9

                var indexData = 1
                for (subIndex in 0 until logsCount) {
                    if (indexData + 9 > frame4S2.size) {
                        break
                    }

                    val frame4SPart = frame4S2

                    val hex = toHexString(frame4SPart)

                    val crcs = frame4S2.sliceArray(
                        IntRange(
                            indexData,
                            indexData + 6
                        )
                    ).crc16()

                    // Each log holds a 4-byte date, a state byte, the temperature in hundredths (a
                    // raw 2325 gives 23.25) and a humidity value. Every log overwrites these
                    // fields, so the last complete log is the one kept.
                    device.date = frame4SPart.getInt4(indexData)
                    device.stateDevice = frame4SPart[indexData + 4]
                    device.instantTemp = frame4SPart.getShort2(indexData + 5) / 100.0

                    val humedad = frame4SPart.getShort2(indexData + 7)

                    indexData += 9
                }
            }
            index += sectionsDataLength2 - 1

        }

        //3
        if (ubicacionBinaria.toInt() != 0) {
            // Skips a length byte and a 3-byte value, then reads the string that starts right
            // after them; without this section, location is set to "--".
            index++
            val lengthLocation = trama[index].toByte()

            index++

            val realLocationData = trama.getInt3(index)

            index += 3

            val (intUbicacion, location) = trama.getStringIts(index)
            if (location != null) {
                device.location = location.toString(Charsets.UTF_8)
                index += intUbicacion
            }
        } else {
            device.location = "--"
        }

        //4
        if (levelBater.toInt() != 0) {
            index++
            val levelBatteryData = trama[index].integerSinSigno()
            device.levelBatery = levelBatteryData.toDouble()
        }

        //5
        if (reservado.toInt() != 0 && sectionData5.toInt() == 0) {
            // The reserved bytes are skipped only when no data section was read.
            index += 4
        }


        //6
        if (reserved.toInt() != 0) {
            index++
            val SysData = trama[index]
        }

        return device
    }

    /**
     * For example, 0xC8, which is -56 as a signed byte, gives 200.
     */
    fun Byte.integerSinSigno () : Int {
        return this.toInt() and 0xFF
    }
}
