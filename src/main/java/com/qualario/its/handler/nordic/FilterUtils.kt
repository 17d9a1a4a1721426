/*
 * Classifies scan results by their advertising payload; both checks return false when a result has
 * no scan record.
 */
package com.qualario.its.handler.nordic

import android.os.ParcelUuid

import no.nordicsemi.android.support.v18.scanner.ScanResult

object FilterUtils {
    private const val COMPANY_ID_APPLE = 0x004C
    private val EDDYSTONE_UUID = ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB")

    /**
     * iBeacon (Apple data 02 15) or Eddystone advertising.
     */
    fun isBeacon(result: ScanResult): Boolean {
        val record = result.scanRecord ?: return false
        val apple = record.getManufacturerSpecificData(COMPANY_ID_APPLE)
        // The size check keeps the two index reads in range; Apple data that fails this test still
        // gets the Eddystone check.
        if (apple != null && apple.size >= 2 && apple[0].toInt() == 0x02 && apple[1].toInt() == 0x15) return true
        return record.getServiceData(EDDYSTONE_UUID) != null
    }

    /**
     * Apple AirDrop / Nearby advertising (Apple data starting 05 or 10).
     */
    fun isAirDrop(result: ScanResult): Boolean {
        val apple = result.scanRecord?.getManufacturerSpecificData(COMPANY_ID_APPLE) ?: return false
        // Empty Apple data returns false instead of reading index 0.
        return apple.isNotEmpty() && (apple[0].toInt() == 0x05 || apple[0].toInt() == 0x10)
    }
}
