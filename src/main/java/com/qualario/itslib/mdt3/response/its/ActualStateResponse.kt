/*
 * Decodes the current-state reply: the first two data bytes give a declared length, and the bytes
 * after them, minus the last two, are decrypted, cut to that length, reordered by unshuffle and
 * checked against a CRC stored at payload offset 8. Fields are filled only when length and CRC
 * match and are zeroed otherwise; fromRaw returns null whenever the date is zero, so a failed
 * check yields null.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.bitValue
import com.qualario.itslib.crc16
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toUnsigned

//data[0] = numeroSecuencia -> datos actuales
//data[1] = info extendida
//data [2,5] = sentido unixtimestamp
//data [6] temperaturaInstantanea
//data [7] -> temperaturaInstantanea

class ActualStateResponse(frame40: Frame40, decrypter: Decrypter): Frame40Response(frame40) {

    val serialNumber = frame40.source

    val length: Short
    val responseSeq: Byte
    val state: ExtState
    val date: Int
    val instantTemp: Double

    init {
      val declaredLength = getShort2(frame40.data, 0)
      length = declaredLength
      val decrypted = decrypter.decrypt(frame40.data.sliceArray(2 until  frame40.data.size - 2 ))
      // Decrypted output can be longer than declared; anything past declaredLength is dropped
      // before unshuffling.
      val truncated = if (decrypted.size > declaredLength) decrypted.sliceArray(0 until declaredLength) else decrypted
      val payload = unshuffle(truncated);
      // The CRC is computed over every payload byte except the last two.
      val crcOk = crc16(payload.sliceArray(0 until payload.size-2));
        // Three checks: at least 10 bytes, the stored CRC at offset 8 equals the computed one, and
        // the size equals the unsigned declared length, e.g. declared 10 with a 10-byte payload.
        if (payload.size >= 10 && getShort2(payload, 8) == crcOk.toShort() && payload.size == declaredLength.toUnsigned()) {
            responseSeq = payload[0]
            state = ExtState(payload[1])
            date = getInt4(payload, 2)
            // A raw value of 2150 becomes 21.5.
            instantTemp = getShort2(payload, 6) / 100.0
        } else {
            responseSeq = 0
            state = ExtState(0)
            date = 0
            instantTemp = 0.0
        }
    }

    class ExtState(val raw: Byte) {
        val lowBattery = bitValue(raw, 0)
        val labMode = bitValue(raw, 1)
        val crcParams = bitValue(raw, 3)
        val saveRecordFail = bitValue(raw, 4)
        val configPartitionFail = bitValue(raw, 5)
        val temperaturesPartitionFail = bitValue(raw, 6)
        val incidencesPartitionFail = bitValue(raw, 7)
    }

    companion object {
        const val CMD = 7.toByte()
        fun fromRaw(raw: ByteArray, decrypter: Decrypter): ActualStateResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 != null && frame40.cmd == CMD && frame40.data.size >= 2) {
                val response = ActualStateResponse(frame40, decrypter)
                if (response.date != 0) return response
            }
            return null
        }
    }
}
