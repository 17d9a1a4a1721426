/*
 * Feeds device replies through the response parsers and checks the fields they produce. Answer
 * builds each reply as a composed frame with a device type as source and the tablet as target.
 * make passes the reply's raw bytes to a ResponseFactory built with a fake logger and decrypter,
 * then casts the result, so a null or a wrong class fails at the cast. log and string build the
 * 9-byte temperature logs and length-prefixed strings that several payloads embed. Later tests
 * check that a reply keeps its own model after another of the same kind is parsed, and that
 * unknown commands, altered bytes and short data give null.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.request.Frame40Request
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.FakeDecrypter
import com.qualario.itslib.mdt3.response.FormatFileTemperatures
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.ResponseFactory
import com.qualario.itslib.mdt3.response.dsi.FirmwareVersionDSiResponse
import com.qualario.itslib.mdt3.response.dsi.GetConfigurationDSiResponse
import com.qualario.itslib.mdt3.response.ican.DeviceDataConfigurationResponseIcan
import com.qualario.itslib.mdt3.response.ican.FirmwareVersionResponseIcan
import com.qualario.itslib.mdt3.response.ion.ConfigAlarmIonResponse
import com.qualario.itslib.mdt3.response.ion.ConfigDigitalEntryDoorResponse
import com.qualario.itslib.mdt3.response.ion.FirmwareVersionResponseION
import com.qualario.itslib.mdt3.response.its.FirmwareVersionExtResponse
import com.qualario.itslib.mdt3.response.its.GetConfigurationItsResponse
import com.qualario.itslib.mdt3.response.its.FirmwareVersionResponse
import com.qualario.itslib.mdt3.response.its.TemperatureRecordsResponse
import com.qualario.itslib.mdt3.response.mti.ConfigAlarmMTiResponse
import com.qualario.itslib.mdt3.response.mti.FirmwareVersionResponseMTi
import com.qualario.itslib.mdt3.response.mti.IdentityResponseMTi
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse
import com.qualario.itslib.mdt3.response.onlineReport.coolerinfo.CoolerInfo
import com.qualario.itslib.mdt3.response.onlineReport.ebs.EbsInfo
import com.qualario.itslib.mdt3.response.onlineReport.logesta.LogestaInfo
import com.qualario.itslib.mdt3.response.onlineReport.status.StatusInfoIcan
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A frame as a device sends it back: its own type as source, the tablet (3) as target. */
class Answer(from: DevicesTypeHex, command: Int, payload: ByteArray) : Frame40Request() {
    /**
     * Every field is set before compose, and the tests read the result through raw().
     */
    init {
        sourceType = from.num
        targetType = 3
        setCmd(command.toByte())
        setData(payload)
        compose()
    }
}

/** A 9-byte log: date, state, temperature in hundredths and its CRC-16. */
fun log(date: Int, temp: Double, crcDelta: Int = 0): ByteArray {
    // The body is a 4-byte date, a state byte of 0 and a 2-byte temperature in hundredths,
    // rounded. For example, -5.5 becomes -550 and -18.25 becomes -1825.
    val body = toByteArray4(date) + 0 + Math.round(temp * 100).toInt().toShort().toByteArray2()
    // The CRC-16 covers the 7-byte body. A nonzero crcDelta forges a wrong CRC so the parser must
    // drop that log.
    return body + (crc16(body) + crcDelta).toShort().toByteArray2()
}

/**
 * The length byte counts characters while toByteArray writes UTF-8, so the two agree only for the
 * ASCII strings used here.
 */
fun string(s: String): ByteArray = byteArrayOf(s.length.toByte()) + s.toByteArray()

class ResponseTest {

    // A single factory is shared by every test in the class, so parsing must not leak state from
    // one reply into the next.
    private val factory = ResponseFactory(FakeLogger(), FakeDecrypter())

    private inline fun <reified T : Frame40Response> make(from: DevicesTypeHex, command: Int, payload: ByteArray): T =
        factory.make(Answer(from, command, payload).raw()) as T

    @Test
    fun itsTemperatureRecordsAreUnshuffledAndCrcChecked() {
        // key byte 5 selects the layout that unshuffle undoes by applying it again
        val plain = byteArrayOf(5) + log(1_700_000_000, -5.5) + log(1_700_000_600, 4.0, crcDelta = 1) + byteArrayOf(0, 0)
        // The payload is a leading 1, the 2-byte plain length (1+9+9+2 = 21), the shuffled plain
        // bytes, then two trailing zeros.
        val payload = byteArrayOf(1) + plain.size.toShort().toByteArray2() + Frame40Response.unshuffle(plain) + byteArrayOf(0, 0)
        val response = make<TemperatureRecordsResponse>(DevicesTypeHex.TYPE_WIRELESS_PROBE, 4, payload)
        // The key byte 5 at the front of the plain bytes is also expected back as responseSeq.
        assertEquals(5.toByte(), response.responseSeq)
        // the second log's CRC is wrong, so only the first one is kept
        assertEquals(1_700_000_000, response.records.single().date)
        // -550 hundredths must come back as -5.5 degrees, which checks that the 2-byte temperature
        // is read signed.
        assertEquals(-5.5, response.records.single().instantTemp, 0.001)
    }

    @Test
    fun mtiIdentity() {
        // The payload is 0 and tipoFirmware 2, then three 2-byte values, a 3-byte count and six
        // MAC bytes. 334 must read as version 3.34, and the MAC as decimal parts without padding.
        val payload = byteArrayOf(0, 2) + 101.toShort().toByteArray2() + 334.toShort().toByteArray2() +
            200.toShort().toByteArray2() + 3.toByteArray3() + ByteArray(6) { (it + 1).toByte() }
        val response = make<IdentityResponseMTi>(DevicesTypeHex.TYPE_MTIS, 0, payload)
        assertEquals(2.toByte(), response.tipoFirmware)
        assertEquals(3.34, response.versionAplication, 0.001)
        assertEquals(3, response.termographNumberConnected)
        assertEquals("1:2:3:4:5:6", response.deviceMac)
    }

    @Test
    fun firmwareVersionsReadEveryPartUnsigned() {
        // 0xC8 is 200 but a negative Byte, so "200" rather than "-56" proves each part is read
        // unsigned; 0x82 likewise must give 130.
        val c8 = 0xC8.toByte()
        // type, version, then major, minor and update state of bootloader, app and library
        val base = byteArrayOf(0x0E, 1, 1, c8, 0, 0x82.toByte(), c8, 0, 3, c8, 0)
        val ion = make<FirmwareVersionResponseION>(DevicesTypeHex.TYPE_ION, 9, base)
        assertEquals(listOf("1.200", "130.200", "3.200"), listOf(ion.versionBootloader, ion.versionApp, ion.versionLibrary))
        val mti = make<FirmwareVersionResponseMTi>(DevicesTypeHex.TYPE_MTIS, 9, base)
        assertEquals(listOf("1.200", "130.200", "3.200"), listOf(mti.versionBootloader, mti.versionApp, mti.versionLibrary))
        // type, hardware, bootloader and state, soft device 1.200.3 and state, app and state, library 1.200 and state
        val ext = byteArrayOf(1, 1, 0, 23, 0, 1, c8, 3, 0, 3, 12, 0, 1, c8, 0)
        // The same extended layout must give the same soft device version for iCan, ITS and DSi
        // replies to command 0x4A.
        assertEquals("1.200.3", make<FirmwareVersionResponseIcan>(DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE, 0x4A, ext).versionFirmSoft)
        val its = make<FirmwareVersionExtResponse>(DevicesTypeHex.TYPE_WIRELESS_PROBE, 0x4A, ext)
        assertEquals(listOf("1.200.3", "1.200"), listOf(its.versionFirmSoft, its.libVersionDevice))
        val dsi = make<FirmwareVersionDSiResponse>(DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR, 0x4A, ext)
        assertEquals(listOf("1.200.3", "1.200"), listOf(dsi.versionFirmSoft, dsi.libVersionDevice))
        // sequence, version, subversion, then the firmware and parameter CRCs
        assertEquals("1.200", make<FirmwareVersionResponse>(DevicesTypeHex.TYPE_WIRELESS_PROBE, 9, byteArrayOf(0, 1, c8, 0, 0, 0, 0)).versionApp)
    }

    @Test
    fun logestaLogicalInput64IsBit63OfItsMask() {
        // An MTi online report of only the Logesta section: length, version, flags 0x10 (logical inputs), the 64-bit mask.
        fun inputs(top: Int) = make<ReporteOnlineResponse>(DevicesTypeHex.TYPE_MTIS, 0x20, byteArrayOf(0x23, 10, 1, 0x10, top.toByte()) + ByteArray(7))
            .notificacionOnlineModel.logestaStateEESS!!.mascaraEstadoEntradasLogicas!!.entradas
        assertTrue(inputs(0x80)[63])
        assertFalse(inputs(0x08)[63])
    }

    @Test
    fun gpsContactMovementAndSpeedFollowEachReport() {
        // An MTi online report of only the GPS section: length, version 1, position and heading, flags (contact 0x10,
        // movement 0x20), speed in km/h, the rest.
        fun gps(flags: Int, speed: Int) = make<ReporteOnlineResponse>(DevicesTypeHex.TYPE_MTIS, 0x20, byteArrayOf(0, 19, 1) + ByteArray(10) +
            flags.toByte() + speed.toByte() + ByteArray(6)).notificacionOnlineModel.GPSModelInfo!!.let { listOf(it.contacto, it.movimiento, it.velocidad) }
        // 0x30 is contact 0x10 plus movement 0x20, so both must be true.
        assertEquals(listOf(true, true, 200), gps(0x30, 200))
        assertEquals(listOf(false, false, 5), gps(0, 5))
    }

    @Test
    fun icanConfiguration() {
        // The payload is a 2-byte mask 0x0105, a 3-byte serial, a length-prefixed location, a
        // 3-byte bit rate (115200 fits in 24 bits), then data bits 8, a 0 and stop bits 1.
        val payload = 0x0105.toShort().toByteArray2() + 0xABCDEF.toByteArray3() + string("Truck 7") +
            115200.toByteArray3() + byteArrayOf(8, 0, 1)
        val response = make<DeviceDataConfigurationResponseIcan>(DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE, 75, payload)
        assertEquals(0xABCDEF, response.dataConfig.numSerieD)
        assertEquals("Truck 7", String(response.dataConfig.locationIcan!!))
        assertEquals(115200, response.dataConfig.rs232BitPorSegundo)
        assertEquals(8.toByte(), response.dataConfig.rs232Databit)
        assertEquals(1.toByte(), response.dataConfig.rs232BitStop)
    }

    @Test
    fun dsiConfiguration() {
        // Mask 0x000F announces four parts: a 3-byte serial, the business key, the location and a
        // one-byte report period of 30.
        val payload = byteArrayOf(0, 0x0F) + 0x000102.toByteArray3() + string("KEY") + string("Door") + byteArrayOf(30)
        val response = make<GetConfigurationDSiResponse>(DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR, 75, payload)
        assertEquals(0x102, response.serialNumber)
        assertEquals("KEY", response.businessKey)
        assertEquals("Door", response.locationDevice)
        assertEquals(30, response.periodReportData)
    }

    @Test
    fun eachDoorInputReplyKeepsItsOwnConfiguration() {
        fun door(vararg data: Int) = ConfigDigitalEntryDoorResponse.fromRaw(Answer(DevicesTypeHex.TYPE_ION, 0x0A, data.map { it.toByte() }.toByteArray()).raw())!!
        val first = door(1, 2, 0, 5, 6, 7)
        // The second reply is parsed only to check that it does not overwrite the first one's
        // configAlarma.
        door(0, 3, 1, 8, 9, 10)
        // The six payload bytes must map in order onto these six fields.
        assertEquals(listOf<Byte>(1, 2, 0, 5, 6, 7), with(first.configAlarma) { listOf(alarmStatus, inputAssociatedAlarm, statusEntry, timeDelay, timeActiveOutput, timeInactive) })
    }

    @Test
    fun eachParsedReplyKeepsItsOwnModel() {
        // A later reply of the same kind, with other values or fewer parts, leaves the first one's model as it was.
        fun its(serial: Int) = GetConfigurationItsResponse.fromRaw(Answer(DevicesTypeHex.TYPE_ST0, 0x4B, byteArrayOf(0, 1) + serial.toByteArray3()).raw())!!
        val config = its(111)
        its(222)
        assertEquals(111, config.configItsModel.serialNumber)
        fun ican(serial: Int) = make<DeviceDataConfigurationResponseIcan>(DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE, 75, 0x0001.toShort().toByteArray2() + serial.toByteArray3())
        val icanConfig = ican(111)
        ican(222)
        assertEquals(111, icanConfig.dataConfig.numSerieD)
        // The 40-byte payload carries estado in byte 0, and its byte 3 is set to 1.
        fun alarm(cmd: Byte, estado: Int) = ByteArray(40).also { it[0] = estado.toByte(); it[3] = 1 }.let { Answer(DevicesTypeHex.TYPE_MTIS, cmd.toInt(), it).raw() }
        val mti = ConfigAlarmMTiResponse.fromRaw(alarm(ConfigAlarmMTiResponse.CMD, 1))!!
        ConfigAlarmMTiResponse.fromRaw(alarm(ConfigAlarmMTiResponse.CMD, 2))
        val ion = ConfigAlarmIonResponse.fromRaw(alarm(ConfigAlarmIonResponse.CMD, 1))!!
        ConfigAlarmIonResponse.fromRaw(alarm(ConfigAlarmIonResponse.CMD, 2))
        assertEquals(listOf<Byte>(1, 1), listOf(mti.configData.estado, ion.configData.estado))
        // Each builder parses a hex string. The second call, with other content, must not change
        // the model the first call returned.
        val cooler = CoolerInfo.crearCoolerInfoModel("020232")
        CoolerInfo.crearCoolerInfoModel("010000")
        assertEquals(12.5f, cooler.batteryLevel)
        val status = StatusInfoIcan.crearIcanStatusInfoModel("04010355")
        StatusInfoIcan.crearIcanStatusInfoModel("04010455")
        assertEquals("Bateria baja", status.estado)
        // The two strings differ only in the third byte (0x32 is 50, 0x3c is 60), so the first
        // model must still report 50.
        val ebs = EbsInfo.crearEbsInfoModel("0a7f32" + "00".repeat(8))
        EbsInfo.crearEbsInfoModel("0a7f3c" + "00".repeat(8))
        assertEquals(50, ebs.speed)
        // These differ only in the last byte, 05 against 06, and the first model must keep 5.
        val logesta = LogestaInfo.newLogestaModel("01010105")
        LogestaInfo.newLogestaModel("01010106")
        assertEquals(5.toByte(), logesta.idPerfilActual)
    }

    @Test
    fun unknownCommandBadCrcOrShortDataGiveNull() {
        // Command 0x7E must give null, since the factory has no parser for it.
        assertNull(factory.make(Answer(DevicesTypeHex.TYPE_WIRELESS_PROBE, 0x7E, byteArrayOf(1)).raw()))
        val raw = Answer(DevicesTypeHex.TYPE_ION, 9, ByteArray(11)).raw()
        // A byte changes after compose, so the frame's CRC no longer matches and make must give
        // null.
        raw[13] = 1
        assertNull(factory.make(raw))
        // Dropping the last two bytes must also give null rather than a partial parse.
        assertNull(factory.make(raw.copyOf(raw.size - 2)))
        // the mask announces a serial number that the data does not hold
        assertNull(factory.make(Answer(DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR, 75, byteArrayOf(0, 1, 7)).raw()))
        // One data byte is far short of the MTi identity layout used above, so make must give
        // null.
        assertNull(factory.make(Answer(DevicesTypeHex.TYPE_MTIS, 0, byteArrayOf(0)).raw()))
    }

    @Test
    fun temperatureFile() {
        // entry: payload length, type, id, reserved, serial, payload (reserved x2, status, mask 0x02 = logs block,
        // block length, plain length, shuffled logs)
        fun entry(serial: Int, id: Int, vararg logs: ByteArray): ByteArray {
            // The plain block is key byte 5, the concatenated logs and two trailing zeros, the
            // same shape as the over-the-air records.
            val plain = byteArrayOf(5) + logs.reduce(ByteArray::plus) + byteArrayOf(0, 0)
            // Block length and plain length are each a single byte here, so an entry holds at most
            // 255 plain bytes.
            val payload = byteArrayOf(0, 0, 0, 0x02, plain.size.toByte(), plain.size.toByte()) + Frame40Response.unshuffle(plain)
            // The header is the 2-byte payload length, type 9, the id, a reserved 0 and the 3-byte
            // serial.
            return payload.size.toShort().toByteArray2() + byteArrayOf(9, id.toByte(), 0) + serial.toByteArray3() + payload
        }
        val file = entry(0x000101, 1, log(1_700_000_000, 3.5), log(1_700_000_300, -18.25)) + entry(0x000202, 2, log(1_700_000_900, 7.0))
        val readings = FormatFileTemperatures(file, FakeDecrypter()).dataFile
        assertEquals(listOf(0x101, 0x202), readings.map { it.numSerie })
        // alias is expected to be the entry's id byte written in decimal.
        assertEquals(listOf("1", "2"), readings.map { it.alias })
        // each entry keeps its last log
        assertEquals(listOf(1_700_000_300, 1_700_000_900), readings.map { it.fecha })
        // humedad is expected to carry the last log's temperature in degrees, -18.25 and 7.0.
        assertArrayEquals(doubleArrayOf(-18.25, 7.0), readings.map { it.humedad }.toDoubleArray(), 0.001)
    }
}
