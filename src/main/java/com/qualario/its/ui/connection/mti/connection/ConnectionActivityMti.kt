/*
 * Shows the connection screen bound to ConnectionMtiViewModel and reacts to each value of its
 * connected LiveData. On true it opens MtiDataActivity or MtiActivity, chosen by
 * LocalPreferences.ITS_TO_OTHERS, and finishes itself. On false it unpairs a bonded device whose
 * address contains the view model's MAC, then goes back after a three second wait. That wait runs
 * as a GlobalScope job kept in goBackJob so that onDestroy can cancel it.
 */
package com.qualario.its.ui.connection.mti.connection

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.databinding.ActivityConnectionMtiBinding
import com.qualario.its.handler.unpairDevice
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtiDataActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionActivityMti : AppCompatActivity() {

    private lateinit var viewModel: ConnectionMtiViewModel
    private var goBackJob: Job? = null
    private lateinit var binding: ActivityConnectionMtiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connection_mti)
        viewModel = ViewModelProvider(this)[ConnectionMtiViewModel::class.java]
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets the layout's bindings update from the view model's
        // LiveData while this activity is active.
        binding.lifecycleOwner = this

        viewModel.connected.observe(this) { connected ->
            MtiActivity.LOCATION_DEVICE = ""
            // MtiActivity.LOCATION_DEVICE has already been reset for every emission, including
            // null, which falls to the no-op branch.
            when (connected) {
                true -> {
                    if (LocalPreferences.ITS_TO_OTHERS) {
                        goToActivity(this, Intent(this, MtiDataActivity::class.java))
                        // Each success branch finishes this activity, so pressing Back from the
                        // next screen does not return here.
                        finish()
                    } else {
                        goToActivity(this, Intent(this, MtiActivity::class.java))
                        finish()
                    }
                }
                false -> {
                    //if the mac address is bonded to the bluetooth adapter, the first matching device is unpaired
                    for (device in BluetoothAdapter.getDefaultAdapter().bondedDevices) {
                        // The match is by substring, not equality, so the first bonded address
                        // containing the MAC is unpaired.
                        if (device.address.contains(viewModel.getMac())) {
                            unpairDevice(device)
                            break
                        }
                    }

                    // The delay is cancelled if this activity is destroyed first. goBack is
                    // switched onto the main thread because it touches the UI.
                    goBackJob = GlobalScope.launch {
                        // Waits 3000 ms on a background dispatcher, not blocking the main thread.
                        delay(3000L)
                        withContext(Dispatchers.Main) {
                            goBack(this@ConnectionActivityMti)
                        }
                    }

                }
                else -> Unit
            }

        }

    }

    override fun onDestroy() {
        goBackJob?.cancel()
        // Clearing the field stops a later onDestroy from cancelling a job it no longer owns.
        goBackJob = null
        super.onDestroy()
    }

}
