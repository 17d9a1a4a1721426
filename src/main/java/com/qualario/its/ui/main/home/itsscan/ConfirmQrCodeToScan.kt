/*
 * Confirms a device serial number and starts the lookup that leads to a connection. The serial
 * comes either from the "value" extra, parsed by getNumberSerial, or from typing into the field.
 * Pressing the start button validates it, disables the button and asks ScanToConnectQRViewModel
 * for a key. From then on the view model's LiveData drives the screen: keyFound either shows an
 * error and re-enables the button or starts searchItsToInsert, found moves on to
 * ConnectionActivity, and text overwrites the title. The observers use this activity as lifecycle
 * owner, so they update views only while it is active.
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
import com.qualario.its.databinding.ActivityItsScanQrBinding
import com.qualario.its.ui.connection.its.ConnectionActivity
import com.qualario.its.utils.extensions.goToActivity

class ConfirmQrCodeToScan : AppCompatActivity() {

    private lateinit var viewModel: ScanToConnectQRViewModel
    /**
     * Set from a parsed scan and again from the field on each press of the start button.
     */
    var serialNumber = ""
    var lastMac = ""
    private lateinit var binding: ActivityItsScanQrBinding
    private var tvNumSerie: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@ConfirmQrCodeToScan, R.layout.activity_its_scan_qr)
        viewModel = ViewModelProvider(this)[ScanToConnectQRViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        tvNumSerie = findViewById(R.id.etNumSerie)

        // Only a scan result carries this extra, so the field is prefilled before any listener is
        // attached.
        intent.getStringExtra("value")?.let { getNumberSerial(it) }

        // Reopens the scanner and closes this screen, so the next scan arrives in a fresh instance
        // of this activity.
        binding.btnTryAgain.setOnClickListener {
            goToActivity(
                this@ConfirmQrCodeToScan,
                Intent(this@ConfirmQrCodeToScan, ActivityScanToConnect::class.java)
            )
            finish()
        }

        title = resources.getString(R.string.confirm_serial_number_its)
        // With no extra, the screen was opened without a scan, so the title asks to scan or type
        // the serial.
        if (intent.getStringExtra("value") == null) {
            binding.tvTitleCode.text = resources.getString(R.string.scan_or_add_sn)
        }
        findViewById<Button>(R.id.btnInitConnectionIts).setOnClickListener { view ->
            lastMac = ""
            serialNumber = tvNumSerie!!.text.toString()

            // A serial must be 1 to 6 digits. Anything else shows a toast, and no lookup starts.
            if (tvNumSerie?.text?.length!! > 6 ||  tvNumSerie?.text == null || tvNumSerie?.text?.isEmpty() == true ||
                tvNumSerie?.text.toString().toIntOrNull() == null) {
                Toast.makeText(
                    this@ConfirmQrCodeToScan,
                    getString(R.string.device_serial_number_invalid),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            binding.tvTitleCode.text = getString(R.string.search_its) + " " + tvNumSerie?.text + " " + getString(
                R.string.for_init_session
            )
            binding.tvTitleCode.setTextColor(Color.parseColor("#019C04"))
            // The button stays disabled until keyFound reports ERROR_KEY, the only branch here
            // that re-enables it.
            view.isEnabled = false
            view.isClickable = false
            binding.btnInitConnectionIts.setBackgroundColor(resources.getColor(R.color.gray_btn_bg_color))
            binding.btnInitConnectionIts.setTextColor(resources.getColor(R.color.black))
            // The checks above guarantee the text parses as an Int.
            viewModel.getKeyProbe(tvNumSerie!!.text.toString().toInt())
        }

        viewModel.keyFound.observe(this) {
            // ERROR_KEY restores the button to its enabled colours and shows a blocking error
            // dialog.
            if (it == "ERROR_KEY") {
                binding.tvTitleCode.text = getString(R.string.device_not_recognized)
                binding.tvTitleCode.setTextColor(Color.parseColor("#FF0000"))
                binding.btnInitConnectionIts.isEnabled = true
                binding.btnInitConnectionIts.isClickable = true
                binding.btnInitConnectionIts.text = getString(R.string.iniciar_sesion)
                binding.btnInitConnectionIts.setBackgroundColor(resources.getColor(R.color.colorAccent))
                binding.btnInitConnectionIts.setTextColor(resources.getColor(R.color.white))
                val alert = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                alert.setTitleText(getString(R.string.device_not_recognized))
                alert.setContentText(getString(R.string.device_not_available_to_your_user))
                alert.setConfirmText(getString(R.string.entendido))
                alert.setConfirmButtonBackgroundColor(ContextCompat.getColor(alert.context, R.color.colorPrimary))
                alert.setCancelButtonBackgroundColor(ContextCompat.getColor(alert.context, R.color.gray9))
                // Not cancelable, so only the confirm button closes the dialog.
                alert.setCancelable(false)
                alert.setConfirmClickListener {
                    alert.dismissWithAnimation()
                }
                alert.show()
            } else if (it != "CONNECTED_OTHER_DEVICE") {
                viewModel.searchItsToInsert(tvNumSerie!!.text.toString().toInt(), it!!)
            }
        }

        viewModel.found.observe(this) {
            if (it == true) {
                // The scan is stopped before leaving, and finish keeps this screen out of the back
                // stack.
                viewModel.stopScan()
                goToActivity(this@ConfirmQrCodeToScan, Intent(this@ConfirmQrCodeToScan, ConnectionActivity::class.java))
                finish()
            }
        }

        // Every message the view model posts replaces whatever title the branches above set.
        viewModel.text.observe(this ) {
            binding.tvTitleCode.text = it.toString()
        }


    }

    private fun getNumberSerial(strUser: String) {
        binding.tvTitleCode.text = ""
        binding.tvTitleCode.setTextColor(Color.parseColor("#000000"))
        // The text before the first "&" is split on "?c=" and the list is turned into a string.
        // The six characters before its closing bracket are the serial: a first part ending in
        // "?c=123456" gives "[..., 123456]", which yields "123456".
        if (strUser.contains("www.vendor-site.example")) {
            val array = strUser.split("&")
            val numbers = array[0].split("?c=").toString()
            val end = numbers.length
            val num = numbers.substring(end - 7, end - 1)
            serialNumber = num
            tvNumSerie!!.setText(serialNumber)
            binding.tvTitleCode.text = resources.getString(R.string.serial_numbe_device)
        } else if (strUser == "XX¿?!") {
            binding.tvTitleCode.text = resources.getString(R.string.scan_its_qr)
        } else {
            // Any other text is rejected in red, and the field gets an example hint.
            binding.tvTitleCode.text = resources.getString(R.string.serial_number_bad)
            binding.tvTitleCode.setTextColor(Color.RED)
            tvNumSerie!!.setHint(getString(R.string.example_number))
        }
    }
}
