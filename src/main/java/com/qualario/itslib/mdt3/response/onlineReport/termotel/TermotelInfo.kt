/*
 * Decodes an encrypted Termotel frame into a list of wired temperature sensors on the shared
 * TermotelModel. The 7-byte header gives the length, version, frame type, a code and the payload
 * size. Only type 0x2B is decoded: the bytes after the header are decrypted, trimmed to the
 * declared size and passed through Frame40Response.unshuffle. The clear payload is then walked
 * with one running offset through group headers, mask blocks carrying 24-bit transmit and receive
 * masks, and 7-byte sensor records, one per transmit alias. Any other frame type returns the model
 * with an empty list.
 */
package com.qualario.itslib.mdt3.response.onlineReport.termotel

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt3Significativo
import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.onlineReport.models.TermotelModel
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned

object TermotelInfo {
    fun crearTermotelInfoModel(
        rawCanInfoFrame: String,
        decrypter: Decrypter
    ): TermotelModel {
        // The model is a shared value, not a new instance, so anyone holding the result of an
        // earlier frame sees this list change.
        val termotelInfo = TermotelModel
        val frameBytes: ByteArray = hexToByteArray(rawCanInfoFrame)


        //Log para monitorear els TERMOTEL TERMOTEL
        System.out.print(rawCanInfoFrame)

        // Clearing first keeps sensors from earlier frames out of the result, including when
        // decoding stops early.
        termotelInfo.wiredDevices.clear()

        var offset = 0

        // Header layout: byte 0 is the length, byte 1 the version, byte 2 the frame type, bytes
        // 3-4 the frame code and bytes 5-6 the payload size, which leaves offset at 7.
        val longitud = frameBytes[offset++]
        val versionCode = frameBytes[offset++]
        val tipoTrama = frameBytes[offset++]
        val codigoTrama = getShort2(frameBytes, offset)

        offset += 2
        val tamanioTrama = getShort2(frameBytes, offset)

        offset += 2
        if (tipoTrama == 0x2B.toByte()) {
            // Hex characters from index 14 onward are the bytes after the 7-byte header.
            val data = toHexString(frameBytes).substring(7 * 2, frameBytes.size * 2)
            var decryptedData = decrypter.decrypt(hexToByteArray(data))

            // Decrypted output longer than the declared size is cut to that size; shorter output
            // is kept and then fails the length check below.
            if (decryptedData.size > tamanioTrama)
                decryptedData = decryptedData.sliceArray(0 until tamanioTrama)
            val unshuffledData = Frame40Response.unshuffle(decryptedData)
            // On a size mismatch the model is returned with its list already cleared.
            if (unshuffledData.size != toUnsigned(tamanioTrama))
                return termotelInfo

            // Número de dispositivos según la longitud de la trama
            val numTemperatureDevices = (longitud - 3) / 9

            // Position 0 of the clear payload is skipped. This offset is shared by every loop
            // below, so each pass continues where the previous one stopped.
            var turnOffsetRelative = 1
            for (i in 0 until numTemperatureDevices) {
                val crcCalculado = toHexString(unshuffledData)
                crc16(unshuffledData.sliceArray(1 until 8))

                // Each group starts with 4 bytes read as event, device type, status and a word,
                // then holds mask blocks until fewer than 9 bytes remain from the offset.
                while (turnOffsetRelative + 5 < unshuffledData.size) {
                    val onEvent = frameBytes[turnOffsetRelative]
                    val deviceType = unshuffledData[turnOffsetRelative + 1]
                    val deviceStatusInit = unshuffledData[turnOffsetRelative + 2]
                    val word = unshuffledData[turnOffsetRelative + 3]

                    turnOffsetRelative += 4

                    // A mask block is 8 bytes: length, version code, a 3-byte transmit mask at +2
                    // and a 3-byte receive mask at +5.
                    while (turnOffsetRelative + 8 < unshuffledData.size) {
                        val ln = unshuffledData[turnOffsetRelative]
                        val vcode = unshuffledData[turnOffsetRelative + 1]
                        val txMask = getInt3(unshuffledData, turnOffsetRelative + 2)

                        // All 24 bits are kept, so tx bits 0 to 23 give aliases 1 to 24.
                        // A mask of 0x000005 gives aliases 1 and 3.
                        val reservedWord = txMask and 0xffffff

                        //Ids enviados en mascara Termotel
                        val masksBitArray: MutableList<Int> = mutableListOf()
                        for (it in 0..23) {
                            if ((reservedWord shr it) and 1 == 1) {// Esta encendido?
                                masksBitArray.add(it + 1)
                            }
                        }
                        // Receive aliases are built the same way, with bit n giving alias n + 1.
                        val rxMask = getInt3(unshuffledData, turnOffsetRelative + 5)

                        turnOffsetRelative += 8

                        //Ids enviando mascaras termotel
                        val reservedWordRx: MutableList<Int> = mutableListOf()
                        for (it in 0..23) {
                            if ((rxMask shr it) and 1 == 1) {
                                reservedWordRx.add(it + 1)
                            }
                        }

                        // One 7-byte record follows for each transmit alias, in ascending alias
                        // order; when fewer than 7 bytes are left, the remaining aliases are
                        // skipped.
                        for (j in masksBitArray.indices) {
                            if (turnOffsetRelative + 7 > unshuffledData.size)
                                break
                            val serialId: Int
                            var probeType = false
                            // When the top bit 0x800000 is set, the sensor is flagged as
                            // typeProbeHumedad and its id is read through getInt3Significativo
                            // instead of getInt3.
                            if ((getInt3(unshuffledData, turnOffsetRelative) and 0x800000) == 0) {
                                serialId = getInt3(unshuffledData, turnOffsetRelative)
                            } else {
                                probeType = true
                                serialId =
                                    getInt3Significativo(unshuffledData, turnOffsetRelative)
                                        .toInt()
                            }


                            // Each record is a 3-byte id followed by 2-byte values at +3 and +5.
                            val instantTemperature = getShort2(unshuffledData, turnOffsetRelative + 3)
                            val temperature = getShort2(unshuffledData, turnOffsetRelative + 5)


                            turnOffsetRelative += 7

                            for (rxId in reservedWordRx) {
                                if (rxId == masksBitArray[j]) {
                                    break
                                }
                            }

                            val wiredSensor = WiredDevices()
                            wiredSensor.serialNumber = serialId
                            wiredSensor.alias = masksBitArray[j]
                            // Values are in hundredths, so a raw 2150 is stored as 21.5.
                            wiredSensor.instantTemp = instantTemperature / 100.0
                            wiredSensor.deviceType = DevicesTypeHex.TYPE_ST0
                            wiredSensor.wired = true
                            wiredSensor.typeProbeHumedad = probeType

                            termotelInfo.wiredDevices.add(wiredSensor)
                        }

                        // Two bytes after the records are skipped before the next mask block.
                        turnOffsetRelative += 2
                    }
                }
            }
        }
        return termotelInfo
    }
}
