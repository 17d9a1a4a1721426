/*
 * Exposes a BLEConnection through IBleConnection for a door-sensor device. The interface's
 * deviceType always reports TYPE_WIRELESS_DOOR_SENSOR, while handler injection and send still use
 * the constructor's type.
 */
package com.qualario.its.handler

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response

import io.reactivex.subjects.PublishSubject

class BLEConnectionBaliza(mac:String, key:ByteArray, deviceId:Int, deviceType: Byte) : BLEConnection(mac, key, deviceId, deviceType), IBleConnection{

    override val deviceType get() = DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR

    /**
     * Reads deviceId live, so it reflects a serial number taken from an ack.
     */
    override val serialNumber: Int get() {
        return this.deviceId
    }

    override val deviceMac: String get() {
        return this.mac
    }

    override val responseSucriber: PublishSubject<Frame40Response> get() {
        return this.frameSubject
    }

    override val stateSubjectAGS: PublishSubject<BLEConnectionState> get() {
        return this.stateSubject
    }
}
