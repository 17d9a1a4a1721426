/*
 * Declares the reactive Bluetooth handler contract. scan emits found devices, connect reports link
 * results and pushes received bytes into the given subject, and stateChanges reports adapter and
 * scan state.
 */
package com.qualario.its.handler

import com.qualario.its.handler.nordic.ScannerStateLiveData
import com.qualario.itslib.AGSDevice

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface IBLEHandler {
    fun scan(): Observable<AGSDevice>
    fun connect(mac: String, recvPublisher:PublishSubject<ByteArray>): Observable<Boolean>
    fun send(raw: ByteArray)
    fun disconnect()
    fun stopScan()
    fun stateChanges(): Observable<BLEState>
    val statusConnection: Boolean
    val scannerStateLiveData: ScannerStateLiveData
    var statusScan: Boolean
}
