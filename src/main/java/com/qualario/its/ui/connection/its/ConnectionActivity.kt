/*
 * Runs the connection screen for a Bluetooth device and reacts to three LiveData streams from
 * ConnectionViewModel: a permission flag, a found-key string and a connection flag. The binding
 * gets the view model and this activity as lifecycle owner, so layout expressions follow those
 * streams. A refused permission or the value "ERROR_KEY" shows an error dialog that cannot be
 * cancelled, whose confirm button calls goBack or finish. Any other key except
 * "CONNECTED_OTHER_DEVICE" is sent with the device id to searchItsToInsert. A true connection
 * opens MainActivity, while false unpairs the matching bonded device and calls goBack after a
 * delay held in goBackJob, which onDestroy cancels.
 */
package com.qualario.its.ui.connection.its

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.databinding.ActivityConnectionBinding
import com.qualario.its.handler.unpairDevice
import com.qualario.its.ui.main.ui.its.MainActivity
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionActivity : AppCompatActivity() {


    private lateinit var viewModel: ConnectionViewModel
    /**
     * Set only when the connection turns false, and kept so onDestroy can cancel the pending
     * return.
     */
    private var goBackJob: Job? = null
    private lateinit var binding: ActivityConnectionBinding

    /**
     * Covers the bondedDevices read below, made without a permission check in this method.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_connection)
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ConnectionViewModel::class.java)
        binding.apply {
            viewModel = this@ConnectionActivity.viewModel
            lifecycleOwner = this@ConnectionActivity
        }

        // Null and false values are ignored; only true shows the dialog.
        viewModel.notPermited.observe(this, Observer {
            it?.let {
                if (it) {
                    val dialogError = SweetAlertDialog(this@ConnectionActivity, SweetAlertDialog.ERROR_TYPE).apply {
                        titleText = getString(R.string.device_not_permited)
                        contentText = getString(R.string.device_not_permited_message)
                        confirmText = getString(R.string.entendido)
                        confirmButtonBackgroundColor = resources.getColor(R.color.colorAccent, null)
                        cancelButtonBackgroundColor = resources.getColor(R.color.gray9, null)
                        setCancelable(false)
                        setConfirmClickListener {
                            dismissWithAnimation()
                            goBack()
                        }

                    }
                    dialogError.show()
                }
            }
        })

        viewModel.keyFound.observe(this, Observer {
            when {
                // Exact string match. "CONNECTED_OTHER_DEVICE" matches neither branch, so it does
                // nothing here.
                it == "ERROR_KEY" -> {
                    val dialogError = SweetAlertDialog(this@ConnectionActivity, SweetAlertDialog.ERROR_TYPE).apply {
                        titleText = getString(R.string.device_not_recognized)
                        contentText = getString(R.string.device_not_available_to_your_user)
                        confirmText = getString(R.string.entendido)
                        confirmButtonBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary)
                        cancelButtonBackgroundColor = ContextCompat.getColor(context, R.color.gray9)
                        setCancelable(false)
                        setConfirmClickListener {
                            finish()
                            dismissWithAnimation()
                        }

                    }
                    dialogError.show()
                }
                it != "CONNECTED_OTHER_DEVICE" -> {
                    val id = viewModel.app.deviceIts?.itsDevice?.id
                    // Needs deviceIts and its itsDevice to be set before a key arrives, otherwise
                    // the !! throws.
                    viewModel.searchItsToInsert(id!!, it)
                }
            }
        })

        viewModel.connected.observe(this, Observer {
            it?.let {
                if (!it) {
                    //cancel connection
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    val bondedDevices = adapter.bondedDevices
                    for (device in bondedDevices) {
                        val mac = device.address
                        // Matches by substring against the stored mac as text. A null mac becomes
                        // "null", which no hex address contains, so nothing is unpaired. The break
                        // stops after the first match.
                        if (mac.contains(viewModel.app.deviceIts?.mac.toString())) {
                            unpairDevice(device)
                            break
                        }
                    }
                    // The 3000 ms wait is cancelled if this activity is destroyed first.
                    // withContext(Main) runs goBack on the UI thread.
                    goBackJob = GlobalScope.launch {
                        delay(3000)
                        withContext(Dispatchers.Main) {
                            goBack()
                        }
                    }
                } else {
                    // Finishing after the start removes this screen from the back stack.
                    goToActivity(Intent(this@ConnectionActivity, MainActivity::class.java))
                    finish()
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the view model disconnects even though the
        // activity is already finishing.
        viewModel.forceDisconnected()
        goBack()
    }

    override fun onDestroy() {
        // Stops the pending delay so goBack is never called on a destroyed activity.
        goBackJob?.cancel()
        goBackJob = null
        super.onDestroy()
    }

}
