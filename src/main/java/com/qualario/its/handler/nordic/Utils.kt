/*
 * Reports Bluetooth and Location state, and keeps in the private scanner preferences whether
 * scanning needs Location.
 */
package com.qualario.its.handler.nordic

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Build

import androidx.core.location.LocationManagerCompat

object Utils {
    private const val PREFS_LOCATION_REQUIRED = "location_required"

    /**
     * False when the device has no Bluetooth adapter, as getDefaultAdapter then returns null.
     */
    fun isBleEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * Scanning needs Location from Android 6 on, unless a scan has already found devices with
     * Location off.
     */
    fun isLocationRequired(context: Context): Boolean =
        prefs(context).getBoolean(PREFS_LOCATION_REQUIRED, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

    /**
     * Only false is stored under this key, so from then on isLocationRequired returns false
     * whatever the Android version.
     */
    fun markLocationNotRequired(context: Context) {
        prefs(context).edit().putBoolean(PREFS_LOCATION_REQUIRED, false).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("scanner", Context.MODE_PRIVATE)
}
