/*
 * Decodes an alias query answer into a list of DevicesAlias. The first three data bytes form a
 * 24-bit mask read with getInt3, and each set bit names one alias. One five-byte entry per alias
 * follows from byte 3 on, in mask order: a type byte, then the bytes the id is read from.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.mti.model.DevicesAlias
import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt3Significativo
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned

class AliasResponseBases(frame40: Frame40) : Frame40Response(frame40) {
    var devices = ArrayList<DevicesAlias>()

    companion object {
        const val CMD = 0x5B.toByte()
        fun fromRaw(raw: ByteArray): AliasResponseBases? {
            val frame = Frame40.fromRaw(raw)
            return if (frame == null || frame.cmd != CMD || frame.data.size < 2) null
            else AliasResponseBases(frame)
        }
    }

    init {
        println("resultado salida peticion consulta alias = " + frame40.data.toHexString())
        var alias: DevicesAlias
        var typeDevice: Byte
        var pos = 3
        devices = ArrayList()
        val mask = frame40.data.getInt3(0)
        val maskAlias = arrayListOf<Int>()
        for (i in 0..23) {
            // Bits are tested from the lowest up with numbering from 1, so a mask of 0b101 yields
            // aliases 1 and 3 in that order.
            if (mask shr i and 1 == 1) {
                maskAlias.add(i + 1)
            }
        }
        val count = maskAlias.size
        var i = 0
        // recorre cada alias de la mascara de alias
        while (i < count) {
            alias = DevicesAlias()
            typeDevice = frame40.data[pos++]
            alias.idDevice = frame40.data.getInt3(pos)
            // For an ST0 device whose first id byte has its top bit set, the id is re-read with
            // getInt3Significativo and the entry is marked as a humidity probe.
            if (typeDevice == DevicesTypeHex.TYPE_ST0.num && frame40.data[pos].toUnsigned() and 0x80 != 0) {
                alias.idDevice = frame40.data.getInt3Significativo(pos)
                alias.typeProbeHumedad = true
            }
            // A type that is neither ST0 nor the wireless probe leaves typeDevice as DevicesAlias
            // sets it.
            if (typeDevice == DevicesTypeHex.TYPE_ST0.num) {
                alias.typeDevice = DevicesTypeHex.TYPE_ST0
            } else if (typeDevice == DevicesTypeHex.TYPE_WIRELESS_PROBE.num) {
                alias.typeDevice = DevicesTypeHex.TYPE_WIRELESS_PROBE
            }
            alias.alias = maskAlias[i]
            // Each entry takes five bytes: the type byte consumed by pos++ above and four more
            // here.
            pos += 4
            devices.add(alias)
            i++
        }
    }
}
