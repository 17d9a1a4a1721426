/*
 * Turns the payload of one Frame40 response into a list of WiredDevices. The first three bytes are
 * a bit mask, and each set bit gives one alias. A single cursor `pos` then walks one device entry
 * per alias. Each entry has a type byte and a 3-byte serial, then a body chosen by type: a fixed
 * temperature block, a probe body driven by flag bits (which can include an encrypted reading
 * block handled by the Decrypter and `unshuffle`), or a skipped length-prefixed block. `fromRaw`
 * checks the frame before parsing.
 */
package com.qualario.itslib.mdt3.response.mti

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.crc16
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.mdt3.response.onlineReport.wiredtempsensor.WiredTempSensorInfo

import java.util.ArrayList
import kotlin.experimental.and

/**
 * All parsing runs in the constructor. The decrypter is used only for a probe's encrypted reading
 * block.
 */
class WiredDevicesResponse(frame40: Frame40, decrypter: Decrypter) : Frame40Response(frame40) {

    /**
     * A device is appended only after its whole entry is read, so an entry cut short by the caught
     * exception is dropped while earlier ones stay.
     */
    var wiredDevices: ArrayList<WiredDevices> = arrayListOf()

    init {

        // Hex copy of the payload, used only by the log line below.
        val strData = frame40.data.toHexString()

        wiredDevices = arrayListOf()

        println("Salida trama ${"0x%02X".format(CMD)} WiredDevicesResponse = $strData")

        try {

        // Cada bit activo de la máscara de 24 bits corresponde a un alias (bit + 1)
        val aliasMask = getInt3(frame40.data, 0)
        // Bit n of the mask gives alias n + 1. For example, a mask value of 5 (bits 0 and 2) gives
        // aliases 1 and 3, in ascending order.
        val aliases = arrayListOf<Int>()
        for (bit in 0 until 24) {
            if ((aliasMask shr bit) and 1 == 1) {
                aliases.add(bit + 1)
            }
        }

        // Starts past the 3 mask bytes. Entries follow back to back, so every branch must move
        // `pos` past exactly its own bytes, or every later device is misread.
        var pos = 3

        aliases.forEachIndexed { index, alias ->

            var wiredDevice = WiredDevices()

            val typeDevice = frame40.data[pos]

            val deviceSN = getInt3(frame40.data, pos + 1)
            // The 4 bytes cover the type byte and the 3-byte serial. A type byte matching no
            // branch below adds a device with only serial and alias, and moves the cursor by these
            // 4 bytes alone.
            pos += 4
            wiredDevice.serialNumber = deviceSN
            wiredDevice.alias = alias

            if (typeDevice == DevicesTypeHex.TYPE_ST0.num) {
                wiredDevice.deviceType = DevicesTypeHex.TYPE_ST0
                // The ST0 body is 4 bytes, and only its last two are read, as a value in
                // hundredths. For example, a raw value of 2150 gives 21.5.
                val temperatura = getShort2(frame40.data, pos + 2).toDouble() / 100.0
                pos += 4
                wiredDevice.instantTemp = temperatura


            } else if (typeDevice == DevicesTypeHex.TYPE_WIRELESS_PROBE.num) {

                wiredDevice.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE
                val indexFrame = frame40.data[pos]
                pos++

                val infoNode = frame40.data[pos + 1]
                // The probe body opens with an index byte, one byte that is not read, and the
                // first flag byte, so 3 bytes are used in total.
                pos += 2

                val dataCalibration = infoNode.and(0x02)

                val powerInfo = infoNode.and(0x04)

                val chargingStatus = infoNode.and(0x08)

                val lowBattery = infoNode.and(0x10)

                val overTemperature = infoNode.and(0x20)

                val chargingStatus2 = infoNode.and(0x40)

                // Bit 0 sets `wired`, and bits 1 to 6 each set one boolean, in the order of the
                // checks below.
                if (infoNode.and(0x01) == 0x01.toByte()) {
                    wiredDevice.wired = true
                }

                if (dataCalibration != 0x00.toByte()) {
                    wiredDevice.alimentacion = true
                }
                if (powerInfo != 0x00.toByte()) {
                    wiredDevice.charging = true
                }
                if (chargingStatus != 0x00.toByte()) {
                    wiredDevice.lowBattery = true
                }
                if (lowBattery != 0x00.toByte()) {
                    wiredDevice.overTemperature = true
                }
                if (overTemperature != 0x00.toByte()) {
                    wiredDevice.batteryConnected = true
                }
                if (chargingStatus2 != 0x00.toByte()) {
                    wiredDevice.conexionGateway = true
                }

                // The second flag byte selects the optional blocks that follow. The if-blocks
                // below must keep this order: bit 0 real location string, bit 1 encrypted
                // readings, bit 2 location, bit 3 battery byte, bit 4 four skipped bytes, bit 5
                // length-prefixed skip.
                var infoNode2 = frame40.data[pos]
                pos++

                val tempAmbienteMethod = infoNode2.and(0x02)

                val tempExtMethod = infoNode2.and(0x04)

                val dataValid = infoNode2.and(0x08)

                val readingNow =
                    infoNode2.and(0x10) //El bit 4 indica la presencia de lectura ahora

                val modeData = infoNode2.and(0x20)

                if (infoNode2.and(0x01) == 0x01.toByte()) {

                    val var40Info =
                        getStringIts(frame40.data, pos)

                    val lengthPropiedadPropagada = var40Info.first
                    val serialName = var40Info.second

                    if (serialName != null) {
                        wiredDevice.locationReal = String(serialName, Charsets.UTF_8)
                        // The cursor moves by the returned length only when bytes come back, plus
                        // one byte in every case.
                        pos += lengthPropiedadPropagada
                    }

                    // Sumo 1 siempre
                    pos += 1
                }

                if (tempAmbienteMethod != 0x00.toByte()) {

                    val var40InfoLecturaTemperaturas = frame40.data[pos]
                    pos += 1
                    // The length byte L comes first and is followed by the record-count byte N.
                    // When the block ends, `pos` is L bytes past the length byte.
                    val lengthData = var40InfoLecturaTemperaturas.toUnsigned()

                    val dataRecordCount = frame40.data[pos].toUnsigned()
                    pos += 1
                    // A bad length makes `substring` throw StringIndexOutOfBoundsException, a
                    // subclass of IndexOutOfBoundsException, so the catch below stops parsing.
                    val data = frame40.data.toHexString().substring(pos * 2, (pos + lengthData) * 2)

                    var dataDecrypted = decrypter.decrypt(data.hexToByteArray())
                    // The decrypted bytes are cut to N. Records are read only if the unshuffled
                    // result has exactly N bytes; otherwise the probe fields stay unset, but the
                    // cursor still moves.
                    if (dataDecrypted.size > dataRecordCount) {
                        dataDecrypted = dataDecrypted.sliceArray(IntRange(0, dataRecordCount - 1))
                    }
                    dataDecrypted = unshuffle(dataDecrypted)

                    if (dataDecrypted.size == dataRecordCount) {


                        // Números de registros obtenidos
                        val numDatos = (lengthData - 3) / 9
                        // The first decrypted byte is skipped. Each 9-byte record holds a 4-byte
                        // time, a flags byte, and two 2-byte values in hundredths. Each record
                        // overwrites the device fields, so the last one wins.
                        var posDatos = 1
                        repeat(numDatos) {

                            val crcData =
                                crc16(dataDecrypted.sliceArray(IntRange(posDatos, posDatos + 7 - 1)))

                            val datetimeInt = getInt4(dataDecrypted, posDatos)
                            wiredDevice.date = datetimeInt
                            val flagsInfo = dataDecrypted[posDatos + 4]
                            wiredDevice.stateDevice = flagsInfo
                            wiredDevice.labMode =
                                flagsInfo.and(0x01).toInt() //El bit 0 indica si la sonda está en modo laboratorio(1)

                            val temp =
                                getShort2(dataDecrypted, posDatos + 5).toDouble() / 100
                            wiredDevice.instantTemp = temp
                            val humedad =
                                getShort2(dataDecrypted, posDatos + 7).toDouble() / 100
                            posDatos += 9
                        }
                    }
                    pos += lengthData - 1
                }

                if (tempExtMethod != 0x00.toByte()) {

                    // The location block is an id byte and a 3-byte serial, then a string read
                    // from the byte after them.
                    val idLocation = frame40.data[pos]

                    val serialLocation = getInt3(frame40.data, pos + 1)

                    pos += 4

                    val isString = frame40.data[pos]

                    val var40Info =
                        getStringIts(frame40.data, pos)

                    val lengthPropiedadPropagada = var40Info.first
                    val serialName = var40Info.second

                    if (serialName != null) {
                        wiredDevice.location = String(serialName, Charsets.UTF_8)
                        pos += lengthPropiedadPropagada
                    }

                    // Sumo 1 siempre
                    pos += 1

                } else {
                    // The placeholder is set whenever no location block is present.
                    wiredDevice.location = "--"
                }

                if ((dataValid != 0x00.toByte())) {

                    val tempRead =
                        WiredTempSensorInfo.integerSinSigno(frame40.data[pos])

                    // One byte, converted by `WiredTempSensorInfo.integerSinSigno`, is stored as
                    // the battery level.
                    wiredDevice.levelBatery = tempRead.toDouble()
                    pos += 1
                }

                if (readingNow != 0x00.toByte()) {
                    if (tempAmbienteMethod == 0x00.toByte()) {
                        // These 4 bytes are skipped only when no reading block came before them.
                        pos += 4
                    }
                }
                if (modeData != 0x00.toByte()) {

                    val lengthPropiedadPropagada = frame40.data[pos]
                    pos += 1

                    // A length byte is followed by that many bytes, which are skipped unread.
                    pos += lengthPropiedadPropagada
                }

            } else if (typeDevice == DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num) {

                val lengthTramaCan = frame40.data[pos]
                pos += 1

                wiredDevice.deviceType = DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE
                // Only the type is recorded; the length-prefixed CAN body is skipped.
                pos += lengthTramaCan
            }
            //lista de dispositivos temp
            wiredDevices.add(wiredDevice)

        }

        } catch (e: IndexOutOfBoundsException) {
            // Trama truncada o con longitudes incoherentes: se conservan los dispositivos ya leídos
            println("Trama ${"0x%02X".format(CMD)} WiredDevicesResponse incompleta: ${e.message}")
        }
    }

    companion object {
        /**
         * `fromRaw` accepts only frames carrying this command byte, and the log lines print it.
         */
        const val CMD: Byte = 0x61

        /**
         * Returns null when `Frame40.fromRaw` gives null, the command differs, or the data holds
         * fewer than 2 bytes; otherwise it parses at once.
         */
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): WiredDevicesResponse? {
            val frame = Frame40.fromRaw(raw)
            return if (frame != null && frame.cmd == CMD && frame.data.size >= 2)
                WiredDevicesResponse(frame, decrypter)
            else null
        }
    }

}
