/*
 * Holds a Frame40 and provides unshuffle, which reverses the byte scrambling of a data block. Byte
 * 0 is kept unchanged, and its unsigned value modulo 3 chooses the scheme. The result always has
 * the same size as the input. FormatFileTemperatures calls it on decrypted sensor data.
 */
package com.qualario.itslib.mdt3.response

import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.Frame40

open class Frame40Response(val frame40: Frame40) {
    companion object {
        fun unshuffle (data: ByteArray) : ByteArray {
            if (data.size == 0) {
                return byteArrayOf()
            }

            val data2 = ByteArray(data.size)
            var index = 1
            when ((data[0].toUnsigned() and 0xFF) % 3){
                // Scheme 1 reverses the order of bytes 1..n-1 and bitwise-complements those taken
                // from even positions. For n = 4, data[1] goes to position 3, the complement of
                // data[2] goes to position 2, and data[3] goes to position 1.
                1 -> {
                    while (true) {
                        if (index >= data.size) {
                            data2[0] = data[0]
                            return data2
                        }
                        if (index % 2 != 0) {
                            data2[data.size - index] = data[index]
                        } else {
                            data2[data.size - index] = data[index].toUnsigned().inv().toByte()
                        }
                        index++
                    }
                }
                // Scheme 2 keeps every byte in its position and complements each odd position.
                // With an even size, the last byte sits at an odd position, so it is handled
                // before the pair loop.
                2 -> {
                    val i = if (data.size % 2 == 0) {
                        data2[data.size - 1] = data[data.size - 1].toUnsigned().inv().toByte()
                        data.size / 2
                    } else {
                        data.size / 2 + 1
                    }

                    while (index < i) {
                        val i2 = index * 2
                        val i3 = i2 - 1
                        data2[i3] = data[i3].toUnsigned().inv().toByte()
                        data2[i2] = data[i2]
                        index++
                    }
                }
                else -> {
                    // Scheme 0 swaps the bytes of each pair (1,2), (3,4) and so on, and
                    // complements the byte that moves into the odd slot. With an even size, the
                    // last byte has no pair and is copied unchanged.
                    val j = if (data.size % 2 == 0) {
                        data2[data.size - 1] = data[data.size - 1]
                        data.size / 2
                    } else {
                        data.size / 2 + 1
                    }

                    while (index < j) {
                        val i4 = index * 2
                        val i5 = i4 - 1
                        data2[i5] = data[i4].toUnsigned().inv().toByte()
                        data2[i4] = data[i5]
                        index++
                    }
                }
            }
            data2[0] = data[0]
            return data2
        }
    }
}
