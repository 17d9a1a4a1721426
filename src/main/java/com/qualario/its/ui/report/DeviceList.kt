/*
 * Shows Bluetooth devices for the user to pick one. onCreate first feeds the bonded devices
 * through onFound, then registers BlueManager and starts its scan, whose finds also come back to
 * onFound. devices and the list adapter grow in step, so a tapped row's position indexes its
 * device. That device's address goes into the companion's static socket, which outlives the
 * activity so the caller can read it through getSocket. onDestroy stops the scan and unregisters.
 */
package com.qualario.its.ui.report

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.qualario.its.R
import com.qualario.its.print.BlueConnection
import com.qualario.its.print.BlueManager
import com.qualario.its.print.BlueManagerListener

/**
 * Lists the paired and the discovered Bluetooth devices; the address of the one tapped is kept for
 * getSocket() and the activity finishes with RESULT_OK.
 */
class DeviceList : AppCompatActivity(), BlueManagerListener {

    private val devices = ArrayList<BluetoothDevice>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var blueManager: BlueManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared on every start, so a list closed without a tap leaves null rather than an
        // earlier pick.
        socket = null
        adapter = ArrayAdapter(this, R.layout.layout_list, R.id.tv)
        val listView = ListView(this)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            socket = devices[position].address
            setResult(RESULT_OK)
            finish()
        }
        setContentView(listView)

        // The default adapter is null where there is no Bluetooth hardware; then only scanned
        // devices can appear.
        BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.forEach { onFound(it) }
        blueManager = BlueManager(this)
        blueManager.setListener(this)
        blueManager.register()
        blueManager.startScan()
    }

    override fun onDestroy() {
        blueManager.stopScan()
        blueManager.unregister()
        super.onDestroy()
    }

    override fun onFound(bluetoothDevice: BluetoothDevice?) {
        // A device seen twice, bonded and then scanned, is skipped by address, which keeps rows
        // and devices aligned.
        if (bluetoothDevice != null && devices.none { it.address == bluetoothDevice.address }) {
            devices.add(bluetoothDevice)
            adapter.add("${bluetoothDevice.name ?: ""}\n${bluetoothDevice.address}")
        }
    }

    override fun onEnabled() {}
    override fun onDisabled() {}
    override fun onScanStarted() {}
    override fun onScanFinished() {}
    override fun onConnected(blueConnection: BlueConnection?) {}

    companion object {
        private var socket: String? = null

        /**
         * Address of the device chosen last, or null when the list was left without a choice.
         */
        @JvmStatic
        fun getSocket(): String? = socket
    }
}
