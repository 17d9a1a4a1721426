/*
 * Declares a per-device connection that sends Frame40Request frames and reports Frame40Response
 * objects and BLEConnectionState changes through two subjects.
 */
package com.qualario.its.handler

import com.qualario.itslib.mdt3.request.Frame40Request
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response

import io.reactivex.subjects.PublishSubject

interface IBleConnection {
    val deviceType: DevicesTypeHex
    val serialNumber:Int
    val deviceMac:String
    /**
     * Both are PublishSubjects, which do not replay earlier events, so subscribe before calling
     * connect or those events are missed.
     */
    val responseSucriber:PublishSubject<Frame40Response>
    val stateSubjectAGS: PublishSubject<BLEConnectionState>

    fun connect()
    fun send(request: Frame40Request)
    fun sendIonQuery(request: Frame40Request)
    fun sendMtiQuery(request: Frame40Request)
    fun sendRoutedQuery(request: Frame40Request, deviceType: Byte, deviceID:Int)
    fun sendMtiTermografo(request: Frame40Request, serialNumber: Int)
    fun close()
}
