/*
 * Holds one scanned device: its name, MAC, level, advertisement bytes and type, plus one
 * sub-device object for each family, all created with defaults. Equality and hashing use only name
 * and mac, so two instances that differ only in level, advert, type or sub-devices compare equal.
 * Since name is mutable, renaming an instance changes both its equality and its hash.
 */
package com.qualario.itslib

import com.qualario.itslib.mdt3.request.baliza.DSiRequest
import com.qualario.itslib.mdt3.request.ican.IcanRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex

data class AGSDevice(
    var name: String,
    val mac: String?,
    var level: Int,
    val advert: ByteArray,
    var deviceType: DevicesTypeHex
) {
    var ionDevice: IonDevice = IonDevice()
    var itsDevice: ItsDevice = ItsDevice()
    var mtiDevice: MtiDevice = MtiDevice()
    var icanDevice: IcanDevice = IcanDevice()
    var dsiDevice: DSiDevice = DSiDevice()
    var flowMeterDevice: FlowMeterDevice = FlowMeterDevice()

    fun <T> device(factory: () -> T) {
        factory()
    }

    fun deviceType() {
        device(::ItsRequest)
        device(::IcanRequest)
        device(::IonRequest)
        device(::MTiRequest)
        device(::DSiRequest)
    }

    /**
     * Ignores level, advert, deviceType and every sub-device field, so only name and mac decide
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AGSDevice

        if (name != other.name) return false
        if (mac != other.mac) return false

        return true
    }

    /**
     * Mixes name and mac with a multiplier of 31, and a null mac counts as 0, so the hash agrees
     * with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (mac?.hashCode() ?: 0)
        return result
    }
}
