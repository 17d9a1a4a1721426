/*
 * Lets the user enter a numeric client code, look up that company through CompanyPrintViewModel,
 * see its name and mail, and mail it a file whose path comes from the launching intent. The check
 * button stores the code in LocalPreferences.ID_CLIENT and then calls checkCompanie. The
 * dataClient observer shows or hides the company views, and the send button needs the
 * write-storage permission and non-null SMTP data before it calls send. The statusSendMail
 * observer reports progress; on OK it shows a dialog whose confirm button leaves the screen, while
 * the back button is refused during SENDING.
 */
package com.qualario.its.ui.report

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CompanyPrint : AppCompatActivity() {

    private lateinit var viewModel: CompanyPrintViewModel
    private lateinit var etCompanyNumber: EditText
    private lateinit var btnCheck: ImageButton
    private lateinit var backFloatingActionButton: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_company_print)

        backFloatingActionButton = findViewById<FloatingActionButton>(R.id.fab_back)
        btnCheck = findViewById<ImageButton>(R.id.btnCheckCompanie)
        etCompanyNumber = findViewById<EditText>(R.id.editTextTextPersonName)

        viewModel = ViewModelProvider(this).get(CompanyPrintViewModel::class.java)
        viewModel.dataSmtp.observe(this){
        }

        // ---------------------------------------------------- COMPANY INFORMATION --------------------------------------------------------------------
        val tvNumberCheck = findViewById<TextView>(R.id.textView15)
        val ivCompanie = findViewById<ImageView>(R.id.ivCompanie)
        val tvCompanieName = findViewById<TextView>(R.id.tvCompanieName)
        val ivEmail = findViewById<ImageView>(R.id.ivEmail)
        val tvEmail = findViewById<TextView>(R.id.tvEmail)
        val clContainer = findViewById<ConstraintLayout>(R.id.cl_container)
        val tvInfoMail = findViewById<TextView>(R.id.tv_InfoMail)

        val flSendMail = findViewById<FrameLayout>(R.id.fl_sendMail)
        // Captured by both the dataClient observer and the send listener; it stays empty until a
        // client with a non-empty name arrives.
        var mailToSend = ""

        // Every result view starts hidden until a lookup result or an invalid entry changes it.
        tvNumberCheck.visibility = View.INVISIBLE
        ivCompanie.visibility = View.INVISIBLE
        tvCompanieName.visibility = View.INVISIBLE
        ivEmail.visibility = View.INVISIBLE
        tvEmail.visibility = View.INVISIBLE
        clContainer.visibility = View.INVISIBLE
        tvInfoMail.visibility = View.INVISIBLE

        viewModel.dataClient.observe(this){ data ->
            if(data.name.isEmpty()){
                // An empty name counts as not found. tvNumberCheck is already visible from the
                // check click, and its text gets ID_CLIENT appended, so code 42 shows the
                // not-found text followed by " 42".
                tvNumberCheck.text = this.resources.getString(R.string.not_found_client) + " " + LocalPreferences.ID_CLIENT
                ivCompanie.visibility = View.INVISIBLE
                tvCompanieName.visibility = View.INVISIBLE
                ivEmail.visibility = View.INVISIBLE
                tvEmail.visibility = View.INVISIBLE
                clContainer.visibility = View.INVISIBLE
                tvInfoMail.visibility = View.INVISIBLE
            }else{
                tvCompanieName.text = data.name
                tvEmail.text = data.mail
                mailToSend = data.mail.toString()

                // On a match, the status line is hidden and all six company and mail views are
                // shown.
                tvNumberCheck.visibility = View.INVISIBLE
                ivCompanie.visibility = View.VISIBLE
                tvCompanieName.visibility = View.VISIBLE
                ivEmail.visibility = View.VISIBLE
                tvEmail.visibility = View.VISIBLE
                clContainer.visibility = View.VISIBLE
                tvInfoMail.visibility = View.VISIBLE
            }
        }

        flSendMail.setOnClickListener {

            hideKeyboard()
            // Without the permission, this requests it with request code 225 and returns without
            // sending. This listener does not retry after the request, so sending takes another
            // tap once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.i("Mensaje", "No se tiene permiso para leer.")
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 225)
            } else {
                // A send happens only once the view model holds SMTP data; otherwise a toast
                // reports the failure.
                if(viewModel.dataSmtp.value != null){
                    val intent: Intent = getIntent()
                    // The path is read as a String extra under EXTRA_STREAM. If it is missing,
                    // getStringExtra returns null and the tap does nothing.
                    intent.getStringExtra(Intent.EXTRA_STREAM)?.let { it1 ->
                        viewModel.send(
                            mailToSend,
                            it1,
                            resources.getString(R.string.ticket_entrega_temp),
                            applicationContext
                        )
                    }
                }else{
                    Toast.makeText(this, resources.getString(R.string.data_smtp_fail), Toast.LENGTH_SHORT).show()
                }
            }
        }

        btnCheck.setOnClickListener {

            // toIntOrNull yields null for empty text, non-digits or values beyond Int range, so
            // "12a" and "99999999999" are both rejected by the check below.
            val companyNumber = etCompanyNumber.text?.toString()?.toIntOrNull()
            if (etCompanyNumber.text == null || etCompanyNumber.text.isEmpty() || companyNumber == null){
                tvNumberCheck.visibility = View.VISIBLE
                tvNumberCheck.text = this.resources.getString(R.string.write_valid_code)
                tvNumberCheck.setTextColor(this.resources.getColor(R.color.red_300))
                ivCompanie.visibility = View.INVISIBLE
                tvCompanieName.visibility = View.INVISIBLE
                ivEmail.visibility = View.INVISIBLE
                tvEmail.visibility = View.INVISIBLE
                clContainer.visibility = View.INVISIBLE
                tvInfoMail.visibility = View.INVISIBLE
            }else{
                // checkCompanie takes no argument, and the not-found message reads
                // LocalPreferences.ID_CLIENT, so the code is stored before the lookup starts.
                LocalPreferences.ID_CLIENT = companyNumber
                tvNumberCheck.visibility = View.VISIBLE
                tvNumberCheck.text = resources.getString(R.string.checking_client_list)

                viewModel.checkCompanie() // Obtener la info de la empresa

                hideKeyboard()
            }

        }

        // Reads the current status value at click time rather than waiting for the observer.
        backFloatingActionButton.setOnClickListener {
            // Only a send in progress blocks leaving.
            if(viewModel.statusSendMail.value == CompanyPrintViewModel.StatusMail.SENDING){
                Toast.makeText(this,
                    getString(R.string.el_correo_se_est_enviando_esper_confirmaci_de_envio_correcto_antes_de_volver_atras)
                    , Toast.LENGTH_SHORT).show()
            }else{
                goBack(this)
            }
        }
        // -------------------------------------------------------- STATUS SEND E-MAIL ---------------------------------------------------------------------
        viewModel.statusSendMail.observe(this) {
            // Maps each StatusMail state to what the user sees; only OK leaves the screen.
            when(it){
                // NONE clears any earlier progress or failure text.
                CompanyPrintViewModel.StatusMail.NONE -> tvInfoMail.text = ""
                CompanyPrintViewModel.StatusMail.SENDING -> tvInfoMail.text = this.resources.getString(R.string.sendding)
                CompanyPrintViewModel.StatusMail.OK -> {

                    val sweet = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(resources.getString(R.string.send))
                        .setContentText(resources.getString(R.string.send_ok))
                        .setConfirmText(this.getString(R.string.entendido))
                        .setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                        .setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                    // The dialog cannot be dismissed by back or an outside tap, so the confirm
                    // button is the only way out.
                    sweet.setCancelable(false)

                    sweet.setConfirmClickListener { sDialog ->
                        sDialog.dismissWithAnimation()
                        // Leaving happens only after confirmation, so the success message is seen
                        // before the screen closes.
                        goBack(this)
                    }

                    sweet.show()

                }
                // FAIL keeps the user here with the error text. The status is no longer SENDING,
                // so the back button works again and another send can be tried.
                CompanyPrintViewModel.StatusMail.FAIL -> {
                    tvInfoMail.text = this.resources.getString(R.string.send_bad)
                }
            }
        }

    }


    /**
     * Uses the focused view when there is one, and otherwise a new View that is not attached to
     * any window.
     */
    fun Activity.hideKeyboard() {
        hideKeyboard(currentFocus ?: View(this))
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window that owns the view's
     * token, with no extra flags.
     */
    fun Context.hideKeyboard(view: View) {
        val imm: InputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }
}
