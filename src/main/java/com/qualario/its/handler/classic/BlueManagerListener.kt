/*
 * Callbacks that BlueManager's broadcast receiver raises for each found device, for scan start and
 * end, and for the adapter turning on or off.
 */
package com.qualario.its.handler.classic

import android.bluetooth.BluetoothDevice

interface BlueManagerListener {
    fun onFound(bluetoothDevice: BluetoothDevice?, rssi: Int)
    fun onScanStarted()
    fun onScanFinished()
    fun onEnabled()
    fun onDisabled()
    fun onConnected(blueConnection: BlueConnection?)
}
