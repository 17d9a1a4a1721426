// Stand-in for the firmware of the devices the app talks to (ITS probe, MTi and iON bases): no
// device is at hand here, so this answers the app's request frames the way the protocol classes of
// itslib describe. Transport-free: bytes from the app in, answer frames out.
package com.qualario.its.stubs.devices

import com.qualario.itslib.crc16
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.FrameBuffer
import com.qualario.itslib.mdt3.request.Frame40Request
import com.qualario.itslib.toByteArray2
import com.qualario.itslib.toByteArray4
import com.qualario.itslib.toUnsigned

import kotlin.math.roundToInt

abstract class StandInDevice(val type: Byte, var serial: Int, var key: ByteArray) {

    companion object {
        const val ACK: Byte = 0x45
        const val UNKNOWN_COMMAND: Byte = 0x01
        const val NOT_AUTHENTICATED: Byte = 0x0A
        const val EPOCH_2000 = 946684800L
    }

    var authenticated = false
    /** A device that takes frames and never answers. */
    var silent = false
    /** Seconds added to the real clock. */
    var clockOffset = 0
    private val buffer = FrameBuffer()

    protected abstract val authCmd: Byte
    protected abstract val nackCmd: Byte

    /** The answer to a known request, or null. */
    protected abstract fun answerKnown(request: Frame40): List<Frame40>?

    @Synchronized
    fun receive(bytes: ByteArray): List<ByteArray> {
        val requests = buffer.add(bytes).mapNotNull { Frame40.fromRaw(it) }
        return if (silent) emptyList() else requests.flatMap { answer(it, false) }.map { it.raw() }
    }

    /** Trusted requests come through a base the device is linked to, without a login. */
    fun answer(request: Frame40, trusted: Boolean): List<Frame40> = when {
        request.cmd == authCmd -> {
            authenticated = request.data.contentEquals(key)
            listOf(if (authenticated) ack(request) else nack(request, NOT_AUTHENTICATED))
        }
        !authenticated && !trusted -> listOf(nack(request, NOT_AUTHENTICATED))
        else -> answerKnown(request) ?: listOf(nack(request, UNKNOWN_COMMAND))
    }

    fun clock(): Int = (System.currentTimeMillis() / 1000 - EPOCH_2000).toInt() + clockOffset

    fun setClock(seconds2k: Int) {
        clockOffset = seconds2k - (System.currentTimeMillis() / 1000 - EPOCH_2000).toInt()
    }

    protected fun reply(request: Frame40, cmd: Byte, data: ByteArray, seq: Byte = request.seq, source: Byte = type): Frame40 =
        ReplyFrame(source, serial, request, cmd, data, seq)

    protected fun ack(request: Frame40) = reply(request, ACK, byteArrayOf(request.seq, request.cmd))

    protected fun nack(request: Frame40, error: Byte) =
        reply(request, nackCmd, byteArrayOf(request.seq, request.cmd, error))

    protected fun short2(value: Int) = value.toShort().toByteArray2()

    protected fun hundredths(value: Double) = short2((value * 100).roundToInt())

    /** A length byte, then the UTF-8 bytes. */
    protected fun string(text: String) = text.toByteArray().let { byteArrayOf(it.size.toByte()) + it }

    /** Readings as the records blocks carry them: date, state, temperature, CRC of the seven. */
    protected fun readings(readings: List<Pair<Int, Double>>, state: Int) = readings.fold(ByteArray(0)) { all, (date, temp) ->
        val record = toByteArray4(date) + state.toByte() + hundredths(temp)
        all + record + short2(record.crc16())
    }

    /** Sequence first, CRC last, then shuffled as Frame40Response.unshuffle undoes it. */
    protected fun sealed(seq: Byte, body: ByteArray): ByteArray {
        val plain = byteArrayOf(seq) + body
        return shuffle(plain + short2((plain).crc16()))
    }

    private fun shuffle(p: ByteArray): ByteArray {
        val n = p.size
        val s = p.copyOf()
        fun inv(b: Byte) = b.toInt().inv().toByte()
        when (p[0].toUnsigned() % 3) {
            1 -> for (i in 1 until n) s[i] = if (i % 2 != 0) p[n - i] else inv(p[n - i])
            2 -> for (i in 1 until n step 2) s[i] = inv(p[i])
            else -> for (i in 1 until n - 1 step 2) {
                s[i] = p[i + 1]
                s[i + 1] = inv(p[i])
            }
        }
        return s
    }

    /** Advertising data as ItsDevice/IonDevice.fromRaw read it: checksum added, then each byte obfuscated. */
    protected fun obfuscate(plain: ByteArray): ByteArray {
        val all = plain + plain.sum().toByte()
        return ByteArray(all.size) { i ->
            val x = (all[i].toInt() xor ((i + 1) % 255)) and 0xFF
            val r = (i + 1) % 7
            ((x ushr r) or (x shl (8 - r))).toByte()
        }
    }

    private class ReplyFrame(type: Byte, serial: Int, request: Frame40, cmd: Byte, data: ByteArray, seq: Byte) :
        Frame40Request() {
        init {
            sourceType = type
            source = serial
            targetType = request.sourceType
            target = request.source
            this.seq = seq
            this.cmd = cmd
            this.data = data
            compose()
        }
    }
}
