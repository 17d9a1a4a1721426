// Stand-in for an ITS wireless temperature probe (BLE): its advertising and its answers to the
// app's requests, from its own small state.
package com.qualario.its.stubs.devices

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.its.NackResponse
import com.qualario.itslib.toByteArray3
import com.qualario.itslib.toByteArray4
import com.qualario.itslib.toUnsigned

class ItsProbe(serial: Int, key: ByteArray) : StandInDevice(DevicesTypeHex.TYPE_WIRELESS_PROBE.num, serial, key) {

    companion object {
        const val INVALID_CLOCK: Byte = 0x02
        private const val PAGE = 10
    }

    override val authCmd: Byte = 0x51
    override val nackCmd: Byte = NackResponse.CMD3

    var clockValid = true
    var location = ""
    var vehicleLocation = ""
    /** Seconds 2000 until which lab mode runs; 0 when off. */
    var labModeUntil = 0
    var labModeHours: Byte = 0
    var temperature = 4.5
    var humidity = 60.0
    var battery = 80
    var wired = false
    var certificate = true
    var firmware = byteArrayOf(3, 12)
    var bootloader = byteArrayOf(1, 4)
    var offset = 0.12
    var slope = 1.0005
    /** (seconds 2000, degrees) */
    val records = mutableListOf<Pair<Int, Double>>()
    /** (seconds 2000, type, data) */
    val incidences = mutableListOf<Triple<Int, Byte, ByteArray>>()
    private val pages = ArrayDeque<Frame40>()
    /** The file being received over the air, and the last one applied (an image begins with its version: major, minor). */
    private var upload = ByteArray(0)
    var applied: ByteArray? = null

    private val labMode get() = labModeUntil > clock()

    fun advert(companyKey: ByteArray?): ByteArray {
        val flags = 0x02 or (if (companyKey != null) 0x04 else 0) or (if (location.isNotEmpty()) 0x08 else 0) or
            (if (vehicleLocation.isNotEmpty()) 0x10 else 0) or (if (certificate) 0 else 0x40) or (if (wired) 0x80 else 0)
        val crc = companyKey?.let { short2(it.crc16()) } ?: ByteArray(0)
        return obfuscate(byteArrayOf(type) + serial.toByteArray3() + flags.toByte() + crc +
            string(location) + string(vehicleLocation))
    }

    override fun answerKnown(request: Frame40): List<Frame40>? {
        val d = request.data
        return when (request.cmd.toInt()) {
            0x01 -> listOf(if (clockValid) reply(request, 0x01, byteArrayOf(request.seq) + toByteArray4(clock()))
                           else nack(request, INVALID_CLOCK))
            0x02 -> listOf(reply(request, 0x02, if (labMode) byteArrayOf(request.seq, 1, 0x3C, labModeHours) + toByteArray4(labModeUntil)
                                                 else byteArrayOf(request.seq, 0)))
            0x03 -> listOf(reply(request, 0x03, byteArrayOf(request.seq) + string(location)))
            0x07 -> {
                val state = (if (!wired && battery < 10) 0x01 else 0) or (if (labMode) 0x02 else 0)
                val sealed = sealed(request.seq, byteArrayOf(state.toByte()) + toByteArray4(clock()) + hundredths(temperature))
                listOf(reply(request, 0x07, short2(sealed.size) + sealed + short2(sealed.crc16())))
            }
            0x08 -> listOf(reply(request, 0x08, byteArrayOf(request.seq) + toByteArray4((offset * 100000).toInt()) +
                toByteArray4((slope * 100000).toInt())))
            0x09 -> listOf(reply(request, 0x09, byteArrayOf(request.seq) + firmware + short2(firmware.crc16()) +
                short2((toByteArray4((offset * 100000).toInt()) + toByteArray4((slope * 100000).toInt())).crc16())))
            0x0A -> { records.add(clock() to temperature); listOf(ack(request)) }
            0x0B -> { setClock(d.getInt4(1)); clockValid = true; listOf(ack(request)) }
            0x0C -> {
                labModeHours = if (d[0].toInt() == 1) d[2] else 0
                labModeUntil = if (d[0].toInt() == 1) clock() + labModeHours * 3600 else 0
                listOf(ack(request))
            }
            0x0D -> { location = d.getString(0).second?.let { String(it) } ?: ""; listOf(ack(request)) }
            0x0E, 0x0F -> listOf(ack(request))
            0x04 -> pages(request, 0x04, records.filter { inRange(it.first, d.getInt4(2), d.getInt4(6)) }
                .chunked(minOf(PAGE, d.getShort2(0).toUnsigned()).coerceAtLeast(1)) { readings(it, if (labMode) 1 else 0) })
            0x05 -> pages(request, 0x05, incidences.filter { inRange(it.first, d.getInt4(3), d.getInt4(7)) }
                .chunked(PAGE) { page -> page.fold(ByteArray(0)) { all, (date, kind, data) -> all + toByteArray4(date) + kind + data } })
            0x15 -> listOfNotNull(pages.removeFirstOrNull())
            0x31 -> { upload = ByteArray(d.getInt4(1)); listOf(ack(request)) }
            0x32 -> {
                val offset = d.getInt4(1)
                d.copyInto(upload, offset, 5)
                listOf(reply(request, 0x40, toByteArray4(offset + d.size - 5)))
            }
            0x34 -> listOf(if (d.getInt4(5) == upload.size && d.getShort2(9).toUnsigned() == upload.crc16()) ack(request)
                           else nack(request, 0x03))
            0x35 -> { applied = upload; listOf(ack(request)) }
            // Validating the applied image puts it in use: the probe runs the version it carries in its first two bytes.
            0x36 -> { applied?.takeIf { it.size >= 2 }?.let { firmware = it.copyOf(2) }; listOf(ack(request)) }
            0x4A -> listOf(reply(request, 0x4A, byteArrayOf(1, 1, bootloader[0], bootloader[1], 0, 7, 0, 0, 0,
                firmware[0], firmware[1], 0, 1, 0, 0)))
            0x4E -> {
                val data = byteArrayOf(0, (if (wired) 0x01 else 0).toByte(), 0x08, battery.toByte())
                listOf(reply(request, 0x4E, byteArrayOf((data.size + 1).toByte()) + data))
            }
            0x5D -> listOf(reply(request, 0x5D, hundredths(humidity)))
            else -> null
        }
    }

    private fun inRange(date: Int, start: Int, end: Int) = (start == -1 || date >= start) && (end == -1 || date <= end)

    /** One frame per page, each with its own sequence; the app acks a page to get the next. */
    private fun pages(request: Frame40, cmd: Byte, bodies: List<ByteArray>): List<Frame40> {
        pages.clear()
        (bodies.ifEmpty { listOf(ByteArray(0)) }).forEachIndexed { i, body ->
            val sealed = sealed(i.toByte(), body)
            val last: Byte = if (i == maxOf(bodies.size - 1, 0)) 1 else 0
            pages.add(reply(request, cmd, byteArrayOf(last) + short2(sealed.size) + sealed + short2(sealed.crc16()), i.toByte()))
        }
        return listOf(pages.removeFirst())
    }
}
