package com.qualario.its.handler

import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response

import io.reactivex.subjects.PublishSubject

/**
 * Reports a fixed door sensor type, independent of the deviceType byte that selects the handler
 * and the authentication request.
 */
class BLEConnectionBaliza(mac:String, key:ByteArray, deviceId:Int, deviceType: Byte) : BLEConnection(mac, key, deviceId, deviceType), IBleConnection{

    override fun getDeviceType() = DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR

    override fun getSerialNumber(): Int {
        return this.deviceId
    }

    override fun getDeviceMac(): String {
        return this.mac
    }

    override fun getResponseSucriber(): PublishSubject<Frame40Response> {
        return this.frameSubject
    }

    override fun getStateSubjectAGS(): PublishSubject<BLEConnectionState> {
        return this.stateSubject
    }
}
