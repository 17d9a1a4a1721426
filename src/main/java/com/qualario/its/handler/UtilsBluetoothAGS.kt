/*
 * Removes the pairing of one bonded Bluetooth device chosen by address. removeConnectionBond walks
 * the default adapter's bonded devices and hands the first match to unpairDevice, which calls
 * removeBond through reflection and prints whether it worked.
 */
package com.qualario.its.handler

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

fun removeConnectionBond(deviceMac:String) {
        try {

            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            for (device in bluetoothAdapter.bondedDevices) {
                // Matches by substring, so a partial address picks the first bonded device whose
                // address contains it, and only that one device is unpaired.
                if (device.address.contains(deviceMac)) {
                    unpairDevice(device)
                    break
                }
            }
        } catch (e: Exception) {

        }

}
// removeBond is hidden from the public API, so it is called through reflection
fun BluetoothDevice.removeBond(): Boolean {
    try {
        val removeBondMethod = javaClass.getMethod("removeBond")
        // Any exception, such as a missing method, falls through to return false.
        return removeBondMethod.invoke(this) as Boolean
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
fun unpairDevice(device: BluetoothDevice) {
    val removed = device.removeBond()
    if (removed) {
        println("El emparejamiento fue eliminado exitosamente")
    } else {
        println("Error al intentar eliminar el emparejamiento")
    }
}
