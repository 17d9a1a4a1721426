package com.qualario.its.handler.nordic

import androidx.lifecycle.LiveData

import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Scan results by address; applyFilter publishes those that pass the filters.
 */
class DevicesLiveData(private val filterUuidRequired: Boolean, private val filterNearbyOnly: Boolean) :
    LiveData<List<ScanResult>>() {

    private val devices = LinkedHashMap<String, ScanResult>()

    /**
     * True when the device is new or its signal changed.
     */
    @Synchronized
    fun deviceDiscovered(result: ScanResult): Boolean =
        devices.put(result.device.address, result)?.rssi != result.rssi

    @Synchronized
    fun applyFilter() {
        postValue(devices.values.filter {
            (!filterUuidRequired || !it.scanRecord?.serviceUuids.isNullOrEmpty()) &&
                (!filterNearbyOnly || it.rssi >= -50)
        })
    }
}
