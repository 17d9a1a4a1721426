/*
 * Decodes a batch of encrypted temperature records from a frame payload. The constructor reads a
 * flag byte and a 2-byte plaintext length. It decrypts everything after them except the last two
 * bytes, trims the result to that length and unshuffles it. It then splits the result into 9-byte
 * records after a leading sequence byte, keeping only records whose CRC matches. fromRaw filters
 * by command and minimum size.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toUnsigned

class TemperatureRecordsResponse(
    frame40: Frame40,
    decrypter: Decrypter
) : Frame40Response(frame40) {

    val trama: ByteArray
    val serialNumber: Int
    val last: Byte
    val length: Short
    val responseSeq: Byte
    val records: List<TemperatureRecord>

    init {
        val lista = mutableListOf<TemperatureRecord>()
        this.trama = frame40.data
        this.serialNumber = frame40.source

        var index = 0
        this.last = frame40.data[index++]
        this.length = getShort2(frame40.data, index)
        index += 2

        // The final two payload bytes are excluded from the ciphertext.
        val encriptado = frame40.data.sliceArray(index until frame40.data.size - 2)
        val desencriptado = decrypter.decrypt(encriptado)
        val auxiliar = if (desencriptado.size > length) {
            desencriptado.sliceArray(0 until length)
        } else {
            desencriptado
        }
        val d = unshuffle(auxiliar)

        // Compared as unsigned. On a mismatch responseSeq is 0 and records stays empty.
        if (d.size == length.toUnsigned()) {
            this.responseSeq = d[0]
            // For example, length 30 gives (30 - 3) / 9 = 3 records covering bytes 1 to 27 of d.
            val cantReg = (length-3)/9
            var offset = 1
            for (i in 0 until cantReg) {
                val aux = d.sliceArray(offset until offset + 7)
                // Each record holds a 4-byte date, a 1-byte state, a 2-byte temperature in
                // hundredths and a 2-byte CRC over the first 7 bytes.
                val computedCRC16 = crc16(aux).toShort()

                val date = getInt4(d, offset)
                val stateHorno = d[offset + 4]
                val temperature = getShort2(d, offset + 5)/100.0
                val crc = getShort2(d, offset + 7).toShort()
                offset += 9

                val record = TemperatureRecord(
                    date = date,
                    state = stateHorno,
                    instantTemp = temperature,
                    crc = crc,
                )

                // Records with a mismatched CRC are dropped silently.
                if (computedCRC16 == crc) lista.add(record)
            }
        } else {
            this.responseSeq = 0.toByte()
        }

        records = lista.toList()
    }

    companion object {
        const val CMD: Byte = 0x04.toByte()

        fun fromRaw(raw: ByteArray, decrypter: Decrypter): TemperatureRecordsResponse? {
            val baseTrama = Frame40.fromRaw(raw) ?: return null
            if (baseTrama.cmd != CMD) return null
            // Exceptions from the constructor are not caught here and reach the caller.
            if (baseTrama.data.size < 3) return null
            return TemperatureRecordsResponse(baseTrama, decrypter)
        }
    }
}
