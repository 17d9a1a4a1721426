/*
 * Reassembles frames from bytes that arrive in arbitrary chunks. add appends to a buffer kept
 * across calls, and extract cuts out every complete frame and trims the buffer. Only frames whose
 * trailing checksum matches are returned, so a frame split over two add calls comes out of the
 * second call.
 */
package com.qualario.itslib.mdt3

import com.qualario.itslib.crc16
import com.qualario.itslib.getShort2
import com.qualario.itslib.toUnsigned

class FrameBuffer {

    private val buff = mutableListOf<Byte>()

    @Synchronized
    fun add(data: ByteArray): List<ByteArray> {

        if (data.isEmpty()) return mutableListOf()

        buff.addAll(data.toTypedArray())

        return extract().filter {
            it.crcValid()
        }.map {
            it.raw
        }

    }

    private fun extract(): List<Segment> {
        val list = mutableListOf<Segment>()

        val arr = buff.toByteArray()
        var i = 0

        while (i < arr.size) {
            // Frame starts with 0x40 followed by a 2-byte length word
            if (arr[i] != Frame40.STX || arr.size <= i + 2) {
                i++
                continue
            }
            // A frame is 3 header bytes plus length bytes; for example, length 5 at i=0 takes
            // bytes 0..7 and the scan resumes at 8.
            val length = arr.getShort2(i + 1).toUnsigned()
            if (length == 0) {
                i += 3
                continue
            }
            // An incomplete frame stops the scan, and its bytes stay buffered until more data
            // arrives.
            if (arr.size < i + 3 + length) {
                break
            }
            val segment = Segment(
                raw = arr.sliceArray(i until i + 3 + length),
                index = i
            )
            list.add(segment)
            i += (length + 3)
        }

        // With no complete frame the buffer is left whole, including any stray bytes before a
        // header.
        val lastIndex = list.lastOrNull()?.run { index + raw.size } ?: return list

        // Keep only the bytes after the last complete segment
        buff.clear()
        buff.addAll(arr.slice(lastIndex until arr.size))

        return list
    }

    class Segment(
        val raw: ByteArray,
        val index: Int
    ) {
        internal fun crcValid(): Boolean {
            if (raw.size < 5) return false
            val crcReceived = raw.getShort2(raw.size - 2).toUnsigned()
            // The checksum covers only the bytes between the 3-byte header and the 2-byte trailer.
            val crcCalculated = raw.sliceArray(3..raw.size - 3).crc16()
            return crcCalculated == crcReceived
        }
    }
}
