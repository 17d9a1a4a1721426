/*
 * Wraps the device's Bluetooth adapter for discovery and a single classic connection. Discovery
 * events and adapter on/off changes arrive through a broadcast receiver that startScan registers
 * and stopScan unregisters, and they are passed to the listener. connect stops any scan and drops
 * the previous BlueConnection by detaching its receiver and closing it. It then starts a new
 * connection thread. When the device has no adapter, calls on the adapter are skipped and
 * isSupported returns false.
 */
package com.qualario.its.handler.classic

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import java.util.UUID

class BlueManager(private val context: Context) : IBlueManager {

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var blueConnection: BlueConnection? = null
    private var blueManagerListener: BlueManagerListener? = null
    /**
     * Keeps the receiver from being registered or unregistered twice, and is read and written only
     * while holding the broadcastReceiver lock.
     */
    private var receiverRegistered = false

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            log("bluetoothReceiver $action")

            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Short.MIN_VALUE marks a missing RSSI extra, and it reaches the listener as
                // -32768.
                val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
                blueManagerListener?.onFound(device, rssi.toInt())
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED == action) {
                blueManagerListener?.onScanStarted()
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                blueManagerListener?.onScanFinished()
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Only the fully off and fully on states are forwarded, while transitional states
                // and the ERROR default are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_OFF -> blueManagerListener?.onDisabled()
                    BluetoothAdapter.STATE_ON -> blueManagerListener?.onEnabled()
                }
            }
        }
    }

    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        if (bluetoothManager == null) {
            Log.d("", "El dispositivo no tiene Bluetooth")
        }
        // A null manager also gives a null adapter here, so bluetoothAdapter stays null and
        // isSupported returns false.
        val adapter = bluetoothManager?.adapter
        if (adapter == null) {
            Log.d("", "El dispositivo no tiene Bluetooth")
        } else {
            bluetoothAdapter = adapter
        }
    }

    override fun setListener(blueManagerListener: BlueManagerListener?) {
        this.blueManagerListener = blueManagerListener
    }

    override fun isSupported(): Boolean {
        return bluetoothAdapter != null
    }

    override fun isEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled == true
    }

    override fun enable(activity: Activity?) {
        bluetoothAdapter?.let {
            if (!it.isEnabled) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // activity must be non-null whenever the adapter is off, because !! is applied.
                // The request code 0 is not checked anywhere in this class.
                activity!!.startActivityForResult(intent, 0)
            }
        }
    }

    override fun startScan() {
        // Registering first lets the receiver see the discovery-started broadcast.
        register()
        bluetoothAdapter?.startDiscovery()
    }

    @SuppressLint("MissingPermission")
    override fun stopScan() {
        try {
            // Tries cancelDiscovery up to 10 times, 100 ms apart, so stopScan can block for about
            // one second before it unregisters.
            var retries = 10
            bluetoothAdapter?.let {
                while (retries-- > 0) {
                    if (it.cancelDiscovery()) break
                    Thread.sleep(100)
                }
            }
            unregister()
        } catch (ignored: InterruptedException) {
        }
    }
    override fun connect(
        address: String?,
        uuid: String?,
        userData: Any?,
        blueConnectionReceiver: BlueConnectionReceiver?
    ) {
        if (bluetoothAdapter == null) return
        stopScan()
        val bluetoothDevice = bluetoothAdapter?.getRemoteDevice(address)
        Log.d("", "bluetoothDevice = $bluetoothDevice")

        if (bluetoothDevice != null) {
            // UUID.fromString throws IllegalArgumentException for a malformed uuid string before
            // the old connection is touched.
            val deviceUUID = UUID.fromString(uuid)
            // Detaching the receiver before closing keeps the old connection's disconnect callback
            // from reaching any receiver.
            blueConnection?.run { setReceiver(null); closeConnection() }
            blueConnection = BlueConnection(bluetoothDevice, deviceUUID).apply {
                setReceiver(blueConnectionReceiver)
            }
            // The thread does the blocking connect, and its results come only through
            // blueConnectionReceiver, not through the listener.
            blueConnection?.start()
        } else {
            Log.d("", "Dispositivo con dirección $address no encontrado")
        }
    }

    override fun disconnect() {
        // closeConnection clears the receiver before reporting, so the receiver gets no
        // onDisconnected unless closing throws. The connection object is kept, and a later connect
        // closes it again.
        blueConnection?.closeConnection()
    }

    override fun register() {
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        // Locking on the receiver object keeps concurrent register and unregister calls from both
        // acting on the flag.
        synchronized(broadcastReceiver) {
            if (!receiverRegistered) {
                context.registerReceiver(broadcastReceiver, filter)
                receiverRegistered = true
            }
        }
    }

    override fun unregister() {
        try {
            synchronized(broadcastReceiver) {
                if (receiverRegistered) {
                    // Any exception thrown here is swallowed and leaves the flag set.
                    context.unregisterReceiver(broadcastReceiver)
                    receiverRegistered = false
                }
            }
        } catch (e: Exception) {
        }
    }
    private fun log(text: String) {
        Log.d("ConsoleLogger", text)
    }
}
