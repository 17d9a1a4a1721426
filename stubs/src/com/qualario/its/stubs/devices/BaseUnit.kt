// Stand-in for a vehicle base the app talks to: an MTi (classic Bluetooth serial) or an iON (BLE).
// Keeps its plate, clock, cold-entry configuration, linked devices (flowmeters too), aliases, cooler, door and iCold
// state, Termotel readings and door alarm, answers the app's requests from them, and passes requests addressed to a
// linked ITS probe stand-in on to it.
package com.qualario.its.stubs.devices

import com.qualario.itslib.crc16
import com.qualario.itslib.getInt3
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse.TramaTipo
import com.qualario.itslib.mdt3.response.onlineReport.coolerinfo.CoolerInfo
import com.qualario.itslib.mdt3.response.onlineReport.coolerinfo.Zona
import com.qualario.itslib.toByteArray3
import com.qualario.itslib.toUnsigned

import java.util.Calendar
import java.util.TimeZone

import kotlin.math.roundToInt

class BaseUnit(deviceType: DevicesTypeHex, serial: Int, key: ByteArray) : StandInDevice(deviceType.num, serial, key) {

    /** A device linked to the base, with the alias (1..24) it reports under, 0 for none. */
    class Linked(val type: Byte, val serial: Int, var alias: Int = 0)

    /** A zone of the cooler: its mode (Zona.FlagModo: off, cooling, heating, defrost…), set point and return air (ºC). */
    class Zone(var mode: Byte, var setPoint: Double, var temperature: Double, var electric: Boolean = false)

    private val mti = deviceType == DevicesTypeHex.TYPE_MTIS
    override val authCmd: Byte = if (mti) 0x0C else 0x51
    override val nackCmd: Byte = NackResponseIon.CMD

    val name = (if (mti) "C+M " else "iON ") + serial
    var plate = ""
    var firmwareType: Byte = 2
    var firmware = byteArrayOf(4, 10)
    var bootloader = byteArrayOf(1, 2)
    var library = byteArrayOf(2, 1)
    var mac = byteArrayOf(0x00, 0x1A, 0x7D, 0x10, 0x20, 0x30)
    /** The address the base's modem has on the internet (a documentation range here), as it answers it. */
    var publicIp = byteArrayOf(203.toByte(), 0, 113, 14)
    val linked = mutableListOf<Linked>()
    /** The cooler's fuel level (%) and battery (V), as its online report carries them. */
    var fuelLevel = 72.5
    var coolerBattery = 12.5
    /** The cooler's zones (up to three). */
    val zones = mutableListOf<Zone>()
    /** The door's and the cold engine's contacts, the iCold probes' temperatures by alias (1..8), GPS satellites, GSM level (0..3). */
    var doorClosed = true
    var coldEngineOn = false
    /** The cold entry's configuration: its identifier (0 input 1, 1 inputs 1 and 2, 2 inputs 1 to 3), the inputs' default state, the cold time. */
    val coldEntry = byteArrayOf(0, 0, 0)
    val iColdProbes = sortedMapOf<Int, Double>()
    var satellites = 0
    var gsmLevel = 0
    /** Readings of the Termotel recorder behind a Termotel base: (yy mm dd hh mm, degrees). */
    val termotelReadings = mutableListOf<Pair<ByteArray, Double>>()
    /** Third-party devices (flowmeters) linked to the base, by id. */
    val flowmeters = mutableListOf<Long>()
    /** Probe stand-ins reachable through this base, by serial. */
    val probes = mutableMapOf<Int, ItsProbe>()
    /** The door alarm's record as the base answers it: state first (0 not configured, 1 on, 2 off), audible flag at 14. */
    var doorAlarm = ByteArray(29)
    /** The alarm position (digital input, 1..24) the door alarm watches, whether it sounds, and until when (seconds 2000) it is snoozed. */
    var doorAlarmInput = 1
    var doorAlarmSounding = false
    var doorAlarmSnoozedUntil = 0
    val doorAlarmSnoozed get() = doorAlarmSnoozedUntil > clock()
    /** The audible alarm's times as 0x79 / 0x78 carry them: longest sounding, then the digital alarm's on and off times. */
    var soundAlarmTimes = ByteArray(3)
    /** The rest of the door input's record in the older command set (0x14 / 0x15): input status, delay, active and inactive times. */
    var doorInputTimes = byteArrayOf(0, 0, 5, 5)

    fun advert(companyKey: ByteArray?): ByteArray {
        val flags = 0x02 or (if (companyKey != null) 0x04 else 0) or (if (plate.isNotEmpty()) 0x08 else 0)
        val crc = companyKey?.let { short2(it.crc16()) } ?: ByteArray(0)
        return obfuscate(byteArrayOf(type) + serial.toByteArray3() + flags.toByte() + crc +
            (if (plate.isNotEmpty()) string(plate) else ByteArray(0)))
    }

    override fun answerKnown(request: Frame40): List<Frame40>? {
        probes[request.target]?.takeIf { request.targetType == DevicesTypeHex.TYPE_WIRELESS_PROBE.num }?.let {
            return it.answer(request, true)
        }
        val d = request.data
        return when (request.cmd.toInt()) {
            0x00 -> if (mti) listOf(reply(request, 0x00, byteArrayOf(type, firmwareType) + version(bootloader) + version(firmware) +
                version(library) + probes.size.toByteArray3() + mac)) else null
            0x01 -> listOf(reply(request, 0x01, config(d.getInt3(0))))
            0x04 -> listOf(reply(request, 0x04, onlineReport()))
            0x09 -> listOf(reply(request, 0x09, byteArrayOf(type, 1, bootloader[0], bootloader[1], 0, firmware[0], firmware[1], 0,
                library[0], library[1], 0)))
            0x52 -> listOf(reply(request, 0x52, publicIp))
            // Notifications: the wired devices' last readings, and the online report as a notification.
            0x0D -> listOf(ack(request), reply(request, 0x61, wiredDevices()), reply(request, ReporteOnlineResponse.CMD, onlineReport()))
            0x0A -> listOf(termotelRecords(request))
            0x10 -> { configure(d); listOf(ack(request)) }
            0x22 -> listOf(ack(request))
            // Alarm configuration: 01 reads the record (state 4 while snoozed), 02 writes it as sent but for its first byte,
            // the command's: the state stays as it was (a new alarm is on), acknowledged and followed by the alarm list's
            // kind-4 reply (the app reads its alarms again); 04 / 05 turn it on / off.
            0x16 -> when (d[0].toInt()) {
                1 -> listOf(reply(request, 0x0B, doorAlarm.copyOf().also { if (doorAlarmSnoozed && it[0] == 1.toByte()) it[0] = 4 }))
                2 -> {
                    doorAlarm = d.copyOf().also { it[0] = if (doorAlarm[0] == 0.toByte()) 1 else doorAlarm[0] }
                    listOf(ack(request), reply(request, 0x6D, byteArrayOf(0, 4, 0, 0)))
                }
                4, 5 -> { switchDoorAlarm(d[0].toInt() == 4); listOf(ack(request)) }
                else -> null
            }
            // The older command set's door input record: alarm on, its input, then the rest; 14 reads it (answered as 0x0A),
            // 15 writes it, its first byte turning the alarm on or off.
            0x14 -> listOf(reply(request, 0x0A, byteArrayOf(if (doorAlarm[0] == 1.toByte()) 1 else 0, doorAlarmInput.toByte()) + doorInputTimes))
            0x15 -> {
                doorAlarmInput = d[1].toInt()
                doorInputTimes = d.copyOfRange(2, 6)
                switchDoorAlarm(d[0] == 1.toByte())
                listOf(ack(request))
            }
            // Alarms by position: 00 00 reads those of a mask, 00 03 / 00 04 turn a mask's on / off, 00 05 snoozes one
            // (0-based) for the seconds given; each answered with its own kind.
            0x6D -> when (d[1].toInt()) {
                0 -> listOf(reply(request, 0x6D, byteArrayOf(0, 0, 0, 0) + alarms(d.getInt3(2))))
                3, 4 -> {
                    if (d.getInt3(2) and (1 shl (doorAlarmInput - 1)) != 0) switchDoorAlarm(d[1].toInt() == 3)
                    listOf(reply(request, 0x6D, byteArrayOf(0, d[1], 0, 0)))
                }
                5 -> {
                    if (d[2] + 1 == doorAlarmInput) {
                        doorAlarmSounding = false
                        doorAlarmSnoozedUntil = clock() + d[3].toUnsigned()
                    }
                    listOf(reply(request, 0x6D, byteArrayOf(0, 5, 0, 0)))
                }
                else -> null
            }
            // The audible alarm by mask: bit 0 its switch (the door alarm on or off), bit 1 the longest sounding, bit 2 the
            // digital alarm's on and off times; 79 writes the fields the mask gives, 78 reads them.
            0x79 -> {
                val switched = d[0].toInt() and 1 != 0
                if (switched) switchDoorAlarm(d[1] != 0.toByte())
                soundTimes(d[0]).forEachIndexed { i, at -> soundAlarmTimes[at] = d[(if (switched) 2 else 1) + i] }
                listOf(ack(request))
            }
            0x78 -> listOf(reply(request, 0x78, byteArrayOf(d[0]) + (if (d[0].toInt() and 1 != 0) byteArrayOf(if (doorAlarm[0] == 1.toByte()) 1 else 0)
                else ByteArray(0)) + soundTimes(d[0]).map { soundAlarmTimes[it] }))
            0x57 -> when (d[0].toInt()) {
                0 -> listOf(reply(request, 0x57, byteArrayOf(linked.size.toByte()) + linked.fold(ByteArray(0)) { all, it ->
                    all + it.type + it.serial.toByteArray3() + it.alias.toByte() + ByteArray(10) }))
                1 -> { linked.removeAll { it.serial == d.getInt3(2) }; linked.add(Linked(d[1], d.getInt3(2))); listOf(ack(request)) }
                2 -> { linked.removeAll { it.serial == d.getInt3(2) }; listOf(ack(request)) }
                else -> null
            }
            // Each flowmeter: type 00, hub alias, id length 6, the id, then as many bytes again (LinkedDevicesThirdResponse skips them).
            0x5D -> when (d[0].toInt()) {
                0 -> listOf(reply(request, 0x5D, byteArrayOf(flowmeters.size.toByte()) + flowmeters.fold(ByteArray(0)) { all, id ->
                    all + byteArrayOf(0, 1, 6) + ByteArray(6) { (id shr (8 * (5 - it))).toByte() } + ByteArray(6) }))
                2 -> { flowmeters.remove(d.copyOfRange(4, 10).fold(0L) { id, b -> (id shl 8) or (b.toLong() and 0xFF) }); listOf(ack(request)) }
                else -> null
            }
            0x5B -> {
                val aliased = linked.filter { it.alias > 0 }.sortedBy { it.alias }
                listOf(reply(request, 0x5B, aliasMask(aliased).toByteArray3() + aliased.fold(ByteArray(0)) { all, it ->
                    all + it.type + it.serial.toByteArray3() + ByteArray(1) }))
            }
            0x5C -> {
                val alias = Integer.numberOfTrailingZeros(d.getInt3(0)) + 1
                linked.filter { it.alias == alias }.forEach { it.alias = 0 }
                linked.find { it.type == d[3] && it.serial == d.getInt3(4) }?.alias = alias
                listOf(ack(request))
            }
            else -> null
        }
    }

    private fun version(v: ByteArray) = short2(v[0] * 100 + v[1])

    /** Where in [soundAlarmTimes] the times a mask asks for are. */
    private fun soundTimes(mask: Byte) = listOf(0 to 2, 1 to 4, 2 to 4).filter { mask.toInt() and it.second != 0 }.map { it.first }

    private fun switchDoorAlarm(on: Boolean) {
        doorAlarm[0] = if (on) 1 else 2
        doorAlarmSnoozedUntil = 0
        if (!on) doorAlarmSounding = false
    }

    /**
     * The configured door alarm if the mask asks for it: mask, then its status (configured, on, snoozed 0x08,
     * sounding 0x20 | 0x40), type 01 (digital input), audible, and the rest of its 17 bytes (snooze seconds left).
     */
    private fun alarms(asked: Int): ByteArray {
        val bit = 1 shl (doorAlarmInput - 1)
        if (asked and bit == 0 || doorAlarm[0] == 0.toByte()) return 0.toByteArray3()
        val status = 0x01 or (if (doorAlarm[0] == 1.toByte()) 0x02 else 0) or (if (doorAlarmSnoozed) 0x08 else 0) or
            (if (doorAlarmSounding) 0x60 else 0)
        return bit.toByteArray3() + byteArrayOf(status.toByte(), 0x01, doorAlarm[14]) + ByteArray(10) +
            short2(maxOf(doorAlarmSnoozedUntil - clock(), 0)) + ByteArray(2)
    }

    /**
     * The online report's sections as ReporteOnlineResponse walks them: GPS, IO status, GSM, cooler, and iCold when the
     * base has probes.
     */
    private fun onlineReport(): ByteArray {
        // Version 1 (no timestamp): position, heading, flags (satellites in bits 0-3), speed, odometer, altitude.
        val gps = byteArrayOf(1) + ByteArray(10) + satellites.coerceAtMost(15).toByte() + ByteArray(7)
        // Version 1: battery and supply (not measured here), digital inputs, contacts (door closed 0x02, cold engine 0x04).
        val io = byteArrayOf(1) + ByteArray(5) + ((if (doorClosed) 0x02 else 0) or (if (coldEngineOn) 0x04 else 0)).toByte()
        // Flags, fuel in halves, battery in quarters, then each zone: mask, return air and set point (ºC * 100 + 5000), mode
        // (in bits 5-7, electric 0x02).
        val zoneFlags = listOf(CoolerInfo.Flag.DATOS_ZONA_1, CoolerInfo.Flag.DATOS_ZONA_2, CoolerInfo.Flag.DATOS_ZONA_3)
        val flags = zones.indices.fold(CoolerInfo.Flag.NIVEL_COMBUSTIBLE.toInt() or CoolerInfo.Flag.NIVEL_BATERIA.toInt()) { all, i ->
            all or zoneFlags[i].toInt() }
        val cooler = zones.fold(byteArrayOf(flags.toByte(), (fuelLevel * 2).toInt().toByte(), (coolerBattery * 4).toInt().toByte())) { all, zone ->
            all + (Zona.FlagMascara.TEMP_RETORNO_1.toInt() or Zona.FlagMascara.TEMP_CONSIGNA.toInt() or Zona.FlagMascara.MODO.toInt()).toByte() +
                short2((zone.temperature * 100).roundToInt() + 5000) + short2((zone.setPoint * 100).roundToInt() + 5000) +
                ((zone.mode.toInt() shl 5) or (if (zone.electric) Zona.FlagModo.DIESEL_0__ELECTRICO_1.toInt() else 0)).toByte()
        }
        // Two-byte length, version, mask of the aliases, each one's temperature in hundredths.
        val iCold = byteArrayOf(1, iColdProbes.keys.fold(0) { mask, alias -> mask or (1 shl (alias - 1)) }.toByte()) +
            iColdProbes.values.fold(ByteArray(0)) { all, temp -> all + hundredths(temp) }
        return section(TramaTipo.GPS_INFO, gps) + section(TramaTipo.IO_STATUS_INFO, io) + byteArrayOf(TramaTipo.GSM_INFO, gsmLevel.toByte()) +
            section(TramaTipo.COOLER_INFO, cooler) +
            (if (iColdProbes.isEmpty()) ByteArray(0) else byteArrayOf(TramaTipo.ICOLD_INFO) + short2(iCold.size) + iCold)
    }

    private fun section(type: Byte, body: ByteArray) = byteArrayOf(type, body.size.toByte()) + body

    private fun aliasMask(aliased: List<Linked>) = aliased.fold(0) { mask, it -> mask or (1 shl (it.alias - 1)) }

    /** The asked fields this base keeps: clock (0x10), plate (0x20) and cold entry (0x400). */
    private fun config(asked: Int): ByteArray {
        val fields = asked and 0x430
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = (clock() + EPOCH_2000) * 1000 }
        return fields.toByteArray3() +
            (if (fields and 0x10 != 0) dateBytes(c) else ByteArray(0)) +
            (if (fields and 0x20 != 0) string(plate) else ByteArray(0)) +
            (if (fields and 0x400 != 0) coldEntry else ByteArray(0))
    }

    /** A date as the base sends it: yy mm dd hh mm ss. */
    private fun dateBytes(c: Calendar) = byteArrayOf((c.get(Calendar.YEAR) - 2000).toByte(), (c.get(Calendar.MONTH) + 1).toByte(),
        c.get(Calendar.DAY_OF_MONTH).toByte(), c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte(), c.get(Calendar.SECOND).toByte())

    private fun configure(d: ByteArray) {
        val fields = d.getInt3(0)
        var pos = 3
        if (fields and 0x10 != 0) {
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(2000 + d[pos], d[pos + 1] - 1, d[pos + 2].toInt(), d[pos + 3].toInt(), d[pos + 4].toInt(), d[pos + 5].toInt())
            }
            setClock((c.timeInMillis / 1000 - EPOCH_2000).toInt())
            pos += 6
        }
        if (fields and 0x20 != 0) plate = d.getString(pos).second?.let { String(it) } ?: ""
    }

    /** Location and last reading of each aliased probe stand-in, as the base reports them. */
    private fun wiredDevices(): ByteArray {
        val aliased = linked.filter { it.alias > 0 && probes.containsKey(it.serial) }.sortedBy { it.alias }
        return aliasMask(aliased).toByteArray3() + aliased.fold(ByteArray(0)) { all, it ->
            val probe = probes.getValue(it.serial)
            val sealed = sealed(it.alias.toByte(), readings(listOf(probe.clock() to probe.temperature), 0))
            all + it.type + it.serial.toByteArray3() + byteArrayOf(it.alias.toByte(), 0, (if (probe.wired) 1 else 0).toByte(), 0x0B) +
                string(probe.location) + byteArrayOf((sealed.size + 1).toByte(), sealed.size.toByte()) + sealed + probe.battery.toByte()
        }
    }

    /**
     * One last answer from the Termotel unit: per reading a block of date, two "channels" (one record), time, channel
     * and battery masks (channel 1), the sensor's number (0), the reading, the bulb temperature (for a temperature
     * channel the reading again) and two spare bytes; the first byte's top bit marks the last answer, then sealed as
     * the probes' records. The unit gives each reading's date and time an hour early (the app adds the hour back).
     */
    private fun termotelRecords(request: Frame40): Frame40 {
        // Only the readings in the asked range (from and to, yy mm dd hh mm ss, after three bytes), to the minute; none is a
        // last answer with no block.
        fun minute(date: ByteArray, at: Int) = (at until at + 5).fold(0L) { all, i -> all * 256 + date[i].toUnsigned() }
        val body = termotelReadings.filter { (date, _) -> minute(date, 0) in minute(request.data, 3)..minute(request.data, 9) }
            .fold(ByteArray(0)) { all, (held, temp) ->
                val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    clear()
                    set(2000 + held[0], held[1] - 1, held[2].toInt(), held[3] - 1, held[4].toInt())
                }
                val date = dateBytes(c)
                all + date.copyOfRange(0, 3) + 2.toByte() + date.copyOfRange(3, 5) + byteArrayOf(0, 0, 1, 0, 0, 1, 0, 0, 0) +
                    hundredths(temp) + hundredths(temp) + ByteArray(2)
            }.let { if (it.isEmpty()) ByteArray(1) else it }.also { it[0] = (it[0].toInt() or 0x80).toByte() }
        val sealed = sealed(request.seq, body)
        return reply(request, 0x08, short2(sealed.size) + sealed + short2(sealed.crc16()), source = DevicesTypeHex.TYPE_TERMOTEL.num)
    }
}
