package com.qualario.itslib.mdt3.response.onlineReport.bluetoothbeacon

import com.qualario.itslib.getInt3
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.BluetoothBeaconModel

/**
 * Subtrama BLUETOOTH BEACON del reporte online:
 *  - byte 0: tipo de dispositivo conectado.
 *  - bytes 0-2: serial number del beacon.
 *  - byte 3, bit 0: maestro (0) o esclavo (1).
 *  - byte 3, bit 1: bluetooth clasico (0) o BLE (1).
 */
object BluetoothBeaconInfo {

    /**
     * Writes into the single BluetoothBeaconModel object and returns it. For each bit pair only
     * the matching field is set to true; the other is set to false. Data needs at least 4 bytes.
     */
    fun crearsubFrame(data: String): BluetoothBeaconModel {
        val bluetoothBeaconModel = BluetoothBeaconModel
        val bytes = data.hexToByteArray()

        val msg = StringBuilder()
            .append("BLUETOOTH_BEACON_REPORTE_ONLINE (0x21) ")
            .append(data)
            .append(" \n")
            .toString()
        print(msg)
        bluetoothBeaconModel.tipoDispositivoConectado = bytes[0].toInt()
        // The serial starts at byte 0, so it shares its first byte with the device type.
        bluetoothBeaconModel.serialNumber = getInt3(bytes, 0)

        // Byte 3, bit 0: clear means master, set means slave.
        if (bytes[3].toInt() and 1 == 0) {
            bluetoothBeaconModel.maestro = true
            bluetoothBeaconModel.esclavo = false
        } else {
            bluetoothBeaconModel.maestro = false
            bluetoothBeaconModel.esclavo = true
        }
        // Byte 3, bit 1: clear means classic Bluetooth, set means BLE.
        if (bytes[3].toInt() and 2 == 0) {
            bluetoothBeaconModel.classicBT = true
            bluetoothBeaconModel.bleBT = false
        } else {
            bluetoothBeaconModel.classicBT = false
            bluetoothBeaconModel.bleBT = true
        }
        return bluetoothBeaconModel
    }

}
