/*
 * Checks how device advertisements are decoded. advert takes a plain record, appends a one-byte
 * sum and scrambles every byte the way a device does. The record is a 5-byte header (type byte,
 * 3-byte id, flags byte) plus a tail that depends on the device. Each device class's fromRaw must
 * recover the id, flag bits, company CRC and length-prefixed locations, and must give null when
 * the checksum no longer matches. The flow-meter case builds an unscrambled record in reversed
 * byte order and reads it back through AGSDevice's advert.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AdvertisementTest {

    /** Appends the checksum and obfuscates as a device does: xor with the position, then rotate right. */
    private fun advert(plain: ByteArray): ByteArray {
        // The checksum is the low byte of the sum of the plain bytes. ByteArray.sum adds signed
        // values, but toByte keeps the same low 8 bits either way.
        val all = plain + plain.sum().toByte()
        return ByteArray(all.size) { i ->
            val bm = (i + 1) % 7
            // The key is position+1 modulo 255, and the mask keeps v in 0..255 so the shifts see
            // no sign bits. For example, 0x09 at position 0 xors to 0x08, then rotates right by
            // one to 0x04.
            val v = (all[i].toUnsigned() xor ((i + 1) % 255)) and 0xFF
            ((v shr bm) or (v shl (8 - bm))).toByte()
        }
    }

    /**
     * Header is 5 bytes: type number, 3-byte id 0x123456, then one flags byte.
     */
    private fun header(type: DevicesTypeHex, flags: Int) = byteArrayOf(type.num) + 0x123456.toByteArray3() + flags.toByte()

    @Test
    fun itsAdvertisement() {
        // 0x8D sets bits 0, 2, 3 and 7. The tail is a 2-byte company CRC, then the device and
        // vehicle locations, each with a length byte.
        val raw = advert(header(DevicesTypeHex.TYPE_WIRELESS_PROBE, 0x8D) + 0x1234.toShort().toByteArray2() + string("A1") + string("B"))
        val its = ItsDevice.fromRaw(raw)!!
        assertEquals(0x123456, its.id)
        assertTrue(its.isHubConnFree && its.isCrcCompany && its.wired && its.certificate)
        assertFalse(its.isTabletConnFree)
        assertEquals(0x1234.toShort(), its.crcCompany)
        assertEquals("A1", String(its.deviceLocation!!))
        assertEquals("B", String(its.vehicleLocation!!))
    }

    @Test
    fun mtiIonIcanDsiAdvertisements() {
        val tail = 0x0BCD.toShort().toByteArray2() + string("Van")
        // The tail shared by these four devices has no device location, only the CRC and a
        // length-prefixed vehicle location.
        val mti = MtiDevice.fromRaw(advert(header(DevicesTypeHex.TYPE_MTIS, 0x0D) + tail))!!
        assertEquals(0x123456, mti.id)
        assertTrue(mti.isHubConn && !mti.isTabletConn)
        assertEquals(0x0BCD.toShort(), mti.crcCompany)
        assertEquals("Van", String(mti.vehicleLocation!!))

        val ion = IonDevice.fromRaw(advert(header(DevicesTypeHex.TYPE_ION, 0x1E) + tail))!!
        assertEquals(DevicesTypeHex.TYPE_ION.num, ion.type)
        assertTrue(ion.isTabletConn && ion.isDataScanResponse && !ion.isHubConn)
        assertEquals("Van", String(ion.vehicleLocation!!))

        val ican = IcanDevice.fromRaw(advert(header(DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE, 0x0C) + tail))!!
        assertEquals(0x0BCD.toShort(), ican.crcCompany)
        assertEquals("Van", String(ican.vehicleLocation!!))

        val dsi = DSiDevice.fromRaw(advert(header(DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR, 0x2C) + tail))!!
        assertTrue(dsi.keyBusiness && dsi.balizaRemolque && !dsi.useAboutBaliza)
        assertEquals("Van", String(dsi.vehicleLocation!!))

        // a changed byte breaks the checksum
        val bad = advert(header(DevicesTypeHex.TYPE_MTIS, 0x0D) + tail).also { it[2] = (it[2] + 1).toByte() }
        // The byte is changed after scrambling, so the sum recovered on decoding differs and
        // fromRaw must answer null.
        assertNull(MtiDevice.fromRaw(bad))
    }

    @Test
    fun flowMeterAdvertisement() {
        // Reverses the order that toByteArray4 writes, so the record holds every value in the
        // opposite byte order to the helpers.
        fun le(v: Int) = toByteArray4(v).reversedArray()
        // Layout is a leading 0, the 2-byte id, then five 4-byte values. 63288 does not fit a
        // Short and wraps negative, so the expected id "63288" shows it is read back unsigned.
        val advert = byteArrayOf(0) + 63288.toShort().toByteArray2().reversedArray() + le(1500) + le(2500) + le(700) + le(0) + le(-1)
        val ags = AGSDevice("AGS", "00:11:22:33:44:55", 3, advert, DevicesTypeHex.TYPE_NONE)
        val meter = FlowMeterDevice.fromRaw(ags.advert)!!
        assertEquals("63288", meter.id)
        assertEquals(1500.0, meter.totalFuelUsed, 0.0)
        // Used is expected as the raw count, while idle and cheat are divided by 1000. So 2500
        // gives 2.5, and the fifth value, -1, gives -0.001, which proves it is read signed.
        assertEquals(2.5, meter.totalFuelIdle, 1e-9)
        assertEquals(-0.001, meter.totalFuelCheat, 1e-9)
    }
}
