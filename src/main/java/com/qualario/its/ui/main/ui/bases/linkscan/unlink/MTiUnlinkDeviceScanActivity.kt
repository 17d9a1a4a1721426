/*
 * Lists devices and unlinks the one the view model reports as selected. onCreate builds the view
 * model and binding, then observes itemUnlink. For each emitted item it writes the device id and a
 * type code into LocalPreferences, then calls an unlink method on the view model. Flowmeters take
 * a separate call that gets the id as an argument.
 */
package com.qualario.its.ui.main.ui.bases.linkscan.unlink

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiUnlinkBinding
import com.qualario.its.utils.LocalPreferences

class MTiUnlinkDeviceScanActivity : AppCompatActivity() {

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes of
     * this activity.
     */
    private lateinit var viewModel : MTiUnlinkDeviceScanViewModel
    private lateinit var binding : FragmentMtiUnlinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(MTiUnlinkDeviceScanViewModel::class.java)
        binding = DataBindingUtil.setContentView(this , R.layout.fragment_mti_unlink)
        // A span count of 1 shows the device list as a single column.
        binding.deviceListAdapter.layoutManager = GridLayoutManager(this , 1)
        binding.deviceListAdapter.itemAnimator = DefaultItemAnimator()

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        viewModel.itemUnlink.observe(this , Observer {
            // Null emissions are ignored. Each branch tests for an exact type string, so a type
            // matching none changes no preferences and unlinks nothing.
            it?.let {
                if (it.typeDevices == "iTS") {
                    // %06d zero-pads the id to six digits, e.g. 42 becomes "000042". Both
                    // preferences are set before unLinkedDevices is called.
                    LocalPreferences.LAST_DEVICE_CONNECTED = String.format("%06d", it.idDevice.toInt()) //Guardar ID dispositivo
                    LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "09" //Tipo de dispositivo
                    viewModel.unLinkedDevices()
                }
                if (it.typeDevices == "Sensor de Puerta") {
                    LocalPreferences.LAST_DEVICE_CONNECTED = String.format("%06d", it.idDevice.toInt()) //Guardar ID dispositivo
                    LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "12" //Tipo de dispositivo
                    viewModel.unLinkedDevices()
                }
                if (it.typeDevices == "iON") {
                    LocalPreferences.LAST_DEVICE_CONNECTED = String.format("%06d", it.idDevice.toInt()) //Guardar ID dispositivo
                    LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "14" //Tipo de dispositivo
                    viewModel.unLinkedDevices()
                }
                if (it.typeDevices == "iCAN") {
                    LocalPreferences.LAST_DEVICE_CONNECTED = String.format("%06d", it.idDevice.toInt()) //Guardar ID dispositivo
                    LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "13" //Tipo de dispositivo
                    viewModel.unLinkedDevices()
                }
                // Only the type code is stored here; LAST_DEVICE_CONNECTED keeps its previous
                // value, and the id is passed directly to unLinkedDevicesFlowmeters instead.
                if (it.typeDevices == "Caudalimetro") { //Si el dispositivo es un Caudalímetro
                    LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "00" //Guardando último tipo de dispositivo conectado
                    viewModel.unLinkedDevicesFlowmeters(it.idDevice) //Desvincular el caudalímetro
                }
            }
        })


    }




}
