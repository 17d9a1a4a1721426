package com.qualario.its.handler

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.qualario.its.handler.nordic.data.BlinkyManager
import com.qualario.its.stubs.devices.StandInDevice

import java.io.IOException
import java.time.Duration
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers

/**
 * Puts the device stand-ins on the air through Robolectric's Bluetooth shadows: BLE advertising
 * and a GATT serial link (Nordic UART service), or a classic serial socket.
 */
class StandInRadio(private val context: Application) {

    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /** Every chunk the app wrote on the classic link, in order. */
    val classicWrites = mutableListOf<ByteArray>()
    /** All the app wrote on the classic link so far, as text: a printer's tickets. */
    fun classicText() = synchronized(classicWrites) { classicWrites.joinToString("") { String(it, Charsets.UTF_8) } }
    private val main = Handler(Looper.getMainLooper())
    /** How each served device's link is dropped from its side. */
    private val drops = Collections.synchronizedMap(mutableMapOf<StandInDevice, () -> Unit>())

    init {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Advertises under the manufacturer id 89 and serves the GATT link. */
    fun advertise(mac: String, name: String, advert: ByteArray, device: StandInDevice): BluetoothDevice {
        val bt = adapter.getRemoteDevice(mac)
        shadowOf(bt).setName(name)
        shadowOf(bt).setBondState(BluetoothDevice.BOND_BONDED)
        val record = byteArrayOf((advert.size + 3).toByte(), 0xFF.toByte(), 89, 0) + advert
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(bt, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos()))
        shadowOf(bt).setGattConnectionInterceptor { gatt -> serve(bt, gatt, device) }
        return bt
    }

    private fun serve(bt: BluetoothDevice, gatt: BluetoothGatt, device: StandInDevice) {
        val shadow = shadowOf(gatt)
        val rx = BluetoothGattCharacteristic(BlinkyManager.RX_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        val tx = BluetoothGattCharacteristic(BlinkyManager.TX_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        tx.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(BlinkyManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(tx)
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val answers = device.receive(c.value)
                app.onCharacteristicWrite(g, c, status)
                // Notifications carry at most 20 bytes, so longer frames arrive in pieces.
                answers.flatMap { it.asList().chunked(20) }.forEach { piece ->
                    main.post {
                        tx.value = piece.toByteArray()
                        app.onCharacteristicChanged(g, tx)
                    }
                }
            }
        })
        drops[device] = { main.post { shadow.notifyDisconnection(bt.address) } }
        main.post { shadow.notifyConnection(bt.address) }
    }

    /**
     * A classic device found by discovery, answering on the serial socket the app opens. As a printer does, it takes
     * each new connection once the app has closed the last, while the socket the app gets next is still its own.
     */
    fun pair(mac: String, name: String, device: StandInDevice): BluetoothDevice {
        val bt = adapter.getRemoteDevice(mac)
        shadowOf(bt).setName(name)
        val serial = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        val dropped = AtomicBoolean(false)
        drops[device] = { dropped.set(true) }
        // Robolectric hands every device one classic socket: each device paired starts on a fresh one.
        fun freshSocket() = ShadowBluetoothDevice.reset().let { bt.createRfcommSocketToServiceRecord(serial).also { shadowOf(it).blockConnect() } }
        var real = synchronized(classicSocket) { freshSocket() }
        thread(isDaemon = true) {
            val buffer = ByteArray(1024)
            try {
                while (!dropped.get()) {
                    val socket = shadowOf(real)
                    // A connection takes a moment to set up: the app's connect() returns 100 ms after it starts.
                    while (!real.isConnected) {
                        if (socketNow() !== real) return@thread
                        Thread.sleep(10)
                    }
                    Thread.sleep(100)
                    socket.unblockConnect()
                    // Dropped, the device stops answering and its end of the link goes away.
                    while (!dropped.get()) {
                        // The app writes without flushing, and a pipe's reader then only wakes once a second.
                        if (socket.outputStreamSink.available() == 0) { if (!real.isConnected) break; Thread.sleep(2); continue }
                        val n = socket.outputStreamSink.read(buffer)
                        if (n < 0) break
                        synchronized(classicWrites) { classicWrites.add(buffer.copyOf(n)) }
                        device.receive(buffer.copyOf(n)).forEach { socket.inputStreamFeeder.write(it) }
                        // A pipe's reader otherwise only wakes once a second.
                        socket.inputStreamFeeder.flush()
                    }
                    if (dropped.get()) break
                    // The next connection gets a fresh socket too, unless another device has taken the socket over.
                    real = synchronized(classicSocket) {
                        if (socketNow() !== real) return@thread
                        freshSocket()
                    }
                }
            } catch (e: IOException) {
            }
        }
        return bt
    }

    companion object {
        /** Held while the one classic socket that Robolectric hands every device is replaced. */
        private val classicSocket = Any()
        private fun socketNow(): BluetoothSocket? = ReflectionHelpers.getStaticField(ShadowBluetoothDevice::class.java, "bluetoothSocket")
    }

    /** The device drops its link, as one out of range or switched off: the app's side of the link fails. */
    fun drop(device: StandInDevice) = drops.remove(device)?.invoke()

    fun discovered(bt: BluetoothDevice) {
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bt)
            .putExtra(BluetoothDevice.EXTRA_RSSI, (-50).toShort()))
    }

    /** Runs the main looper (and real threads) until the condition holds or 15 s of device time pass. */
    fun await(condition: () -> Boolean): Boolean {
        repeat(1500) {
            if (condition()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        return condition()
    }
}
