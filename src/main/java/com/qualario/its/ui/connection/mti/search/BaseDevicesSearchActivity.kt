/*
 * Shows the devices found by a scan in MtiDevicesViewModel, lets the user filter them by name, and
 * opens a connection screen for the chosen device. onCreate picks the device type for the view
 * model from LocalPreferences.ION_TO_ITS and binds the view model to the layout. It then wires
 * observers: a selection shows the connect row, a non-null long selection opens a connection at
 * once, and the Bluetooth and location flags raise dialogs that lead to system settings. Scanning
 * starts on every onResume and is stopped before a connection screen opens and on back press.
 */
package com.qualario.its.ui.connection.mti.search

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.databinding.ActivitySearchMtiDeviceBinding
import com.qualario.its.ui.connection.ion.connection.ConnectionActivityIon
import com.qualario.its.ui.connection.mti.connection.ConnectionActivityMti
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.mdt3.response.DevicesTypeHex

import java.util.Locale

class BaseDevicesSearchActivity : AppCompatActivity() {
    private lateinit var viewModel: MtiDevicesViewModel
    private lateinit var binding: ActivitySearchMtiDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_mti_device)



        binding.devicesList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.devicesList.itemAnimator = DefaultItemAnimator()

        // The factory gets TYPE_ION when ION_TO_ITS is set and TYPE_MTIS otherwise; both branches
        // build the same MtiDevicesViewModel class.
        if (!LocalPreferences.ION_TO_ITS) {
            viewModel = ViewModelProvider(
                this,
                BaseDevicesViewModelFactory(DevicesTypeHex.TYPE_MTIS)
            )[MtiDevicesViewModel::class.java]
        } else viewModel = ViewModelProvider(
            this,
            BaseDevicesViewModelFactory(DevicesTypeHex.TYPE_ION)
        )[MtiDevicesViewModel::class.java]

        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this

        val btnStartScan: ImageView = findViewById(R.id.ivStartScand)
        val llConnectDevice: LinearLayout = findViewById(R.id.ll_connect)

        val searchView: SearchView = findViewById(R.id.searchView)

        // Opens the query field in its expanded state and then drops focus, so the field is
        // visible without being focused.
        searchView.onActionViewExpanded()
        searchView.clearFocus()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // The list is refiltered on every keystroke; returning false leaves default handling
            // in place.
            override fun onQueryTextChange(newText: String): Boolean {
                filter(newText)
                return false
            }
        })

        btnStartScan.setOnClickListener { viewModel.startScan() }
        llConnectDevice.setOnClickListener {
            // Tapping the connect row does nothing while no device is selected.
            viewModel.deviceSelected.value?.let {
                startConnectionActivity(
                    it
                )
            }
        }

        // The observer does nothing; it only gives allCompanies an active observer.
        viewModel.allCompanies.observe(this) {}
        viewModel.deviceSelected.observe(this) { llConnectDevice.visibility = View.VISIBLE }
        // This value is set before the observer below is attached, and LiveData hands its current
        // value to a new observer, so the location dialog can still appear at startup.
        viewModel.locationServicesNotEnabled.value = !this.isLocationEnabled(this)
        viewModel.deviceLongSelected.observe(this)
        {
            if (it != null)
                startConnectionActivity(it)
        }

        viewModel.bluetoothNotEnabled.observe(this) { requestBluetoothEnabled() }
        // Only an explicit false stops the scan; true and null are ignored.
        viewModel.statusScan.observe(this) { if (it == false) viewModel.stopScan() }
        viewModel.locationServicesNotEnabled.observe(this) {
            // The dialog is only requested below API level S_V2; from that level on, a disabled
            // location service shows nothing.
            if (it == true && Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) requestLocationServices()
        }

    }

    /**
     * Matching is a case-insensitive substring test, so "mt" matches "MTI-01". An empty query
     * matches every name in devicesAdapter.items. When nothing matches, filterList is not called
     * and the adapter keeps its previous list.
     */
    private fun filter(text: String) {
        val filteredList = ArrayList<MtiDevicesAdapter.DeviceItem>()

        for (item in viewModel.devicesAdapter.items) {
            if (item.device.name.lowercase(Locale.ROOT)
                    .contains(text.lowercase(Locale.ROOT))
            ) {
                filteredList.add(item)
            }
        }

        if (filteredList.isNotEmpty()) {
            viewModel.devicesAdapter.filterList(filteredList)
        }
    }


    /**
     * A device without the LOCATION_MODE setting is treated as having location off.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        return try {
            val locationMode = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirm opens the Bluetooth settings
     * screen, and cancel only closes the dialog.
     */
    private fun requestBluetoothEnabled() {
        val dlBuilder =
            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.title_bluetooth_enabled))
                .setContentText(getString(R.string.bluetooth_enabled_needed))
                .setConfirmText(getString(R.string.enable))

        dlBuilder.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
        dlBuilder.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
        dlBuilder.setCancelable(false)
        dlBuilder
            .setConfirmClickListener {
                dlBuilder.dismiss()
                goToActivity(this, Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
            }
            .setCancelButton(
                getString(R.string.cancel)
            ) { sDialog -> sDialog.dismissWithAnimation() }
            .show()
    }

    /**
     * Same dialog pattern as the Bluetooth request, but confirm opens the location source settings
     * screen.
     */
    private fun requestLocationServices() {

        val dlBuilder =
            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.title_location_services))
                .setContentText(getString(R.string.location_services_needed))
                .setConfirmText(getString(R.string.enable))

        dlBuilder.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
        dlBuilder.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
        dlBuilder.setCancelable(false)
        dlBuilder
            .setConfirmClickListener {
                dlBuilder.dismiss()
                goToActivity(this, Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setCancelButton(
                getString(R.string.cancel)
            ) { sDialog -> sDialog.dismissWithAnimation() }
            .show()
    }

    override fun onBackPressed() {
        val app = this.application as? App ?: return
        // Any open BLE connection held by the App is closed before scanning stops and the activity
        // finishes.
        app.bleConnection?.close()
        viewModel.stopScan()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts each time the screen returns, including coming back from a settings or
        // connection screen.
        viewModel.startScan()
    }

    private fun startConnectionActivity(agsDevice: AGSDevice) {
        // Stopping first means the scan is also stopped when the device type matches none of the
        // branches and no screen opens.
        viewModel.stopScan()

        when (agsDevice.deviceType) {
            // MTIS and wireless hub SPI devices share the MTI connection screen.
            DevicesTypeHex.TYPE_MTIS, DevicesTypeHex.TYPE_WIRELESS_HUB_SPI -> {
                goToActivity(this, Intent(this, ConnectionActivityMti::class.java))
            }
            DevicesTypeHex.TYPE_ION -> {
                goToActivity(this, Intent(this, ConnectionActivityIon::class.java))
            }
            else -> {
            }
        }
    }
}
