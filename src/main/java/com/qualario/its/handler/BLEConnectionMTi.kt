/*
 * Binds a BLEConnection to the IBleConnection interface. It always reports itself as
 * DevicesTypeHex.TYPE_MTIS, whatever deviceType byte the constructor receives.
 */
package com.qualario.its.handler

import android.annotation.SuppressLint

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response

import io.reactivex.subjects.PublishSubject

@SuppressLint("CheckResult")
class BLEConnectionMTi(
    mac: String,
    key: ByteArray,
    deviceId: Int,
    deviceType: Byte
) : BLEConnection(mac, key, deviceId,deviceType), IBleConnection {
    override val deviceType: DevicesTypeHex
        get() = DevicesTypeHex.TYPE_MTIS
    override val serialNumber: Int
        get() = deviceId
    override val deviceMac: String
        get() = mac
    /**
     * Both subjects are the inherited instances, so events emitted by the base class reach these
     * subscribers directly.
     */
    override val responseSucriber: PublishSubject<Frame40Response>
        get() = frameSubject
    override val stateSubjectAGS: PublishSubject<BLEConnectionState>
        get() = stateSubject

}
