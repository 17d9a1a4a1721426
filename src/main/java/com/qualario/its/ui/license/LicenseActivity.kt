/*
 * Collects a license key and a description, checks them locally and passes them with the device's
 * Android ID to LicenseViewModel for verification. The view model's LiveData fields fill the
 * inputs, show error text and report a LicenseState. Ok leads to the next screen, and Invalid or
 * NetworkProblem shows a message. A TextWatcher rewrites the license field while the user types,
 * so a complete key is exactly 14 characters, which the button's length check relies on. The next
 * screen depends on two LocalPreferences permission flags, and the activity finishes after
 * navigating.
 */
package com.qualario.its.ui.license

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.ui.main.home.HomeActivity
import com.qualario.its.ui.main.home.SelectBaseActivity
import com.qualario.its.ui.main.home.SelectItsActivity
import com.qualario.its.utils.FontHelper
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.getAndroidId
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import com.qualario.itslib.LicenseApi
import com.qualario.itslib.LicenseApi.Code401Error.*

class LicenseActivity : AppCompatActivity() {

    // Nullable because it is assigned from findViewById in onCreate; the TextWatcher also writes
    // its formatted text back through it.
    private var licenseEditText: EditText? = null
    private lateinit var licenseViewModel: LicenseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)

        log(this, "LicenseActivity.onCreate")
        // ViewModelProvider keeps the same view model across configuration changes, and the
        // LiveData observers below receive its latest values again when they are registered.
        licenseViewModel = ViewModelProvider(this).get(LicenseViewModel::class.java)

        val appName = findViewById<TextView>(R.id.tv_appname)
        licenseEditText = findViewById(R.id.et_license)
        val descriptionEditText = findViewById<EditText>(R.id.et_alias)
        val button = findViewById<Button>(R.id.button)
        val errorLicense = findViewById<TextView>(R.id.tv_message)

        val tvAndroidId = findViewById<TextView>(R.id.tvAndroidID)
        tvAndroidId.visibility = View.VISIBLE
        // The same Android ID shown here is the identifier sent with checkLicense.
        tvAndroidId.text = getAndroidId(this)

        licenseViewModel.deviceLicense.observe(this) { s ->
            licenseEditText?.setText(s)
        }
        licenseViewModel.deviceDescription.observe(this) { s ->
            descriptionEditText.setText(s)
        }
        licenseViewModel.errorMessageLicense.observe(this) { s ->
            errorLicense.text = s
            errorLicense.visibility = View.VISIBLE
        }
        // Any other state leaves the screen unchanged.
        licenseViewModel.licenseState.observe(this) { state->
            when (state) {
                LicenseState.Ok              -> goToDevicesActivity()
                LicenseState.Invalid        ->{
                    errorLicense.text = this.getString(R.string.license_not_valid)
                    errorLicense.visibility = View.VISIBLE
                }
                LicenseState.NetworkProblem ->{
                    errorLicense.text = this.getString(R.string.license_network_problem)
                    errorLicense.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        appName?.typeface = FontHelper.rubikRegularTypeface
        licenseEditText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        licenseEditText?.addTextChangedListener(createTextWatcherLicense())

        button?.setOnClickListener { v: View? ->
            hideKeyboard(this)
            val licence = licenseEditText?.text?.toString() ?: ""
            val description = descriptionEditText?.text?.toString() ?: ""

            // 14 is the length of a complete formatted key: 12 characters plus two dashes, such as
            // ABCD-EFGH-IJKL. The description needs at least 3 characters. The error text is
            // hidden and the check starts only when both tests pass.
            if (licence.length < 14) {
                errorLicense.text = getString(R.string.license_format_not_valid)
                errorLicense.visibility = View.VISIBLE
            } else if (description.length < 3) {
                errorLicense.text = getString(R.string.description_format_not_valid)
                errorLicense.visibility = View.VISIBLE
            } else {
                errorLicense.visibility = View.INVISIBLE
                licenseViewModel.checkLicense(getAndroidId(this), licence, description)
            }
        }
    }

    private fun getStringError(response: LicenseApi.Code401Error?): String {
        return when (response) {
            PETICION_INCORRECTA -> resources.getString(R.string.peticion_incorrecta)
            APP_NO_VALIDA -> resources.getString(R.string.app_no_valida)
            LICENCIA_NO_VALIDA -> resources.getString(R.string.license_not_valid)
            COLABORADOR_NO_IDENTIFICADO -> resources.getString(R.string.colaborador_no_identificado)
            OTRA_LICENCIA_PARA_ESTA_APP -> resources.getString(R.string.otra_licencia_para_esta_app)
            ACCESO_BLOQUEADO -> resources.getString(R.string.acceso_bloqueado)
            LICENCIA_NO_PERMITIDA -> resources.getString(R.string.licencia_no_permitida)
            LICENCIA_NO_DISPONIBLE -> resources.getString(R.string.licencia_no_disponible)
            CODIGO_COLABORADOR_NECESARIO -> resources.getString(R.string.codigo_colaborador_necesario)
            NO_REGISTRO_APP -> resources.getString(R.string.no_registro_app)
            NO_VALIDAR_APP -> resources.getString(R.string.no_validar_app)
            else -> resources.getString(R.string.desconocido)
        }
    }

    fun hideKeyboard(activity: Activity){
        // If no view has focus, a new View is created so there is still a view whose window token
        // can be passed.
        hideKeyboard(activity, activity.currentFocus?:View(activity))
    }

    fun hideKeyboard(context: Context, view: View){
        val imm: InputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun goToDevicesActivity() {
        // With both permissions the app goes to HomeActivity, and with only the vehicle permission
        // to SelectBaseActivity. Otherwise the ITS-to-others flag is set, the other two mode flags
        // are cleared, and SelectItsActivity opens.
        if (LocalPreferences.PERMISO_BASE_VEHICULOS && LocalPreferences.PERMISO_BASE_ITS) {
            goToActivity(this, Intent(this, HomeActivity::class.java))
        } else if (LocalPreferences.PERMISO_BASE_VEHICULOS) {
            goToActivity(this, Intent(this, SelectBaseActivity::class.java))
        } else {
            LocalPreferences.ITS_TO_OTHERS = true
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = false
            goToActivity(this, Intent(this, SelectItsActivity::class.java))
        }
        // Finishing removes this screen from the back stack, so Back does not return to license
        // entry.
        finish()
    }

    // Formats the license as upper-case groups of four characters separated by dashes, at most 12 characters.
    private fun createTextWatcherLicense() = object : TextWatcher {
        private var text = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // setText below triggers this listener again. Because text already holds the formatted
            // value, the repeated call returns here instead of looping.
            if (text.compareTo(s.toString()) == 0) {
                return
            }
            // Example: typing "abcd efgh-ijklmno" strips spaces and dashes, upper-cases to
            // ABCDEFGHIJKLMNO, and turns O into 0, giving ABCDEFGHIJKLMN0. It then keeps the first
            // 12 characters, ABCDEFGHIJKL, and inserts dashes to give ABCD-EFGH-IJKL.
            val sUpperCase = s.toString().replace(" ", "").replace("-", "")
            // A dash goes before indices 4 and 8 but never before the first character, so the
            // result has at most two dashes.
            val mask = sUpperCase.uppercase().replace("O", "0").let {
                if (it.length > 12) it.substring(0, 12) else it
            }.foldIndexed(StringBuilder()) { index, acc, c ->
                if (index > 0 && index % 4 == 0) acc.append("-")
                acc.append(c)
            }.toString()
            text = mask
            licenseEditText?.setText(text)
            // The cursor is moved to the end because setText resets the selection, and this keeps
            // further typing appending.
            licenseEditText?.setSelection(text.length)
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
