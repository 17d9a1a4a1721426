package com.qualario.its.handler.nordic

import androidx.lifecycle.LiveData

/**
 * State of the BLE scanner: Bluetooth and Location as found at start, and whether a scan runs.
 */
class ScannerStateLiveData(val isBluetoothEnabled: Boolean, val isLocationEnabled: Boolean) :
    LiveData<ScannerStateLiveData>() {

    var isScanning = false

    fun scanningStarted() {
        isScanning = true
        postValue(this)
    }

    fun scanningStopped() {
        isScanning = false
        postValue(this)
    }

    fun recordFound() {
        postValue(this)
    }
}
