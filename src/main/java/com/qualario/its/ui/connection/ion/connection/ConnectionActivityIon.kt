/*
 * Shows the progress of a Bluetooth connection to an ION device, driven by LiveData from
 * ConnectionIonViewModel. statusConnection only rewrites the status text. connected decides how
 * the screen exits. On failure, the bonded device matching the stored MAC is unpaired and the
 * screen goes back after 3 seconds. On success, MtiActivity or IonLinkActivity opens and this
 * activity finishes. The delayed return is kept in goBackJob so onDestroy can cancel it.
 */
package com.qualario.its.ui.connection.ion.connection

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.databinding.ActivityConnectionIonBinding
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.unpairDevice
import com.qualario.its.ui.connection.ion.link.IonLinkActivity
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionActivityIon : AppCompatActivity() {

    private lateinit var binding: ActivityConnectionIonBinding
    private lateinit var viewModel: ConnectionIonViewModel
    private var goBackJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connection_ion)

        viewModel = ViewModelProvider(this)[ConnectionIonViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // The empty observer keeps allThermograph active while this screen is started, even though
        // its values are not used here.
        viewModel.allThermograph.observe(this, Observer { })

        viewModel.statusConnection.observe(this, Observer { status ->
            when (status) {
                BLEConnectionState.Disconnect -> {
                    binding.text.text = getString(status.textIDResource)
                }
                // Unlike the other states, this message is assembled from the device type name and
                // serial number plus a note that it may take minutes.
                BLEConnectionState.Connecting -> {
                    binding.text.text = getString(R.string.connecting_with) + " " +
                            viewModel.getNameTipeDevice() +
                            " " + viewModel.getDeviceSerialnumber()+ "...\n " +
                            getString(R.string.puede_tardar_unos_minutos)
                }
                BLEConnectionState.ConnectOk -> {
                    binding.text.text = getString(status.textIDResource)
                }
                BLEConnectionState.LoginOk -> {
                    binding.text.text = getString(status.textIDResource)
                }
                BLEConnectionState.LoginErr -> {
                    binding.text.text = getString(status.textIDResource)
                }
                BLEConnectionState.ConnectErr -> {
                    binding.text.text = getString(status.textIDResource)
                }
                BLEConnectionState.TryingAgain -> {
                    binding.text.text = getString(status.textIDResource)
                }
                BLEConnectionState.NotPermited -> {
                    binding.text.text = getString(status.textIDResource)
                }
            }
        })

        viewModel.connected.observe(this, Observer { connectionStatus ->
            MtiActivity.LOCATION_DEVICE = ""
            // LOCATION_DEVICE is cleared on every emission, but a null value triggers no
            // navigation.
            if (connectionStatus != null) {
                if (!connectionStatus) {
                    // Unpair the ION device that failed to connect, then go back after a short delay
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    for (device in adapter.bondedDevices) {
                        // Devices are matched by substring on the address. If deviceIon is null,
                        // the search string becomes "null" and nothing is unpaired. Only the first
                        // match is unpaired.
                        if (device.address.contains(viewModel.app.deviceIon?.mac.toString())) {
                            unpairDevice(device)
                            break
                        }
                    }
                    // GlobalScope is not bound to this activity's lifecycle, so the job is stored
                    // for cancellation. The navigation switches to the Main dispatcher because
                    // goBack touches the UI.
                    goBackJob = GlobalScope.launch {
                        delay(3000)
                        withContext(Dispatchers.Main) {
                            goBack(this@ConnectionActivityIon)
                        }
                    }
                } else {
                    var activity_target = Intent(this, MtiActivity::class.java)
                    // When ITS_TO_OTHERS is set, a successful connection leads to the linking
                    // screen instead of the main one.
                    if (LocalPreferences.ITS_TO_OTHERS) activity_target =
                        Intent(this, IonLinkActivity::class.java)
                    goToActivity(this, activity_target)
                    // Finishing removes this screen, so pressing back from the next screen does
                    // not return here.
                    this.finish()
                }
            }
        })

    }

    override fun onDestroy() {
        // Cancelling stops the pending 3-second return from calling goBack on an activity that is
        // already destroyed.
        goBackJob?.cancel()
        goBackJob = null
        super.onDestroy()
    }

}
