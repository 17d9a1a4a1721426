/*
 * Shows the splash layout, then reacts to the two values published by SplashViewModel. A non-empty
 * language code is applied to the base context's resources. An Ok license state routes to one of
 * three screens chosen from permission flags in LocalPreferences. NeedInput or Invalid opens the
 * license screen after a two-second pause. Each navigation finishes the splash, so Back does not
 * return to it.
 */
package com.qualario.its.ui.splash

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.ui.license.LicenseActivity
import com.qualario.its.ui.main.home.HomeActivity
import com.qualario.its.ui.main.home.SelectBaseActivity
import com.qualario.its.ui.main.home.SelectItsActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var splashViewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Scoping the view model to this activity lets it survive configuration changes, so the
        // license check started in its init is not repeated on rotation.
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        splashViewModel.lang.observe(this, { lang ->
            lang!!.let {
                // An empty code leaves the current locale untouched.
                if (it.isNotEmpty()) {
                    this.changeLang(it)
                }
            }
        })
        // NeedCheck reaches the empty else branch, so no navigation happens for it.
        splashViewModel.licenseState.observe(this) { licenseState ->
            if (licenseState != null) {
                when (licenseState) {
                    LicenseState.Ok -> goToDevicesActivity()
                    LicenseState.NeedInput, LicenseState.Invalid -> {
                        // Keep the splash visible briefly before asking for a license
                        GlobalScope.launch() {
                            // 2000 ms keeps the splash on screen before the license prompt.
                            delay(2000)
                            goToLicenseActivity()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Copies the current configuration rather than editing it in place, then sets the locale both
     * as the process default and on the copy; for "es" this builds Locale("es") and pushes it into
     * the base context's resources.
     */
    private fun changeLang(lang: String) {
        log("ConsoleLogger changeLang langCode $lang")
        val locale = Locale(lang)
        val config = Configuration(resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Routing: with both base permissions set it goes to HomeActivity; with only
     * PERMISO_BASE_VEHICULOS set it goes to SelectBaseActivity; with neither, or with only
     * PERMISO_BASE_ITS, it goes to SelectItsActivity.
     */
    private fun goToDevicesActivity() {
        if (LocalPreferences.PERMISO_BASE_VEHICULOS && LocalPreferences.PERMISO_BASE_ITS) {
            this.goToActivity(Intent(this, HomeActivity::class.java))
        } else if (LocalPreferences.PERMISO_BASE_VEHICULOS) {
            this.goToActivity(Intent(this, SelectBaseActivity::class.java))
        } else {
            // The direction flags are written before the activity starts, so SelectItsActivity can
            // read them when it opens.
            LocalPreferences.ITS_TO_OTHERS = true
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = false
            this.goToActivity(Intent(this, SelectItsActivity::class.java))
        }
        // Finishing the splash removes it from the back stack after every route.
        finish()
    }

    /**
     * Internal rather than private, so code elsewhere in the module can call it.
     */
    internal fun goToLicenseActivity() {
        this.goToActivity(Intent(this, LicenseActivity::class.java))
        finish()
    }
}
