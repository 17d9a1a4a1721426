package com.qualario.its.handler.nordic.data

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import io.reactivex.subjects.PublishSubject

import java.util.UUID

import no.nordicsemi.android.ble.BleManager

/**
 * Serial link to a device over GATT: bytes written to RX, notifications on TX go to recv. A lost
 * link ends connection with an error, as the classic handler does.
 */
class BlinkyManager(
    context: Context,
    private val recv: PublishSubject<ByteArray>,
    private val connection: PublishSubject<Boolean>
) : BleManager(context) {

    companion object {
        // Nothing in the app names the devices' GATT service: the Nordic UART Service carries the link.
        val SERVICE_UUID: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val RX_UUID: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val TX_UUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
    }

    private var rx: BluetoothGattCharacteristic? = null
    private var tx: BluetoothGattCharacteristic? = null

    override fun getGattCallback(): BleManagerGattCallback = object : BleManagerGattCallback() {
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            val service = gatt.getService(SERVICE_UUID) ?: return false
            rx = service.getCharacteristic(RX_UUID)
            tx = service.getCharacteristic(TX_UUID)
            return rx != null && tx != null
        }

        override fun initialize() {
            setNotificationCallback(tx).with { _, data -> data.value?.let { recv.onNext(it) } }
            enableNotifications(tx).enqueue()
        }

        override fun onServicesInvalidated() {
            rx = null
            tx = null
            if (!connection.hasThrowable()) connection.onError(Throwable("Disconnection Error"))
        }
    }

    fun sendData(data: ByteArray) {
        writeCharacteristic(rx, data).split().enqueue()
    }
}
