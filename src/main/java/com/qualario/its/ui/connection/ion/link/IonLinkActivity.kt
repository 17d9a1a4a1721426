/*
 * Shows the details of a connected ION device and lets the user link or unlink devices over a BLE
 * connection held by App. onCreate binds the layout to IonLinkViewModel, and its observers copy
 * LiveData values (name, serial, plate, firmware, public IP, clock) into text views. The link and
 * unlink buttons call the view model only while LocalPreferences.ITS_CONECTED is true, and the
 * itsConnected observer switches which button is enabled through botonUI. The back key, the
 * disconnect icon and a lost-connection event each open a dialog that ends in goBack.
 */
package com.qualario.its.ui.connection.ion.link

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.databinding.ActivityIonDataBinding
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack

import java.text.DecimalFormat
import java.text.SimpleDateFormat

class IonLinkActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIonDataBinding
    private lateinit var viewModel: IonLinkViewModel

    /**
     * These lateinit views are assigned in onCreate before the itsConnected observer is
     * registered, and botonUI reads them.
     */
    lateinit var tvIcanConnected: TextView
    lateinit var btnLinkDevice: Button
    lateinit var btnUnlinkDevice: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_ion_data
        )

        // deviceListAdapter is the RecyclerView itself, laid out as a vertical, non-reversed list.
        binding.deviceListAdapter.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.deviceListAdapter.itemAnimator = DefaultItemAnimator()

        viewModel = ViewModelProvider(this).get(IonLinkViewModel::class.java)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets binding expressions in the layout follow the view
        // model's LiveData.
        binding.lifecycleOwner = this

        val tvSerial: TextView = findViewById(R.id.tv_serial)
        val tvFirmware: TextView = findViewById(R.id.tv_firmware)
        val tvAddJust: TextView = findViewById(R.id.tv_adjust)
        val tvMatricula: TextView = findViewById(R.id.tv_matricula)
        tvIcanConnected= findViewById(R.id.tvIcanConectado)
        val tvName: TextView = findViewById(R.id.tv_name)

        var tvDate: TextView =  findViewById(R.id.tv_date)

        val ivDisconnect: ImageView = findViewById(R.id.iv_disconnect)
        // The pattern pads the serial to at least five digits, so 42 shows as "00042", while
        // longer values print in full.
        var df :DecimalFormat = DecimalFormat("00000")

        ivDisconnect.setOnClickListener {
            disconnect()
        }

        /**Declaración de los botones, enlazar y desenlazar dispositivos*/
        btnLinkDevice = findViewById(R.id.btnEnlazarDispositivo)
        btnLinkDevice.setOnClickListener {
            // The status text changes before the check, so when ITS_CONECTED is false the message
            // stays and nothing is sent.
            tvIcanConnected.text= getString(R.string.linking_device)
            if (LocalPreferences.ITS_CONECTED) {
                viewModel.linkedDevices()
            }
        }

        btnUnlinkDevice = findViewById(R.id.btnUnlinkDispositivo)
        btnUnlinkDevice.setOnClickListener {
            tvIcanConnected.text = getString(R.string.unlinking_device)
            if (LocalPreferences.ITS_CONECTED) {
                // This path sends code "09" with LAST_DEVICE_CONNECTED unchanged, unlike the
                // itemUnlink path, which zero-pads the id.
                viewModel.unLinkedDevices("09", LocalPreferences.LAST_DEVICE_CONNECTED)
            }
        }

        // Both formatters use the default locale and time zone and are created once, then reused
        // by the clock observer on the main thread.
        val formatterDate = SimpleDateFormat("dd/MM/yyyy")
        val formatterTime = SimpleDateFormat("HH:mm:ss")

        viewModel.clock.observe(this, Observer {
            // A null clock shows "-". Otherwise the date and time are joined by one space.
            if (it != null) {
                val formatterDate = formatterDate.format(it)
                val formatterTime = formatterTime.format(it)
                tvDate.text = "$formatterDate $formatterTime"
            } else {
                tvDate.text = "-"
            }
        })

        //metodo que confirma la comunicación de bluetooth con la ION
        viewModel.itsConnected.observe(this, Observer {
            // Updates are ignored while ITS_CONECTED is false, so the buttons keep whatever state
            // they last had.
            if (LocalPreferences.ITS_CONECTED) {
                botonUI(it)
            }
        })

        //Método que obtiene el nombre del dispositivo ION
        viewModel.nameDeviceION.observe(this, Observer {
            tvName.text = it
        })

        //Método que obtiene el serial del dispositivo ION
        viewModel.serial.observe(this, Observer {
            tvSerial.text = df.format(it)
        })
        //Método que obtiene la PLACA del dispositivo ION
        viewModel.plate.observe(this, Observer {
            tvMatricula.text = it
        })
        //Método que obtiene la versión del firmware del dispositivo ION
        viewModel.firmware.observe(this, Observer {
            tvFirmware.text = it
        })
        //Método que obtiene la IP pública
        viewModel.ipPublic.observe(this, Observer {
            tvAddJust.text = it
        })
        //Método que se activa al perder la conexión con el dispositivo.
        viewModel.disconnected.observe(this) {
            disconnected()
        }

        /*Mètodos que obtiene el currentDevice que se quiere desenlazar, para hacer el procedimiento del
        * desenlace*/
        viewModel.itemUnlink.observe(this@IonLinkActivity, Observer { currentDevices ->
            currentDevices?.let {
                // The device type picks the unlink code: "iTS" sends "09", "iON" sends "14" and
                // "iCAN" sends "13", each with the id padded to six digits, so "123" becomes
                // "000123". "Caudalimetro" uses a separate call with no id, and any other type
                // does nothing. The type strings are distinct, so at most one branch runs. toInt
                // throws on a non-numeric id.
                if (it.typeDevices == "iTS") {
                    val formato = "%06d".format(currentDevices.idDevice.toInt())
                    viewModel.unLinkedDevices("09", formato)
                }
                if (it.typeDevices == "iON") {
                    val deviceId = it.idDevice.toInt()
                    val formato = "%06d".format(deviceId)
                    viewModel.unLinkedDevices("14", formato)
                }
                if (it.typeDevices == "Caudalimetro") {
                    viewModel.unLinkedDevicesFlowmeters()
                }
                if (it.typeDevices == "iCAN") {
                    val formato = "%06d".format(it.idDevice.toInt())
                    viewModel.unLinkedDevices("13", formato)
                }
            }
        })


    }
    //método que actualiza los botones en la vista
    private fun botonUI(isConnected: Boolean?) {
        // A null value is handled like false, which enables the link button and disables the
        // unlink button.
        if (isConnected == true) {
            tvIcanConnected.text= getString(R.string.this_device_is_linked)
            tvIcanConnected.setTextColor(ContextCompat.getColor(this, R.color.green_600))
            // Both isEnabled and isClickable are set, so the grey button ignores taps.
            btnLinkDevice.isEnabled=false
            btnLinkDevice.isClickable=false
            btnLinkDevice.text=getString(R.string.link)
            btnLinkDevice.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnLinkDevice.setBackgroundColor(ContextCompat.getColor(this, R.color.graye8))
            btnUnlinkDevice.isEnabled=true
            btnUnlinkDevice.isClickable=true
            btnUnlinkDevice.text=getString(R.string.unlink)
            btnUnlinkDevice.setBackgroundColor(ContextCompat.getColor(this, R.color.red_400))
        } else {
            tvIcanConnected.text= getString(R.string.this_device_not_linked)
            tvIcanConnected.setTextColor(ContextCompat.getColor(this, R.color.orange_600))
            btnLinkDevice.isEnabled=true
            btnLinkDevice.isClickable=true
            btnLinkDevice.text=getString(R.string.link)
            btnLinkDevice.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnLinkDevice.setBackgroundColor(ContextCompat.getColor(this, R.color.green_300))
            btnUnlinkDevice.isEnabled=false
            btnUnlinkDevice.isClickable=false
            btnUnlinkDevice.text=getString(R.string.unlink)
            btnUnlinkDevice.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnUnlinkDevice.setBackgroundColor(ContextCompat.getColor(this, R.color.graye8))
        }
    }
    //El botón atrás muestra el diálogo para desconectar
    override fun onBackPressed() {
        // super is never called, so back only opens the confirmation dialog, and leaving happens
        // only through its confirm button.
        disconnect()
    }

    //Método que cierra la conexión con el bluetooth del dispositivo
    private fun disconnect() {

        val sad = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
        sad.titleText = getString(R.string.title_disconnect)
        sad.contentText = getString(R.string.disconnect_confirmation)
        sad.confirmText = getString(R.string.title_disconnect)
        sad.confirmButtonBackgroundColor = this.resources.getColor(R.color.colorAccent, null)
        sad.cancelButtonBackgroundColor = this.resources.getColor(R.color.gray9, null)
        sad.setConfirmClickListener {
            // The dialog is dismissed before the connection closes. If bleConnection is null, the
            // safe call skips close, but goBack still runs.
            sad.dismiss()

            val app = application as App
            app.bleConnection?.close()
            goBack()
        }
        sad.setCancelButton(getString(R.string.cancel)) {
            // Cancelling only hides the dialog and leaves the connection open.
            sad.dismissWithAnimation()
        }
        sad.show()
    }

    //Diálogo que se muestra al perder la conexión con el bluetooth y vuelve atrás
    private fun disconnected() {

        val sad = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
        sad.titleText = getString(R.string.se_ha_perdido_la_conexi_n_con_el_dispositivo)
        sad.confirmText = getString(R.string.cerrar)
        sad.confirmButtonBackgroundColor = this.resources.getColor(R.color.colorAccent, null)
        // The dialog cannot be cancelled, so the user has to press confirm, which always calls
        // goBack without closing bleConnection.
        sad.setCancelable(false)
        sad.setConfirmClickListener {
            sad.dismiss()
            goBack()
        }
        sad.show()
    }
}
