/*
 * Lists the Bluetooth availability, permission and scan states a handler emits.
 */
package com.qualario.its.handler

enum class BLEState {
    Ready,
    BluetoothNotAvailable,
    LocationPermissionNotGranted,
    BluetoothNotEnabled,
    LocationServicesNotEnabled,
    ScanStart,
    ScanStop
}
