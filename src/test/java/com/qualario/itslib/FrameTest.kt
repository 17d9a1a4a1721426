/*
 * Checks the Frame40 wire format from both sides. Requests compose themselves into raw() bytes,
 * Frame40.fromRaw parses them back, and FrameBuffer rebuilds frames from a stream cut at any
 * point. A changed final byte or a shortened frame must give null, and one rejected frame must not
 * block the next. The byte helpers must keep sign and width for negative and large values.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.FrameBuffer
import com.qualario.itslib.mdt3.request.baliza.ConfigurationDSiRequest
import com.qualario.itslib.mdt3.request.its.DownloadApplyRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FrameTest {

    private val file = ByteArray(1000) { it.toByte() }
    /**
     * Type "09", serial "000102" and firmware id "02" are hex strings; they reappear in order at
     * the start of the frame data.
     */
    private val apply = DownloadApplyRequest("09", "000102", "02", file)
    private val config = ConfigurationDSiRequest(0x44)

    @Test
    fun composedRequestReadsBack() {
        val frame = Frame40.fromRaw(apply.raw())!!
        assertEquals(apply, frame)
        assertEquals(0x35.toByte(), frame.cmd)
        assertEquals(9.toByte(), frame.targetType)
        // type, serial, firmware id, 4-byte size and the file's CRC-16
        assertArrayEquals(("0900010202000003e8" + decimalAHexadecimalPad(crc16(file), 4)).hexToByteArray(), frame.data)
        // Framing adds 12 bytes to the data. Here the data is 1+3+1+4+2 = 11 bytes, so length must
        // be 23.
        assertEquals(frame.data.size + 12, frame.length.toInt())
    }

    @Test
    fun bufferJoinsFramesSplitAcrossChunks() {
        // The two leading junk bytes must be skipped before the first frame is found.
        val stream = byteArrayOf(0x11, 0x22) + apply.raw() + config.raw()
        val buffer = FrameBuffer()
        // Nine bytes hold the junk and only 7 bytes of the first frame, so nothing complete can
        // come out yet.
        assertTrue(buffer.add(stream.sliceArray(0 until 9)).isEmpty())
        // This chunk stops 3 bytes short of the end, inside the second frame. Only the first frame
        // is returned, and the partial one must stay buffered until the last chunk arrives.
        val first = buffer.add(stream.sliceArray(9 until stream.size - 3))
        val second = buffer.add(stream.sliceArray(stream.size - 3 until stream.size))
        assertArrayEquals(apply.raw(), first.single())
        assertArrayEquals(config.raw(), second.single())
    }

    @Test
    fun badCrcOrCutFrameIsRejected() {
        val bad = apply.raw().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        assertNull(Frame40.fromRaw(bad))
        assertNull(Frame40.fromRaw(apply.raw().copyOf(apply.raw().size - 1)))
        // Twelve bytes is the framing of an empty frame, but the length field still announces 11
        // data bytes, so the frame counts as cut.
        assertNull(Frame40.fromRaw(apply.raw().copyOf(12)))
        // the bad frame is dropped, the good one after it still comes out
        assertArrayEquals(config.raw(), FrameBuffer().add(bad + config.raw()).single())
    }

    @Test
    fun negativeAndLargeValuesThroughByteHelpers() {
        assertEquals(-2, getInt4(toByteArray4(-2), 0))
        assertEquals(Int.MIN_VALUE, toByteArray4(Int.MIN_VALUE).getInt4(0))
        assertEquals(0xFFFFFE, 0xFFFFFE.toByteArray3().getInt3(0))
        // getInt3Significativo must drop the top bit of the 24, unlike getInt3.
        assertEquals(0x7FFFFE, 0xFFFFFE.toByteArray3().getInt3Significativo(0))
        val minusOne = (-1).toShort().toByteArray2()
        assertEquals(-1, getShort2(minusOne, 0).toInt())
        assertEquals(0xFFFF, getShort2(minusOne, 0).toUnsigned())
        assertEquals(255, minusOne[0].toUnsigned())
        // A negative value pads to zeros, and a value wider than the pad (0x12345 with pad 4) is
        // not truncated.
        assertEquals("0000", decimalAHexadecimalPad(-5, 4))
        assertEquals("12345", 0x12345.decimalAHexadecimalPad(4))
        assertEquals("ff00", byteArrayOf(-1, 0).toHexString())
    }
}
