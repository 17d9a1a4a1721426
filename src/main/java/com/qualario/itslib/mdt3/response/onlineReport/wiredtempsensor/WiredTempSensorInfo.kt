/*
 * Parses a hex frame of temperature probes into the shared WiredTempSensorModel object, clearing
 * its device list first so devices from an earlier frame do not remain. A 24-bit bitmap says which
 * positions hold a device, and one variable-length record per set bit follows. The cursor iter is
 * advanced by every block, including inside the nested alimentacionInfo function that shares it,
 * so blocks must be read in exactly this order. Pending log data in wireless records is decrypted
 * with the given Decrypter, unshuffled and CRC-checked before it updates the device.
 */
package com.qualario.itslib.mdt3.response.onlineReport.wiredtempsensor

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt3Significativo
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getStringIts
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredTempSensorModel
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import kotlin.experimental.and

object WiredTempSensorInfo {

    fun crearWiredTempSensorInfoModel(
        rawCanInfoFrame: String,
        decrypter: Decrypter
    ): WiredTempSensorModel {
        val bytesOnReport = rawCanInfoFrame.hexToByteArray()
        println("WIRED TEMP SENSOR TRAMA $rawCanInfoFrame")
        val wiredTempSensorModel = WiredTempSensorModel
        wiredTempSensorModel.wiredDevices.clear()
        val sizeReporteOnline = bytesOnReport.getShort2(0)
        val sizeReporteCompleto = bytesOnReport[2]
        // Bytes 0-2 hold the two size fields; device data starts at offset 3.
        var iter = 3
        val enabledDevicesMap = bytesOnReport.getInt3(iter)
        val listDevicesPositions = mutableListOf<Int>()
        // Bit i set means a device at position i+1, e.g. a map value of 0x000005 yields positions
        // 1 and 3, which become the records' aliases in that order.
        for (i in 0..23) {
            val sensorStatus =
                enabledDevicesMap.shr(i).and(0x01)
            if (sensorStatus == 1) {
                listDevicesPositions.add(i + 1)
            }
        }
        iter += 3
        // Records follow each other with no length prefix, so a block misread here shifts every
        // later record.
        for (e in 0 until listDevicesPositions.size) {
            var instantTemp: Double
            val wiredDevices = WiredDevices()
            val sensorType = bytesOnReport[iter].toUnsigned()
            iter++
            var serialNumber = bytesOnReport.getInt3(iter)
            // For ST0 probes the top bit of the first serial byte marks a humidity probe, whose
            // serial is then read with getInt3Significativo instead.
            if (sensorType == DevicesTypeHex.TYPE_ST0.num.toUnsigned() && (bytesOnReport[iter].toUnsigned() and 0x80) != 0) {
                serialNumber = bytesOnReport.getInt3Significativo(iter)
                wiredDevices.typeProbeHumedad = true
            }
            iter += 3
            wiredDevices.serialNumber = serialNumber
            wiredDevices.alias = listDevicesPositions[e]
            // Only ST0 and the wireless probe have further blocks; other types consume just the
            // type and serial bytes and get no deviceType here.
            if (sensorType == DevicesTypeHex.TYPE_ST0.num.toUnsigned()) {
                wiredDevices.deviceType = DevicesTypeHex.TYPE_ST0
                // ST0 data is 4 bytes, with the temperature in hundredths in the last two, e.g.
                // 2150 gives 21.5.
                instantTemp = bytesOnReport.getShort2(iter + 2).toDouble() / 100
                iter += 4
                wiredDevices.instantTemp = instantTemp
            } else if (sensorType == DevicesTypeHex.TYPE_WIRELESS_PROBE.num.toUnsigned()) {
                wiredDevices.deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE
                val finalItemsLength = bytesOnReport[iter]
                val batteryPerCent =
                    bytesOnReport[iter + 1]
                iter += 2
                val statusFinalItems =
                    bytesOnReport[iter]
                // Status bits 0-5 mark wired, power, charging, low battery, over-temperature and
                // battery connected; flags are only ever set to true, on a fresh WiredDevices.
                val isWired = statusFinalItems and 1.toByte() == 1.toByte()
                val onAlimentacion = statusFinalItems and 2.toByte() == 2.toByte()
                val charging = statusFinalItems and 4.toByte() == 4.toByte()
                val lowBattery = statusFinalItems and 8.toByte() == 8.toByte()
                val overTemperature = statusFinalItems and 16.toByte() == 16.toByte()
                val batteryConnected = statusFinalItems and 32.toByte() == 32.toByte()
                if (isWired) wiredDevices.wired = true
                if (onAlimentacion) wiredDevices.alimentacion = true
                if (charging) wiredDevices.charging = true
                if (lowBattery) wiredDevices.lowBattery = true
                if (overTemperature) wiredDevices.overTemperature = true
                if (batteryConnected) wiredDevices.batteryConnected = true
                iter++
                // Each flag tells which optional block follows, in bit order
                val sensorsTypeBlock = bytesOnReport[iter]
                val locationVirtExists =
                    sensorsTypeBlock and 1.toByte() == 1.toByte()
                val pendingReports =
                    sensorsTypeBlock and 2.toByte() == 2.toByte()
                val locationExists =
                    sensorsTypeBlock and 4.toByte() == 4.toByte()
                val locationSensorExists =
                    sensorsTypeBlock and 8.toByte() == 8.toByte()
                val temperatureConfigurationExists =
                    sensorsTypeBlock and 16.toByte() == 16.toByte()
                val finalItemsExist =
                    sensorsTypeBlock and 32.toByte() == 32.toByte()
                iter++

                fun alimentacionInfo(){
                    if (locationVirtExists) {
                        val realLocation = bytesOnReport[iter]
                        // When a string is present the cursor moves by the count getStringIts
                        // returns, then by one more byte in either case.
                        val virtLocation = bytesOnReport.getStringIts(iter)
                        if (virtLocation.second != null) {
                            wiredDevices.locationReal = String(virtLocation.second!!)
                            iter += virtLocation.first
                        }
                        iter += 1
                    }
                    if (pendingReports) {
                        val sizePendingReports = integerSinSigno(bytesOnReport[iter])
                        iter += 1
                        val nextLogFromTrailer = integerSinSigno(bytesOnReport[iter])
                        iter += 1
                        // The block is cut from the hex text at two characters per byte, so bytes
                        // iter to iter+size-1 are decrypted.
                        val reportPending = bytesOnReport.toHexString().substring(
                            iter * 2,
                            (iter + sizePendingReports) * 2
                        )

                        var frameDecrypted: ByteArray =
                            decrypter.decrypt(reportPending.hexToByteArray())
                        val sizeEnableComplete: Int = frameDecrypted.size
                        // Output longer than nextLogFromTrailer is truncated to it, and entries
                        // are parsed only when the unshuffled result has exactly that length.
                        if (sizeEnableComplete > nextLogFromTrailer) {
                            frameDecrypted = frameDecrypted.sliceArray(0..(nextLogFromTrailer - 1))
                        }
                        var frameUnshuffled = Frame40Response.unshuffle(frameDecrypted)
                        if (frameUnshuffled.size == nextLogFromTrailer) {
                            // Log entries of 9 bytes: date, state, temperature and CRC
                            val allOCReports: Int = (sizePendingReports - 3) / 9
                            // Entries start at offset 1, e.g. a 21-byte block gives (21-3)/9 = 2
                            // entries at offsets 1 and 10.
                            var regLocation: Int = 1
                            for (i in 0 until allOCReports) {
                                // The CRC covers the entry's first 7 bytes and is compared with
                                // the stored 2 bytes read as unsigned; a mismatching entry is
                                // skipped, and a later matching one overwrites earlier values.
                                val crcCalculated = crc16(frameUnshuffled.sliceArray(regLocation..(regLocation + 6)))
                                val crcTxt = frameUnshuffled.getShort2(regLocation + 7)
                                if (crcCalculated == crcTxt.toUnsigned()) {
                                    wiredDevices.date = frameUnshuffled.getInt4(regLocation)
                                    wiredDevices.stateDevice = frameUnshuffled[regLocation + 4]
                                    wiredDevices.instantTemp = frameUnshuffled.getShort2(regLocation + 5).toDouble() / 100
                                }
                                regLocation += 9
                            }
                        }
                        // Counting the two length bytes, this block advances the cursor by size+1,
                        // e.g. 22 bytes for size 21.
                        iter += (sizePendingReports - 1)
                    }
                }
                // Runs the virtual-location and pending-reports blocks, which must be consumed
                // before the location block because they advance iter.
                alimentacionInfo()
                // The location block is 4 bytes followed by a string; without it the location gets
                // the placeholder "--".
                if (locationExists){
                    val temperatureConfiguration = bytesOnReport[iter]
                    val statusLog = bytesOnReport.getInt3(iter + 1)
                    iter += 4
                    val location = bytesOnReport.getStringIts(iter)
                    if (location.second != null) {
                        wiredDevices.location = String(location.second!!)
                        iter += location.first
                    }
                    iter++
                }else{
                    wiredDevices.location = "--"
                }

                if (locationSensorExists) {
                    // One unsigned byte, e.g. 0x64 gives 100.0.
                    wiredDevices.levelBatery = integerSinSigno(bytesOnReport[iter]).toDouble()
                    iter++
                }
                // These 4 bytes are skipped only when no pending-reports block was present.
                if (temperatureConfigurationExists && !pendingReports) {
                    iter += 4
                }

                if (finalItemsExist) {
                    // Skips the length byte plus that many item bytes, e.g. a length of 3 advances
                    // the cursor by 4.
                    val itemsLength = bytesOnReport[iter]
                    iter += 1 + itemsLength
                }
            }
            wiredTempSensorModel.wiredDevices.add(wiredDevices)
        }
        return wiredTempSensorModel
    }

    /**
     * Masks a byte to 0..255, so -56 (0xC8) becomes 200.
     */
    fun integerSinSigno(byteNumber: Byte): Int {
        return byteNumber.toInt() and 0xff
    }
}
