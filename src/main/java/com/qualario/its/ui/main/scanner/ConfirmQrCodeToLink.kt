/*
 * Activity that links an ITS probe to a serial number and a zone, then reacts to the results
 * reported by its view model. The serial comes from a scanned code in the "value" extra or is
 * typed into etNumSerie; the zone comes from the spinner or, when "other" is chosen, from the
 * etNumSerie2 field. The link button stores the serial, optionally refreshes the database first,
 * and then runs linkDevices, which validates both fields before calling linkedDevicesMti. LiveData
 * observers then drive the title text, delayed ITS connection calls and the closing dialogs. The
 * views looked up in onCreate are shared by all of these callbacks.
 */
package com.qualario.its.ui.main.scanner

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.databinding.ActivityConfirmQrCodeLinkBinding
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.goToActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfirmQrCodeToLink : AppCompatActivity(), KoinComponent, AdapterView.OnItemSelectedListener {

    private lateinit var binding: ActivityConfirmQrCodeLinkBinding
    private lateinit var viewModel: ConfirmQrCodeToLinkViewModel
    /**
     * Set in onCreate and then dereferenced with !!, so any code that reads this field or
     * tvZoneRead must run after onCreate.
     */
    private var tvSerialNumber: TextView? = null
    private var tvZoneRead: TextView? = null
    /**
     * Filled from a scanned code or from the serial field when the link button is pressed.
     */
    var serialNumber = ""
    private val  preferences : Preferences by inject() //Obtenemos acceso a las clase por Inyección

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Reemplazamos setContentView por el que usa dataBinding
        binding = DataBindingUtil.setContentView(this,R.layout.activity_confirm_qr_code_link)
        // Scoping the view model to this activity keeps its LiveData values across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(ConfirmQrCodeToLinkViewModel::class.java)

        //Activamos las actualizaciones del View Model  del Binding
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        tvSerialNumber = findViewById(R.id.etNumSerie)
        tvZoneRead = findViewById(R.id.etNumSerie2)

        // Both retry buttons restart scanning in ActivityEscanear and close this screen, so this
        // screen is not left on the back stack behind it.
        findViewById<ImageView>(R.id.btnTryAgain).setOnClickListener {
            goToActivity(this,Intent(this, ActivityEscanear::class.java))
            finish()
        }

        findViewById<ImageView>(R.id.btnTryAgain2).setOnClickListener {
            goToActivity(this,Intent(this, ActivityEscanear::class.java))
            finish()
        }

        title = resources.getString(R.string.confirm_serial_number_its)
        binding.tvTitleCode.text = resources.getString(R.string.scan_or_add_sn)
        binding.tvTitleCode2.text = resources.getString(R.string.add_localization)+"\n"+
                resources.getString(R.string.la_sonda_its)

        // When both flags are set, the ION label wins because it is applied second.
        if (LocalPreferences.MTI_TO_ITS)
            binding.btnLinkToMTi.text = resources.getString(R.string.linking_mti)
        if (LocalPreferences.ION_TO_ITS)
             binding.btnLinkToMTi.text = resources.getString(R.string.linking_ion)


        // Registering an observer, even one with an empty body, keeps these LiveData active while
        // the activity is started.
        viewModel.allCompanies.observe(this) {
        }
        viewModel.allThermograph.observe(this) {
        }

        viewModel.thermographUpdate.observe(this, Observer {
            // The !! means a null posted to thermographUpdate would crash here. True marks a
            // finished database refresh, which then continues the linking that the button click
            // deferred.
            if (it!!){
                linkDevices()
                // Update de Termographo y Thermographo Setting logrado
                viewModel.thermographUpdate.postValue(false) //ponemos en estado final para no relanzar otro setObserver
            }
        })


        // The free-text zone field, its retry button and its label stay hidden until the spinner
        // selects "other".
        binding.etNumSerie2.visibility = View.INVISIBLE
        binding.btnTryAgain2.visibility = View.INVISIBLE
        binding.textView10.visibility = View.INVISIBLE

        //configurar las zonas
        val zoneArray = arrayListOf<String>( resources.getString(R.string.zona1) ,
                                    resources.getString(R.string.zona2) ,
                                    resources.getString(R.string.zona3) ,
                                    resources.getString(R.string.zona4) ,
                                    resources.getString(R.string.other) )

        // Position 4 is the fifth entry, "other". A Spinner also reports its initial selection, so
        // locationNew starts as the first zone.
        findViewById<Spinner>(R.id.spinnerSelectZone)?.apply {
            adapter = ArrayAdapter(this@ConfirmQrCodeToLink, android.R.layout.simple_spinner_dropdown_item, zoneArray)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener, AdapterView.OnItemLongClickListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    when(position) {
                        4 -> {
                            // Selecting "other" stores that label and reveals the field where a
                            // custom zone is scanned or typed. The real value is copied later from
                            // tvZoneRead.
                            viewModel.locationNew.value = this@ConfirmQrCodeToLink.resources.getString(R.string.other)
                            binding.etNumSerie2.visibility = View.VISIBLE
                            binding.btnTryAgain2.visibility = View.VISIBLE
                            binding.textView10.visibility = View.VISIBLE
                        }
                        else -> {
                            parent?.let{
                                viewModel.locationNew.value =  parent.getItemAtPosition(position).toString()
                                binding.etNumSerie2.visibility = View.INVISIBLE
                                binding.btnTryAgain2.visibility = View.INVISIBLE
                                binding.textView10.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                    return true
                }

            }
        }


        // The serial is read from the text field at click time, so a manual edit overrides a
        // scanned value.
        findViewById<Button>(R.id.btnLinkToMTi).setOnClickListener {
            serialNumber = tvSerialNumber!!.text.toString()
            LocalPreferences.LAST_DEVICE_CONNECTED = serialNumber
            // The device type is recorded alongside the serial before any linking starts.
            LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "09"
            // If a refresh is needed, linking waits for the thermographUpdate observer. Otherwise
            // it runs at once.
            if (preferences.needUpdateDatabase())
                viewModel.updateDataBBDD()
            else linkDevices()
        }

        viewModel.dispositivoReconocido.observe(this, Observer {

            // A value of false blocks the device with a dialog that cannot be cancelled and whose
            // confirm button closes the screen. Any other value, including null, continues to the
            // linking step.
            if (it == false) {
                val svAlerta = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.dipositivo_no_reconocido))
                    .setContentText(getString(R.string.este_dispositivo_no_est_permitido_para_tu_usuario))
                    .setConfirmText(getString(R.string.entendido))
                    .setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                    .setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                svAlerta.setCancelable(false)

                svAlerta.setConfirmClickListener {
                    svAlerta.dismissWithAnimation()
                    finish()
                }

                svAlerta.show()

            } else {

                // For a spinner zone the label is copied into tvZoneRead. For "other" the custom
                // text already in that field is kept.
                if(viewModel.locationNew.value!=resources.getString(R.string.other))
                    tvZoneRead!!.text = viewModel.locationNew.value

                // Same 14-character limit as in linkDevices. For example, "Zona 1" (6 characters)
                // connects after 3 s, while an empty or 14+ character zone just closes the screen
                // after 3 s.
                if ((tvZoneRead!!.text.length < 14)&&(tvZoneRead!!.text.isNotEmpty())) {
                    binding.tvTitleCode.text = resources.getString(R.string.linking_device)
                    binding.tvTitleCode.setTextColor(Color.parseColor("#FFAB00"))

                    //ligar la primera parte de Termofrafo y cuando se confirme su ligado ligar la segunda parte.
                    Handler().postDelayed({
                        // This method will be executed once the timer is over
                        binding.tvTitleCode.text = resources.getString(R.string.new_location_its)
                        binding.tvTitleCode.setTextColor(Color.parseColor("#019C04"))
                        // The toInt call relies on linkDevices having already accepted the serial
                        // as a parsable integer.
                        viewModel.conectWithIts(tvSerialNumber!!.text.toString().toInt(),tvZoneRead!!.text.toString())
                    }, 3000)
                } else{
                    binding.tvTitleCode.text = resources.getString(R.string.linking_device)
                    binding.tvTitleCode.setTextColor(Color.parseColor("#FFAB00"))
                    Handler().postDelayed({
                        // This method will be executed once the timer is over
                        finish()
                    }, 3000)
                }
            }
        })


        viewModel.statusConectionIts.observe(this, Observer {

            // Only ConnectErr changes the text colour. Connecting shows the same disconnected text
            // as Disconnect, and the other states keep whatever colour was set before.
            when(it) {
                BLEConnectionState.Disconnect -> {
                    binding.tvTitleCode.text = resources.getString(R.string.its_disconected)
                }
                BLEConnectionState.Connecting -> {
                    binding.tvTitleCode.text = resources.getString(R.string.its_disconected)
                }
                BLEConnectionState.ConnectOk -> {
                    binding.tvTitleCode.text = resources.getString(R.string.its_connected)
                }
                BLEConnectionState.LoginErr -> {
                    binding.tvTitleCode.text = resources.getString(R.string.try_again_connection)
                }
                BLEConnectionState.ConnectErr -> {
                    binding.tvTitleCode.text = resources.getString(R.string.error_login)
                    binding.tvTitleCode.setTextColor(Color.parseColor("#FF0000"))
                }
                else -> {}
            }
        })


        viewModel.locationUpdated.observe(this, Observer {

            // On true, confirming closes the app's current ITS BLE connection before finishing.
            // This happens only when the application object is an App. Any other value, including
            // null, shows the warning dialog.
            if (it==true) {
                val svAlerta = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(resources.getString(R.string.changes_oks))
                    .setContentText(resources.getString(R.string.all_changes_ok))
                    .setConfirmText(getString(R.string.entendido))
                    .setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                    .setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                svAlerta.setCancelable(false)

                svAlerta.setConfirmClickListener {
                    //Cerramos la conexion Actual
                    val app = application as? App
                    app?.let {
                      it.bleConnectionIts?.close()
                      svAlerta.dismissWithAnimation()
                        finish()
                    }
                }
                svAlerta.show()
            } else {

                val svAlerta = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(resources.getString(R.string.ubication_error))
                    .setContentText(resources.getString(R.string.link_but_not_location))
                    .setConfirmText(getString(R.string.entendido))
                    .setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                    .setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                svAlerta.setCancelable(false)

                svAlerta.setConfirmClickListener {
                    svAlerta.dismiss()
                    finish()
                }
                svAlerta.show()
            }
        })

        // Tomamos el número de serie. Del codigo obtenido por el lector de Código de Barras
        val value = intent.getStringExtra("value")
        // Without the extra, the screen starts with empty fields and waits for manual entry.
        if (value != null) {
            getNumberSerial(value)
        }
    }

    /**
     * Called from the link button or after a database refresh. It decides between showing an error
     * prompt and calling linkedDevicesMti.
     */
    private fun linkDevices () {

        // A serial is accepted only with 1 to 6 digits. Anything else shows a prompt for a new
        // serial number and links nothing.
        if ((tvSerialNumber!!.text.length > 6) || tvSerialNumber?.text.isNullOrEmpty() ||
            tvSerialNumber!!.text.toString().toIntOrNull() == null) {
            binding.tvTitleCode.text = resources.getString(R.string.set_new_serialnumber)
            binding.tvTitleCode.setTextColor(Color.parseColor("#EE330B"))
        } else {
            // An empty zone passes here. It is only rejected later, in the dispositivoReconocido
            // observer, which then closes the screen instead of connecting.
            if ((tvZoneRead!!.text.isNotEmpty()) &&(tvZoneRead!!.text.length >= 14)) {
                binding.tvTitleCode.text = resources.getString(R.string.large_location)
                binding.tvTitleCode.setTextColor(Color.parseColor("#EE330B"))
            }else {
                viewModel.linkedDevicesMti()
            }
        }
    }

    /**
     * Función encargada de leer el codigo del QR. Si es el número de serie viene como una URL
     * con los parámetros ?c=500000&n=1, si es una ubicación viene como ags-zona:<ubicación>
     * @param strUser String
     */
    private fun getNumberSerial(strUser: String) {
        // Resets the title text and colour so that an error or progress state from an earlier read
        // does not linger.
        binding.tvTitleCode.text = ""
        binding.tvTitleCode.setTextColor(Color.parseColor("#000000"))
        when {
            strUser.contains("www.qr-check.example") -> {
                // extraer de la lectura la siguiente cadena: 500000 del ejemplo anterior
                val numCompanies = strUser.split("&")[0].split("?c=").toString()
                val leng = numCompanies.length
                // Exactly six characters are always taken, whatever the length of the number after
                // "?c=".
                serialNumber = numCompanies.substring((leng - 7), (leng - 1))

                tvSerialNumber!!.text = serialNumber

                //show deviceDetails
                binding.tvTitleCode.text = resources.getString(R.string.serial_numbe_device)

            }
            // Takes the text between the first and second colon, so "ags-zona:Dock" gives "Dock".
            // Without a colon the zone field is left unchanged.
            strUser.contains("ags-zona") -> {
                strUser.split(":").getOrNull(1)?.let { tvZoneRead!!.text = it }
            }
            // A fixed marker value that only asks the user to scan the ITS.
            strUser=="XX\u00bf?!" -> {
                binding.tvTitleCode.text = resources.getString(R.string.scan_its)
            }
            else -> {
                // Any other content is rejected: the title turns red and the serial field shows an
                // example hint.
                binding.tvTitleCode.text = "" + resources.getString(R.string.serial_number_bad)
                binding.tvTitleCode.setTextColor(Color.RED)
                tvSerialNumber!!.hint = "Ej: 51"
            }
        }
    }

    /**
     * Mirrors the spinner's anonymous listener, toggling the custom-zone views in the same way and
     * also showing a toast with the chosen zone.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(position) {
            4 -> {
                Toast.makeText(this, resources.getString(R.string.other), Toast.LENGTH_SHORT).show()
                viewModel.locationNew.value = resources.getString(R.string.other)
                binding.etNumSerie2.visibility = View.VISIBLE
                binding.btnTryAgain2.visibility = View.VISIBLE
                binding.textView10.visibility = View.VISIBLE

            }
            else -> {
                parent?.let{
                    viewModel.locationNew.value =  parent.getItemAtPosition(position).toString()
                    Toast.makeText(this, parent.getItemAtPosition(position).toString() , Toast.LENGTH_SHORT).show()
                    binding.etNumSerie2.visibility = View.INVISIBLE
                    binding.btnTryAgain2.visibility = View.INVISIBLE
                    binding.textView10.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
