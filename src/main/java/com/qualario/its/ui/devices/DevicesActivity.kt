/*
 * Lists scanned devices, filters them by name as the user types, and moves to ConnectionActivity
 * once a device is chosen. onCreate binds the layout to DevicesViewModel and wires the observers.
 * The view model's LiveData values drive navigation, the connect button's visibility, and warning
 * dialogs that send the user to Bluetooth, location or scanning settings. Filtering reads the
 * adapter's current items and passes the matches back through filterList. Back presses and
 * startConnectionActivity stop the view model's scan before leaving the screen.
 */
package com.qualario.its.ui.devices

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.databinding.ActivityDevicesBinding
import com.qualario.its.ui.connection.its.ConnectionActivity
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log

class DevicesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDevicesBinding
    private lateinit var viewModel: DevicesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log(this, "DevicesActivity.onCreate")
        // The content view must be set here, before the findViewById lookups further down, or
        // those lookups have no views to find.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_devices)
        binding.devicesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.devicesList.itemAnimator = DefaultItemAnimator()
        // ViewModelProvider(this) scopes the view model to this activity, so it and its LiveData
        // outlive configuration changes.
        viewModel = ViewModelProvider(this).get(DevicesViewModel::class.java)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this

        // Any emitted value navigates, and unlike startConnectionActivity this path does not stop
        // the scan first.
        viewModel.macDeviceToConnected.observe(this) {
            goToActivity(this, Intent(this, ConnectionActivity::class.java))
        }

        viewModel.listDevicesPermited.observe(this) { list ->

        }

        val searchView = findViewById<SearchView>(R.id.searchViewiTS)
        // Expanding the view shows the text field without a tap on the icon; clearFocus then keeps
        // it from taking focus when the screen opens.
        searchView.onActionViewExpanded()
        searchView.clearFocus()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The query is stored in the view model and also applied right away by the local
                // filter. Returning false leaves SearchView's default handling in place.
                viewModel.textFilter.value = newText
                filter(newText)
                return false
            }
        })

        viewModel.checkPermisions.observe(this) {
            // Runs only for a true value on API 28 (P) or later. getInt without a default throws
            // if the setting is absent, and that case ends in the toast below.
            if (it == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Bluetooth scanning must stay available even when Bluetooth is off
                    val setting = Settings.Global.getInt(this.getApplicationContext().getContentResolver(), "ble_scan_always_enabled");
                    if (setting==1) {
                        // A value of 1 means scanning is already allowed. Resetting to false
                        // re-fires this observer, which the true check then skips.
                        viewModel.checkPermisions.value = false
                    } else {
                        val dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        dialog.titleText = resources.getString(R.string.permisos_necesarios)
                        dialog.contentText = resources.getString(R.string.permisos_mejorar_conexiones)
                        dialog.confirmText = getString(R.string.entendido)
                        dialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                        dialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                        dialog.setCancelable(false)
                        dialog.setConfirmClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismissWithAnimation()
                            // Opens the scanning settings screen by its action string; the toast
                            // then tells the user where to return afterwards.
                            startActivity(Intent("android.settings.LOCATION_SCANNING_SETTINGS"))
                            Toast.makeText(
                                dialog.context,
                                resources.getString(R.string.pantalla_ir_dispositivos),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        dialog.show()
                    }
                } catch (e: Throwable) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.update_this_device_to_better_connected),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        }

        val llConnect=findViewById<LinearLayout>(R.id.ll_connect)
        llConnect.setOnClickListener {
            // Taps do nothing until a device has been selected.
            if(viewModel.deviceSelected.value!=null){
                startConnectionActivity()
            }
        }

        viewModel.deviceSelected.observe(this) {
            // Any emission, null included, shows the connect row; nothing here hides it again.
            llConnect.visibility = View.VISIBLE
        }

        // A long press skips the connect row and goes straight to the connection screen.
        viewModel.deviceLongSelected.observe(this) {
            if(it!=null){
                startConnectionActivity()
            }
        }

        viewModel.allCompanies.observe(this, {
        })

        viewModel.bluetoothNotEnabled.observe(this, {
            requestBluetoothEnabled()
        })

        // Location state is read once, at creation; returning from settings does not recheck it
        // here.
        val locationEnabled = isLocationEnabled(this)
        viewModel.locationServicesNotEnabled.value = !locationEnabled
        viewModel.locationServicesNotEnabled.observe(this, {
            // The dialog appears only below API level 32, even when location is off.
            if (it == true && Build.VERSION.SDK_INT < 32) {
                requestLocationServices()
            }
        })


    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirm opens Bluetooth settings, and
     * cancel only closes the dialog.
     */
    private fun requestBluetoothEnabled(){
        val dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        dialog.titleText = getString(R.string.title_bluetooth_enabled)
        dialog.contentText = getString(R.string.bluetooth_enabled_needed)
        dialog.confirmText = getString(R.string.enable)
        dialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
        dialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
        dialog.setCancelable(false)
        dialog.setConfirmClickListener {
            dialog.dismiss()
            goToActivity(this, Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        dialog.setCancelButton(getString(R.string.cancel)) {
            dialog.dismissWithAnimation()
        }
        dialog.show()
    }

    /**
     * Any mode other than LOCATION_MODE_OFF counts as enabled. A missing setting yields false, so
     * the location dialog is shown.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        try {
            val locationMode: Int =
                android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE)
            return locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Case-insensitive substring match on the device name. For example, "AB" matches "abc" but not
     * "xyz", and empty text matches every item.
     */
    private fun filter(text: String) {
        val filteredItems = arrayListOf<DevicesAdapter.DeviceItem>()
        for(item in viewModel.devicesAdapter.items){
            if(item.deviceIts.name.lowercase().contains(text.lowercase())){
                filteredItems.add(item)
            }
        }
        // When nothing matches, the adapter keeps showing its previous list rather than an empty
        // one.
        if(!filteredItems.isEmpty()){
            viewModel.devicesAdapter.filterList(filteredItems)
        }
    }

    /**
     * Same dialog pattern as requestBluetoothEnabled, except that confirm opens the location
     * source settings.
     */
    private fun requestLocationServices() {
        val dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        dialog.titleText = getString(R.string.title_location_services)
        dialog.contentText = getString(R.string.location_services_needed)
        dialog.confirmText = getString(R.string.enable)
        dialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
        dialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
        dialog.setCancelable(false)
        dialog.setConfirmClickListener {
            dialog.dismiss()
            goToActivity(this, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        dialog.setCancelButton(getString(R.string.cancel)) {
            dialog.dismissWithAnimation()
        }
        dialog.show()
    }


    override fun onBackPressed() {
        // Back is handled only when the application is an App instance; otherwise the press does
        // nothing.
        val app = application as? App
        if (app != null) {
            // The connection is closed and the scan stopped before leaving, so neither keeps
            // running after this screen is gone.
            app.bleConnectionIts?.close()
            viewModel.stopScan()
            goBack(this)
        }
    }

    private fun startConnectionActivity(){
        // The scan is stopped before opening the connection screen.
        viewModel.stopScan()
        goToActivity(this, Intent(this, ConnectionActivity::class.java))
    }
}
