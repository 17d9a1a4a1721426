/*
 * Shows a linked device's name, firmware, bootloader and library versions, and lets the user link
 * or unlink devices. Data flows one way: MtisDataViewModel exposes LiveData, and observers here
 * copy each value into a bound view. The link state in itsConectado drives botonUI, which switches
 * which of the two buttons is usable. Link and unlink requests are sent only while
 * LocalPreferences.ITS_CONECTED is true. When itemUnlink emits, the device type is mapped to a
 * fixed code and the id is zero-padded before being passed to unLinkedDevicesMTI.
 */
package com.qualario.its.ui.main.ui.bases.linkdeviceconnected

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.ActivityMtisDataBinding
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.dialog.CustomDialogFragment

/**
 * Screen whose view state lives in MtisDataViewModel, so values survive configuration changes
 * while the activity is recreated.
 */
class MtiDataActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMtisDataBinding
    var customDialogFragment: CustomDialogFragment? = null
    private lateinit var viewModel: MtisDataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(MtisDataViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mtis_data)
        binding.deviceListAdapterLinked.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.deviceListAdapterLinked.itemAnimator = DefaultItemAnimator()

        binding.viewModel = viewModel
        // Setting the lifecycle owner lets binding expressions in the layout observe the
        // ViewModel's LiveData; without it they would not refresh.
        binding.lifecycleOwner = this
        val textView = findViewById<TextView>(R.id.text_title)

        viewModel.nameDeviceMti.observe(this) {
            binding.textTitle.text = it
        }
        viewModel.firmware.observe(this) {
            binding.tvVersionFirm.text = it
        }

        viewModel.versionBootloader.observe(this) {
            binding.tvBootloader.text = it
        }
        viewModel.versionLibrary.observe(this) {
            binding.tvLibFirm.text = it
        }

        // Cada vez que se actualiza el valor itsConectado se llama a botonUI para manejar los botones
        viewModel.itsConectado.observe(this) {
            // Link-state changes are ignored while ITS_CONECTED is false, so the buttons keep
            // their previous state until a connection exists.
            if (LocalPreferences.ITS_CONECTED){
                botonUI(it)
            }
        }


        findViewById<Button>(R.id.btnEnlazarDispositivo).setOnClickListener {
            binding.tvIcanConectado.text = getString(R.string.linking_device)
            if (LocalPreferences.ITS_CONECTED) {
                // The request is sent only while connected; the label above changes either way.
                viewModel.sendRequestLinkedMTI()
            }
        }

        viewModel.itemUnlink.observe(this) { unLink ->
            unLink?.let {
                // Each known type string maps to its own code, and an unknown type sends nothing.
                if (unLink.typeDevices == "iTS") {
                    // The id is parsed as an integer and padded to six digits, so "42" becomes
                    // "000042"; a non-numeric id makes toInt throw.
                    val responseIdDevice = String.format("%06d", unLink.idDevice.toInt())
                    viewModel.unLinkedDevicesMTI("09", responseIdDevice)
                }
                if (unLink.typeDevices == "iON") {
                    val responseIdDevice = String.format("%06d", unLink.idDevice.toInt())
                    viewModel.unLinkedDevicesMTI("14", responseIdDevice)
                }
                if (unLink.typeDevices == "iCAN") {
                    val responseIdDevice = String.format("%06d", unLink.idDevice.toInt())
                    viewModel.unLinkedDevicesMTI("13", responseIdDevice)
                }
            }
        }

        findViewById<Button>(R.id.btnUnlinkDispositivo).setOnClickListener {
            if (LocalPreferences.ITS_CONECTED) {
                // Unlinks the last connected device using the same code as the iTS branch, with
                // the stored id passed unchanged.
                viewModel.unLinkedDevicesMTI("09", LocalPreferences.LAST_DEVICE_CONNECTED)
            }
        }
    }


    /**
     * A null state counts as not linked, because only true selects the linked branch.
     */
    private fun botonUI(itsConected: Boolean?){
        // The two buttons are always set to opposite states: when linked, only unlink is enabled,
        // shown red, with link grey.
        if (itsConected == true){
            binding.tvIcanConectado.text = getString(R.string.this_device_is_linked)
            binding.tvIcanConectado.setTextColor(ContextCompat.getColor(this, R.color.green_600))
            // boton de enlace
            binding.btnEnlazarDispositivo.isEnabled = false
            binding.btnEnlazarDispositivo.isClickable = false
            binding.btnEnlazarDispositivo.text = getString(R.string.link)
            binding.btnEnlazarDispositivo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnEnlazarDispositivo?.setBackgroundColor(ContextCompat.getColor(this, R.color.graye8))
            //boton de desenlazar
            binding.btnUnlinkDispositivo.isEnabled = true
            binding.btnUnlinkDispositivo.isClickable = true
            binding.btnUnlinkDispositivo.text = getString(R.string.unlink)
            binding.btnUnlinkDispositivo?.setBackgroundColor(ContextCompat.getColor(this, R.color.red_400))
       }else{
            // When not linked, the link button is enabled and green, and unlink is disabled and
            // grey.
            binding.tvIcanConectado.text = getString(R.string.this_device_not_linked)
            binding.tvIcanConectado.setTextColor(ContextCompat.getColor(this, R.color.orange_600))
            //boton de enlace
            binding.btnEnlazarDispositivo.isEnabled = true
            binding.btnEnlazarDispositivo.isClickable = true
            binding.btnEnlazarDispositivo.text = getString(R.string.link)
            binding.btnEnlazarDispositivo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnEnlazarDispositivo?.setBackgroundColor(ContextCompat.getColor(this, R.color.green_300))
            //boton de desenlazar
            binding.btnUnlinkDispositivo.isEnabled = false
            binding.btnUnlinkDispositivo.isClickable = false
            binding.btnUnlinkDispositivo.text = getString(R.string.unlink)
            binding.btnUnlinkDispositivo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnUnlinkDispositivo?.setBackgroundColor(ContextCompat.getColor(this, R.color.graye8))
        }
    }
}
