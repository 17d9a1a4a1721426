/*
 * Keeps one process-wide set of Bluetooth link fields, which stay -1 or false until they are
 * assigned.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object BluetoothBeaconModel {
    var serialNumber: Int = -1

    var classicBT: Boolean = false
    var bleBT: Boolean = false

    var maestro: Boolean = false
    var esclavo: Boolean = false
    var tipoDispositivoConectado: Int = -1
}
