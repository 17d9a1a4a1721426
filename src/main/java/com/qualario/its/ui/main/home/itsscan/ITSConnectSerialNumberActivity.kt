/*
 * Lets the user confirm or type a device serial number and start a connection to that device,
 * either from text passed in the launching intent or from the input field. onCreate sets up the
 * layout and ScanToConnectQRViewModel, may pre-fill the serial from a scanned string, and
 * registers the button handler and three LiveData observers. onResume then handles a numeric
 * serial passed as an extra. Both the button and the extra path disable the connect button and
 * call getKeyProbe. keyFound then either reports an unknown device or passes the key to
 * searchItsToInsert, and found either opens ConnectionActivity or restores the button for another
 * try.
 */
package com.qualario.its.ui.main.home.itsscan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.qualario.its.R
import com.qualario.its.databinding.ActivityItsScanDataBinding
import com.qualario.its.ui.connection.its.ConnectionActivity
import com.qualario.its.utils.extensions.goToActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ITSConnectSerialNumberActivity : AppCompatActivity() {
    /**
     * Set by QR parsing and on each button press, but the keyFound observer reparses the field
     * rather than reading this property.
     */
    var serialNumber: String = ""
    var lastMac: String = ""
    private lateinit var viewModel: ScanToConnectQRViewModel
    lateinit var binding: ActivityItsScanDataBinding
    /**
     * Refers to the same view as binding.etNumSerie, so text written through either one is read
     * back here.
     */
    private var tvNumSerie: TextView? = null


    override fun onResume() {
        super.onResume()

        // Uses -1, the default for a missing extra, as the marker for no serial. Because this runs
        // in onResume, the lookup repeats every time the screen returns to the foreground, after
        // onCreate has already set binding and viewModel.
        intent.getIntExtra("Id", -1).takeIf { it != -1 }?.let { serialNumberItsToConnect ->
            getDataInitFromAGSItsPro(serialNumberItsToConnect)
        }
    }

    private fun getDataInitFromAGSItsPro(serialNumberItsToConnect: Int) {
        // The number is written into the field first, because the parse below and the keyFound
        // observer both read it back from tvNumSerie.
        binding.etNumSerie.setText(serialNumberItsToConnect.toString())

        // Without a device license nor a session token the connection is refused
        if (viewModel.preferences.deviceLicense.isNullOrEmpty() && viewModel.preferences.token.isNullOrEmpty()) {
            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).also {
                it.titleText = getString(R.string.license_not_valid)
                it.contentText = getString(R.string.license_not_register)
                it.confirmText = getString(R.string.entendido)
                it.confirmButtonBackgroundColor = ContextCompat.getColor(it.context, R.color.colorPrimary)
                it.cancelButtonBackgroundColor = ContextCompat.getColor(it.context, R.color.gray9)
                it.setCancelable(false)
                it.setConfirmClickListener {
                    // Confirming closes the activity, so no probe is sent without credentials.
                    finish()
                    it.dismissWithAnimation()
                }
                it.show()
            }
            return
        }

        Toast.makeText(this, getString(R.string.serial_number_detected), Toast.LENGTH_LONG).show()
        binding.tvTitleCode.text = "${getString(R.string.search_its)} ${tvNumSerie?.text} ${getString(R.string.for_init_session)}"
        binding.tvTitleCode.setTextColor(Color.parseColor("#019C04"))
        // Disabled the same way as in the button handler, so no second probe can start until
        // keyFound or found re-enables the button.
        binding.btnInitConnectionIts.apply {
            isEnabled = false
            isClickable = false
            setBackgroundColor(resources.getColor(R.color.gray_btn_bg_color))
            setTextColor(resources.getColor(R.color.black))
        }

        Integer.parseInt(tvNumSerie!!.text.toString()).let {
            viewModel.getKeyProbe(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_its_scan_data)
        val provider = ViewModelProvider(this)
        viewModel = provider.get(ScanToConnectQRViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        tvNumSerie = findViewById(R.id.etNumSerie)

        val fromString: String? = intent.getStringExtra("value")
        fromString?.let { getNumberSerial(it) }

        title = resources.getString(R.string.confirm_serial_number_its)
        binding.tvTitleCode.text = resources.getString(R.string.scan_or_add_sn)

        // Validates the field, switches the UI into a waiting state and then sends the probe. The
        // button stays disabled until an observer resets it.
        findViewById<Button>(R.id.btnInitConnectionIts).setOnClickListener { view ->


            lastMac = ""
            serialNumber = tvNumSerie!!.text.toString()
            val length = tvNumSerie?.text?.length!!


            // Accepts one to six characters. For example, "1234567" has length 7 and only shows a
            // toast, while "123456" goes on to the probe.
            if (length > 6 || tvNumSerie?.text!!.toString() == "" || tvNumSerie?.text?.length == 0) {

                Toast.makeText(this, getString(R.string.device_serial_number_invalid), Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            } else {


                binding.tvTitleCode.text = "${getString(R.string.search_its)} ${tvNumSerie?.text} ${getString(R.string.for_init_session)}"
                binding.tvTitleCode.setTextColor(Color.parseColor("#019C04"))
                view.apply {
                    isEnabled = false
                    isClickable = false
                }
                binding.btnInitConnectionIts.setBackgroundColor(resources.getColor(R.color.gray_btn_bg_color))
                binding.btnInitConnectionIts.setTextColor(resources.getColor(R.color.black))

                Integer.parseInt(tvNumSerie!!.text.toString()).let {
                    viewModel.getKeyProbe(it)
                }


            }



        }

        viewModel.apply {
            // Handles the outcome of getKeyProbe. "ERROR_KEY" restores the button and shows a
            // dialog. "CONNECTED_OTHER_DEVICE" leaves the screen unchanged, so the button stays
            // disabled. Any other value is treated as the key for the device.
            keyFound.observe(this@ITSConnectSerialNumberActivity) {
                when (it) {
                    "ERROR_KEY" -> {
                        binding.tvTitleCode.text = getString(R.string.device_not_recognized)
                        binding.tvTitleCode.setTextColor(Color.parseColor("#FF0000"))
                        binding.btnInitConnectionIts.apply {
                            isEnabled = true
                            isClickable = true
                            text = getString(R.string.iniciar_conexi_n)
                            setBackgroundColor(resources.getColor(R.color.colorAccent))
                            setTextColor(resources.getColor(R.color.white))
                        }
                        SweetAlertDialog(this@ITSConnectSerialNumberActivity, SweetAlertDialog.ERROR_TYPE).also {
                            it.titleText = getString(R.string.device_not_recognized)
                            it.contentText = getString(R.string.device_not_available_to_your_user)
                            it.confirmText = getString(R.string.entendido)
                            it.confirmButtonBackgroundColor = ContextCompat.getColor(it.context, R.color.colorPrimary)
                            it.cancelButtonBackgroundColor = ContextCompat.getColor(it.context, R.color.gray9)
                            it.setCancelable(false)
                            it.setConfirmClickListener {
                                it.dismissWithAnimation()
                            }
                            it.show()
                        }
                    }
                    "CONNECTED_OTHER_DEVICE" -> {}
                    else -> {

                        // The serial is read from the field at the moment the key arrives, and
                        // that value is sent together with the key.
                        val serialNumber = Integer.parseInt(tvNumSerie!!.text.toString())
                        viewModel.searchItsToInsert(serialNumber, it!!)
                    }
                }
            }

            found.observe(this@ITSConnectSerialNumberActivity) {
                when (it) {
                    true -> {
                        // stopScan is called before navigating, and finish removes this screen so
                        // Back does not return to it.
                        viewModel.stopScan()
                        goToActivity(this@ITSConnectSerialNumberActivity, Intent(this@ITSConnectSerialNumberActivity, ConnectionActivity::class.java))
                        finish()

                    }
                    false -> {
                        // The reset runs on the main dispatcher, where view changes must happen.
                        // It restores the same enabled button style as the ERROR_KEY branch.
                        GlobalScope.launch(Dispatchers.Main) {
                            binding.tvTitleCode.text = getString(R.string.intente_el_enlace_de_nuevo)
                            binding.tvTitleCode.setTextColor(Color.parseColor("#FF0000"))
                            binding.btnInitConnectionIts.apply {
                                isEnabled = true
                                isClickable = true
                                text = getString(R.string.iniciar_conexi_n)
                                setBackgroundColor(resources.getColor(R.color.colorAccent))
                                setTextColor(resources.getColor(R.color.white))
                            }

                        }

                    }
                    null -> {}
                }
            }
            // Any status text the view model publishes replaces the title line, including text set
            // earlier by the handlers above.
            text.observe(this@ITSConnectSerialNumberActivity){
                binding.tvTitleCode.text = it.toString()
            }

        }


    }

    /**
     * Fills the field from scanned text when that text has the expected host. A fixed marker
     * string only prompts the user to scan, and anything else marks the input as bad and shows an
     * example hint.
     */
    private fun getNumberSerial(strUser: String) {
        binding.tvTitleCode.text=""
        binding.tvTitleCode.setTextColor(Color.parseColor("#000000"))
        when{
            strUser.contains("www.vendor-site.example") -> {
                // The serial number is the six characters before the closing bracket of the split list's text
                val latMac = strUser.split("&")
                val mac = latMac[0].split("?c=")
                val value2 = mac.toString()
                var vacia: String
                vacia = value2.substring(value2.length - 7, value2.length - 1)

                serialNumber = vacia
                tvNumSerie!!.text = serialNumber
                binding.tvTitleCode.text=resources.getString(R.string.serial_numbe_device)

            }
            // Only an exact match on this marker string reaches this branch. It changes the title
            // to the scan prompt and leaves the field untouched.
            strUser =="XX¿?!"->{
                binding.tvTitleCode.text=resources.getString(R.string.scan_its_qr)
            }
            else ->{
                // The title is shown in red, and a hint gives an example serial. The field itself
                // is not cleared.
                binding.tvTitleCode.text = resources.getString(R.string.serial_number_bad)
                binding.tvTitleCode.setTextColor(Color.RED)
                tvNumSerie!!.hint = getString(R.string.example_number)
            }
        }


    }


}
