/*
 * Decodes a 0x05 reply that carries encrypted incidence records. The init block reads a length at
 * offset 1 and decrypts the data between offset 3 and the last two bytes with the given Decrypter.
 * It trims the result to that length, passes it through unshuffle, and walks it as records made of
 * a date and type header plus a body sized by the type. If the unshuffled size differs from the
 * declared length, no records are produced and responseSeq is 0.
 */
package com.qualario.itslib.mdt3.response.its

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Decrypter
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toByteArray4
import com.qualario.itslib.toUnsigned

class IncidenceRecordsResponse(frame40: Frame40, decrypter: Decrypter) : Frame40Response(frame40)  {
    companion object {
        const val CMD: Byte = 0x05
        fun fromRaw(raw: ByteArray, decrypter: Decrypter) : IncidenceRecordsResponse? {
            val frame: Frame40 = Frame40.fromRaw(raw)?: return null
            if (frame.cmd != CMD || frame.data.size < 2) return null
            // A truncated record makes an index read throw, and the whole response is then
            // rejected, not just the bad record.
            return try {
                IncidenceRecordsResponse(frame, decrypter)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    val last: Byte = frame40.data[0]
    val length: Short
    val responseSeq: Byte
    val records: List<IncidenceRecord>

    init  {
        val records: MutableList<IncidenceRecord> = mutableListOf()
        this.length = getShort2(frame40.data, 1)
        // Bytes 0..2 hold last and length, and the final two data bytes are left out of
        // decryption.
        var decrypted: ByteArray = decrypter.decrypt(frame40.data.sliceArray(3 until frame40.data.size - 2))
        // Decrypted bytes beyond length are dropped. A shorter result is kept as it is.
        if (decrypted.size > this.length) {
            decrypted = decrypted.sliceArray(0 until this.length)
        }
        val unshuffled: ByteArray = unshuffle(decrypted)
        // Compared against the unsigned length, so records are parsed only when unshuffle's output
        // matches the declared length exactly.
        if (unshuffled.size == toUnsigned(this.length)) {
            this.responseSeq = unshuffled[0]
            // iterador por registro unshuffled
            var iterator = 1
            // servira para guardar un buffer por registro
            var data: MutableList<ByteArray>
            var value: Pair<Int, ByteArray?>
            // A record starts only while at least 6 bytes remain from iterator: the 4-byte date,
            // the type byte and one more. Fewer trailing bytes are ignored.
            while (iterator + 5 < unshuffled.size) {
                data = mutableListOf()
                val date = getInt4(unshuffled, iterator)
                val type = unshuffled[iterator + 4]
                // tamaño total del registro, incluidos fecha y tipo
                var recordSize: Int
                // recordSize includes the 5 header bytes, and each branch must set it to exactly
                // what it consumed, or the next date is read from the wrong place. Unknown types
                // consume only the header and get no data.
                when (type) {
                    // infraccion sin imagenes
                    0x05.toByte() -> {
                        // Type 0x05 has one 4-byte integer after the header, giving 5+4 = 9.
                        recordSize = 9
                        data.add(toByteArray4(getInt4(unshuffled, iterator + 5)))
                    }
                    // aceleracion
                    0x07.toByte() -> {
                        recordSize = 6
                        // A single body byte, widened to a 4-byte array.
                        data.add(toByteArray4(toUnsigned(unshuffled[iterator + 5])))
                    }
                    // fotos
                    0x09.toByte() -> {
                        // Starts at 6: the header plus one byte before the photo bytes. Each
                        // string's size is added only when getString returns bytes. The thermogram
                        // read starts at iterator + recordSize and adds one byte. For example, a
                        // 100-byte photo and a 50-byte thermogram give 6+100+1+50 = 157.
                        recordSize = 6
                        value = getString(unshuffled, iterator + 5)
                        val photoSize = value.first
                        value.second?.let {
                            data.add(it)
                            recordSize += photoSize
                        }
                        value = getString(unshuffled, iterator + recordSize)
                        recordSize += 1
                        val thermogramSize = value.first
                        if (value.second != null) {
                            data.add(value.second!!)
                            recordSize += thermogramSize
                        }
                    }
                    // vehiculo con exceso de velocidad
                    0x0A.toByte() -> {
                        // Two 3-byte values, each widened to 4 bytes, giving 5+3+3 = 11.
                        val velocity = getInt3(unshuffled, iterator + 5)
                        val speedLimit = getInt3(unshuffled, iterator+8)
                        // velocidad
                        data.add(toByteArray4(velocity))
                        // Velocidad limite
                        data.add(toByteArray4(speedLimit))
                        recordSize = 11
                    }
                    // vehiculo con exceso de velocidad + kms/h
                    0x0B.toByte() -> {
                        // Four single bytes, with the first and third multiplied by 100. For
                        // example, bytes 12 and 34 yield 1200 and 34. The size is 5+4 = 9.
                        data.add(toByteArray4(toUnsigned(unshuffled[iterator + 5])*100))
                        data.add(toByteArray4(toUnsigned(unshuffled[iterator+6])))
                        data.add(toByteArray4(toUnsigned(unshuffled[iterator+7])*100))
                        data.add(toByteArray4(toUnsigned(unshuffled[iterator+8])))
                        recordSize = 9
                    }
                    // Billetera
                    0x0C.toByte() -> {
                        // Four 4-byte integers, giving 5+16 = 21.
                        recordSize = 21
                        data.add(toByteArray4(getInt4(unshuffled, iterator + 5)))
                        data.add(toByteArray4(getInt4(unshuffled, iterator+9)))
                        data.add(toByteArray4(getInt4(unshuffled, iterator+13)))
                        data.add(toByteArray4(getInt4(unshuffled, iterator+17)))
                    }
                    else -> recordSize = 5
                }
                records.add(IncidenceRecord(date, type, data.toTypedArray()));
                iterator += recordSize
            }
        }
        else responseSeq = 0
        // The local list shadows the property, and copying it exposes records as a read-only List.
        this.records = records.toList()
    }
}
