/*
 * Lets the user pick a device in one of two ways: type a name into an autocomplete field filled
 * from the view model's vehicle list and confirm it, or choose one of two search links that open
 * BaseDevicesSearchActivity. onCreate binds the layout to SelectBaseViewModel and observes its
 * LiveData: the vehicle list, error messages, the downloading flag that drives the progress bar,
 * the Bluetooth scan check and the pending permissions. State is shared with other screens through
 * LocalPreferences flags, which are read to shape the layout and written just before each
 * navigation.
 */
package com.qualario.its.ui.main.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.databinding.ActivitySelectBaseBinding
import com.qualario.its.ui.connection.mti.search.BaseDevicesSearchActivity
import com.qualario.its.ui.main.adapters.CustomArrayAdapter
import com.qualario.its.ui.main.ui.devicesgprs.DeviceGprsActivity
import com.qualario.its.ui.settings.SettingsActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.goToActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectBaseActivity : AppCompatActivity() {

    private lateinit var viewModel: SelectBaseViewModel
    private lateinit var binding: ActivitySelectBaseBinding

    /**
     * The two search links disable themselves when tapped, so they are re-enabled here when the
     * user comes back; otherwise they would stay dead after returning from the search screen.
     */
    override fun onResume() {
        super.onResume()
        binding.linkFromION.isEnabled = true
        binding.linkFromMTiS.isEnabled = true
        if (LocalPreferences.PERMISO_BASE_VEHICULOS) {
            binding.ivBackSelectBase.visibility = View.VISIBLE
        } else {
            binding.ivBackSelectBase.visibility = View.VISIBLE
        }
        // The settings menu icon is hidden for users with PERMISO_BASE_ITS and shown for everyone
        // else.
        if (LocalPreferences.PERMISO_BASE_ITS) {
            binding.ivMenuSelectBases.visibility = View.GONE
        } else {
            binding.ivMenuSelectBases.visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initActivityData or any listener runs, because they
        // all use the lateinit binding and would throw if it were still unset.
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_select_base)
        viewModel = ViewModelProvider(this).get(SelectBaseViewModel::class.java)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets layout expressions bound to viewModel follow its
        // LiveData updates.
        binding.lifecycleOwner = this

        val btnAceptar = findViewById<Button>(R.id.button2)
        val textView = findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)

        initActivityData()

        textView.setDropDownBackgroundResource(R.drawable.autocomplete_popup_background)
        // With a threshold of 2, suggestions start only from the second character: typing "A"
        // shows nothing, while "AB" filters the list.
        textView.setThreshold(2)


        // Each new list stops the progress indicator, clears the status text where the timeout
        // message is shown, and replaces the adapter with the new entries.
        viewModel.vehiclesList.observe(this, {
            viewModel.downloading.postValue(false)
            binding.textView21.text = ""
            val adapter =
                CustomArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, it)
            textView.setAdapter(adapter)
        })

        // The checks run in order: empty input, then no list loaded, then an exact match with a
        // list entry. A partial name such as a typed prefix fails the match and gets the last
        // toast. Only when registerVehicule returns true does the screen switch to GPRS mode, open
        // DeviceGprsActivity and finish, so Back will not return here.
        btnAceptar.setOnClickListener {
            if (binding.autoCompleteTextView.text == null || binding.autoCompleteTextView.text.length == 0) {
                Toast.makeText(this, getString(R.string.escriba_el_nombre_de_un_dispositivo_en_la_lista), Toast.LENGTH_SHORT).show()
            } else if (viewModel.vehiclesList.value === null || viewModel.vehiclesList.value!!.isEmpty()) {
                Toast.makeText(this, getString(R.string.no_se_han_podido_cargar_la_lista_de_dispositivos_del_servidor), Toast.LENGTH_SHORT).show()
            }
            else if (viewModel.vehiclesList.value!!.contains(binding.autoCompleteTextView.text.toString())) {
                if (viewModel.registerVehicule(binding.autoCompleteTextView.text.toString())) {
                    LocalPreferences.GPRS = true
                    goToActivity(this, Intent(this, DeviceGprsActivity::class.java))
                    finish()
                } else Toast.makeText(this, getString(R.string.comprueba_el_nombre_del_dispositivo_buscado), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.debe_seleccionar_un_dispositivo_de_la_lista), Toast.LENGTH_SHORT).show()
            }
        }
        binding.ivBackSelectBase.setOnClickListener {
            goBack(this)
        }

        binding.ivMenuSelectBases.setOnClickListener {
            goToActivity(this, Intent(this, SettingsActivity::class.java))
        }


        // Only messages containing "time out" are shown to the user, and they also stop the
        // spinner. Any other error text is ignored by this observer.
        viewModel.errorMessage.observe(this, {
            if (it.contains("time out")) {
                binding.textView21.text = getString(R.string.no_se_ha_podido_establecer_conexi_n_con_el_servidor_reintentalo_de_nuevo)
                viewModel.downloading.postValue(false)
            }
        })

        val spinner: ProgressBar? = findViewById(R.id.progressBar)
        // The progress bar is wired only if the layout has one. A null downloading value leaves
        // its visibility unchanged.
        spinner?.let { progressBar -> viewModel.downloading.observe(this, { bool ->
            bool?.let {
                progressBar.visibility = (if(bool) View.VISIBLE else View.GONE)
            }
        }) }

        // On Android 9 and later this reads the global setting "ble_scan_always_enabled". A value
        // of 1 clears the flag. Any other value opens a dialog that sends the user to the location
        // scanning settings. Below Android 9 nothing happens. If the setting is missing, getInt
        // throws, and the catch shows a toast instead.
        viewModel.checkPermisions.observe(this) { checPermissins: Boolean? ->
            if (checPermissins == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        val status = Settings.Global.getInt(
                            applicationContext.contentResolver,
                            "ble_scan_always_enabled"
                        )
                        if (status == 1) {
                            // Setting the flag to false fires this observer again, but the true
                            // check stops it there, so it does not loop.
                            viewModel.checkPermisions.value = false
                        } else {
                            val dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            dialog.titleText = resources.getString(R.string.permisos_necesarios)
                            dialog.contentText =
                                resources.getString(R.string.permisos_mejorar_conexiones)
                            dialog.confirmText = getString(R.string.entendido)
                            dialog.setConfirmButtonBackgroundColor(
                                resources.getColor(
                                    R.color.colorAccent,
                                    null
                                )
                            )
                            dialog.setCancelButtonBackgroundColor(
                                resources.getColor(
                                    R.color.gray9,
                                    null
                                )
                            )
                            // The dialog cannot be dismissed by Back or an outside tap; only the
                            // confirm button closes it.
                            dialog.setCancelable(false)
                            dialog.setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                                val enableBtIntent =
                                    Intent("android.settings.LOCATION_SCANNING_SETTINGS")
                                startActivity(enableBtIntent)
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
        }
        // Permission names are collected from the emitted list, and a null list counts as empty.
        // The request is launched in a coroutine only when at least one name is present.
        viewModel.listPermission.observe(this, {
            val listPermission: MutableList<String> = ArrayList()
            if (it != null) {
                for (permision in it) {
                    listPermission.add(permision.permission)
                }
            }
            if (listPermission.isNotEmpty()) {
                GlobalScope.launch {
                    viewModel.permision.request(listPermission)
                }
            }
        })

        // The three route flags are set so that only the chosen route is true before the search
        // screen opens. The link stays disabled until onResume.
        binding.linkFromMTiS.setOnClickListener {
            binding.linkFromMTiS.isEnabled = false
            LocalPreferences.MTI_TO_ITS = true
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ION_TO_ITS = false
            goToActivity(this, Intent(this, BaseDevicesSearchActivity::class.java))
        }

        binding.linkFromION.setOnClickListener {
            binding.linkFromION.isEnabled = false
            LocalPreferences.MTI_TO_ITS = false
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ION_TO_ITS = true
            goToActivity(this, Intent(this, BaseDevicesSearchActivity::class.java))
        }
    }

    /** Configura las opciones de conexión según el permiso de consulta de datos GPRS */
    private fun initActivityData() {
        // With GPRS permission, both radio buttons are shown and the Bluetooth option is
        // preselected. Without it, the radio buttons and the clMatricula panel are hidden, and
        // clBluetooth keeps whatever visibility the layout gives it.
        val permissionToConsultGprs = LocalPreferences.PERMISSION_TO_CONSULT_GPRS_DATA
        if (permissionToConsultGprs) {
            binding.radioButton2.isChecked = false
            binding.radioButton.isChecked = true
            binding.clMatricula.visibility = View.GONE
            binding.clBluetooth.visibility = View.VISIBLE
            binding.textView16.text = getString(R.string.elige_una_de_las_2_opciones_disponibles)
        } else {
            binding.clMatricula.visibility = View.GONE
            binding.radioButton2.visibility = View.GONE
            binding.radioButton.visibility = View.GONE
            binding.textView16.text = getString(R.string.seleccione_el_dispositivo_con_el_que_quiere_conectarse)
        }
    }

    /**
     * The two radio buttons are kept mutually exclusive by hand: checking one unchecks the other
     * and swaps which panel is visible. Choosing Bluetooth clears GPRS, while choosing the other
     * option leaves GPRS alone; it is set to true only after a successful registration.
     */
    fun onRadioButtonClicked(view: View) {
        // Is the button now checked?
        if (view is RadioButton) {
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.radioButton ->
                    if (checked) {
                        binding.radioButton2.isChecked = false
                        binding.clMatricula.visibility = View.GONE
                        binding.clBluetooth.visibility = View.VISIBLE
                        LocalPreferences.GPRS = false
                    }
                R.id.radioButton2 ->
                    if (checked) {
                        binding.radioButton.isChecked = false
                        binding.clBluetooth.visibility = View.GONE
                        binding.clMatricula.visibility = View.VISIBLE
                    }
            }
        }
    }

    /**
     * After the default Back handling, goBack is also called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goBack(this)
    }
}
