/*
 * Parses and serializes frames that hold byte 64, a two-byte length, a source and a target type
 * with three-byte ids, a sequence byte, a command byte, the payload and a two-byte CRC16. raw()
 * writes the stored length and crc unchanged, so after editing fields the code must call
 * calcLength and then calcCrc.
 */
package com.qualario.itslib.mdt3

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.toByteArray2
import com.qualario.itslib.toByteArray3

open class Frame40 {

    companion object {
        const val STX: Byte = 64

        fun fromRaw(raw: ByteArray): Frame40? {
            if (raw.size < 13) return null

            if (raw[0] != STX) return null

            val length = raw.getShort2(1)
            // length counts every byte after the length field, CRC included, so a frame is length
            // + 3 bytes long. For example, length 14 puts the payload at 13..14 and the CRC at
            // 15..16. Trailing bytes beyond that are ignored.
            if (length < 12 || length + 3 > raw.size) return null

            val crc = raw.getShort2(1 + length)
            val dataForCrc = raw.slice(3 until 1 + length).toByteArray()
            // The CRC covers the bytes from index 3 up to the CRC, the same bytes that calcCrc
            // collects.
            if (dataForCrc.crc16().toShort() != crc) return null

            val frame = Frame40()
            frame.length = length
            frame.sourceType = raw[3]
            frame.source = raw.getInt3(4)
            frame.targetType = raw[7]
            frame.target = raw.getInt3(8)
            frame.seq = raw[11]
            frame.cmd = raw[12]
            frame.data = raw.slice(13..(frame.length)).toByteArray()
            frame.crc = crc

            return frame
        }

    }

    var length: Short = 0
        internal set
    var sourceType: Byte = 0
    var source: Int = 0
    var targetType: Byte = 0
    var target: Int = 0
    var seq: Byte = 0
    var cmd: Byte = 0
        internal set
    var data: ByteArray = ByteArray(0)
        internal set
    var crc: Short = 0
        internal set


    /**
     * 12 is the ten header bytes at indices 3..12 plus the two CRC bytes.
     */
    protected fun calcLength() {
        length = (data.size + 12).toShort()
    }

    protected fun calcCrc() {
        val items = mutableListOf<Byte>()
        items.add(sourceType)
        items.addAll(source.toByteArray3().toTypedArray())
        items.add(targetType)
        items.addAll(target.toByteArray3().toTypedArray())
        items.add(seq)
        items.add(cmd)
        items.addAll(data.toTypedArray())
        crc = items.toByteArray().crc16().toShort()
    }

    fun raw(): ByteArray {
        val items = mutableListOf<Byte>()
        items.add(STX) // 0
        items.addAll(length.toByteArray2().toTypedArray()) // 1 y 2
        items.add(sourceType) // 3
        items.addAll(source.toByteArray3().toTypedArray()) // 4 5 6
        items.add(targetType) // 7
        items.addAll(target.toByteArray3().toTypedArray()) // 8 9 10
        items.add(seq) // 11
        items.add(cmd) // 12
        items.addAll(data.toTypedArray()) // 13 - 13+data.size
        items.addAll(crc.toByteArray2().toTypedArray())
        return items.toByteArray()
    }

    /**
     * Compares every field and the payload by content, and any object that is not a Frame40 is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Frame40) {
            if (length != other.length) return false
            if (sourceType != other.sourceType) return false
            if (source != other.source) return false
            if (targetType != other.targetType) return false
            if (target != other.target) return false
            if (seq != other.seq) return false
            if (cmd != other.cmd) return false
            if (!data.contentEquals(other.data)) return false
            if (crc != other.crc) return false
        }
        return other is Frame40
    }
}
