/*
 * Converts between bytes, hex text and numbers for the protocol code. Many helpers come twice:
 * once as an extension and once as a top-level function taking the receiver as its first argument.
 * Both forms compile to the same static JVM signature, so each extension gets its own @JvmName.
 * Every multi-byte read goes through bigEndian, and a read past the array's end throws.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.MtiFirmwareType

// Byte helpers of the protocol: multi-byte values are big-endian, strings are a length byte
// followed by that many bytes.

@JvmName("hexToByteArrayOf")
fun String.hexToByteArray(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
/**
 * "0aFF" gives bytes 10 and -1. A non-hex pair throws NumberFormatException, and with an odd
 * length the last digit is read alone.
 */
fun hexToByteArray(s: String): ByteArray = s.hexToByteArray()

@JvmName("toHexStringOf")
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }
fun toHexString(b: ByteArray): String = b.toHexString()

@JvmName("toUnsignedOf")
fun Byte.toUnsigned(): Int = toInt() and 0xFF
fun toUnsigned(b: Byte): Int = b.toUnsigned()
@JvmName("toUnsignedOf")
fun Short.toUnsigned(): Int = toInt() and 0xFFFF
fun toUnsigned(s: Short): Int = s.toUnsigned()
fun Byte.toUnsigned2(): Int = toUnsigned()

/**
 * Folds n bytes from i, high byte first: 01 02 03 read by getInt3 gives 0x010203 = 66051. Callers
 * then truncate the Long, so getShort2 of FF FF is -1, while getInt6 never turns negative.
 */
private fun ByteArray.bigEndian(i: Int, n: Int): Long = (i until i + n).fold(0L) { v, k -> (v shl 8) or this[k].toUnsigned().toLong() }

@JvmName("getShort2Of")
fun ByteArray.getShort2(i: Int): Short = bigEndian(i, 2).toShort()
fun getShort2(a: ByteArray, i: Int): Short = a.getShort2(i)
@JvmName("getInt3Of")
fun ByteArray.getInt3(i: Int): Int = bigEndian(i, 3).toInt()
fun getInt3(a: ByteArray, i: Int): Int = a.getInt3(i)
/** The 3-byte value without its top bit, which flags the kind of probe. */
@JvmName("getInt3SignificativoOf")
fun ByteArray.getInt3Significativo(i: Int): Int = getInt3(i) and 0x7FFFFF
/**
 * 80 00 05 gives 5, because the top bit of the first byte is dropped.
 */
fun getInt3Significativo(a: ByteArray, i: Int): Int = a.getInt3Significativo(i)
@JvmName("getInt4Of")
fun ByteArray.getInt4(i: Int): Int = bigEndian(i, 4).toInt()
fun getInt4(a: ByteArray, i: Int): Int = a.getInt4(i)
fun ByteArray.getInt6(i: Int): Long = bigEndian(i, 6)
fun ByteArray.getLong64(i: Int): Long = bigEndian(i, 8)

/** Length byte at i, then the bytes: (length, bytes), or (0, null) when empty or cut short. */
@JvmName("getStringOf")
fun ByteArray.getString(i: Int): Pair<Int, ByteArray?> {
    val length = if (i < size) this[i].toUnsigned() else 0
    // With 03 41 42 43 at i = 0, the length is 3 and bytes 1..3 come back. A length reaching past
    // the last index, or an i off the array, gives (0, null).
    if (length == 0 || i + length >= size) return Pair(0, null)
    return Pair(length, sliceArray(i + 1..i + length))
}
fun getString(a: ByteArray, i: Int): Pair<Int, ByteArray?> = a.getString(i)
@JvmName("getStringItsOf")
fun ByteArray.getStringIts(i: Int): Pair<Int, ByteArray?> = getString(i)
fun getStringIts(a: ByteArray, i: Int): Pair<Int, ByteArray?> = a.getString(i)

@JvmName("getIpOf")
fun ByteArray.getIp(i: Int): String = (i until i + 4).joinToString(".") { this[it].toUnsigned().toString() }
fun getIp(a: ByteArray, i: Int): String = a.getIp(i)

/** CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF), as utils FilesUtils.crc16. */
@JvmName("crc16Of")
fun ByteArray.crc16(): Int {
    var crc = 0xFFFF
    for (b in this) {
        crc = crc xor (b.toUnsigned() shl 8)
        // Bits shifted above bit 15 stay in crc but never reach the 0x8000 test, and the final
        // mask drops them.
        repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
    }
    return crc and 0xFFFF
}
fun crc16(a: ByteArray): Int = a.crc16()

/** Hex digits of a positive value, zero-padded to len; zero or negative gives only zeros. */
@JvmName("decimalAHexadecimalPadOf")
fun Int.decimalAHexadecimalPad(len: Int): String = (if (this > 0) Integer.toHexString(this) else "").padStart(len, '0')
/**
 * 255 with len 4 gives "00ff". A value needing more digits than len is not cut: 0x12345 with len 4
 * stays "12345".
 */
fun decimalAHexadecimalPad(v: Int, len: Int): String = v.decimalAHexadecimalPad(len)
fun String.decimalAHexadecimalPad(len: Int): String = toInt().decimalAHexadecimalPad(len)

fun Short.toByteArray2(): ByteArray = byteArrayOf((toInt() shr 8).toByte(), toByte())
fun Int.toByteArray3(): ByteArray = byteArrayOf((this shr 16).toByte(), (this shr 8).toByte(), toByte())
fun toByteArray4(v: Int): ByteArray = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

fun Boolean.toByte(): Byte = if (this) 1 else 0

@JvmName("bitValueOf")
fun Byte.bitValue(bit: Int): Boolean = (toInt() shr bit) and 1 == 1
fun bitValue(b: Byte, bit: Int): Boolean = b.bitValue(bit)

/**
 * The byte is read as an enum ordinal, and any ordinal past the last constant maps to UNKNOWN.
 */
fun Byte.getTipeFirmwareMTi(): MtiFirmwareType = MtiFirmwareType.values().getOrElse(toUnsigned()) { MtiFirmwareType.UNKNOWN }
fun MtiFirmwareType.isTermotel(): Boolean = this == MtiFirmwareType.PRO || this == MtiFirmwareType.BASICO

/**
 * 0x0102 swaps to 0x0201 and is returned as the decimal text "513".
 */
fun Short.reverseBytes(): String = (java.lang.Short.reverseBytes(this).toInt() and 0xFFFF).toString()
fun Int.reverseBytes(): Int = Integer.reverseBytes(this)
