/*
 * Shows the device's Android id, app version, license and description, and lets the user pick one
 * of six languages by tapping a flag. Each tap goes to SettingsViewModel.saveLang, and the view
 * model's selectedLang LiveData comes back into selectFlag, which highlights the chosen flag and
 * shows the language name. A button schedules SplashActivity through AlarmManager and then ends
 * the process.
 */
package com.qualario.its.ui.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.ui.splash.SplashActivity
import com.qualario.its.utils.extensions.androidId
import com.qualario.its.utils.extensions.goBack
import com.qualario.its.utils.extensions.log

class SettingsActivity : AppCompatActivity() {

    private lateinit var settingsViewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        title = getString(R.string.settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        log("LocationActivity.onCreate")

        // Scoping the view model to this activity keeps it, and its loaded values, across
        // configuration changes.
        settingsViewModel = ViewModelProvider(this@SettingsActivity).get(SettingsViewModel::class.java)

        val spFlag: ImageView = findViewById(R.id.iv_sp_flag)
        val enFlag: ImageView = findViewById(R.id.iv_en_flag)
        val frFlag: ImageView = findViewById(R.id.iv_fr_flag)
        val geFlag: ImageView = findViewById(R.id.iv_ge_flag)
        val poFlag: ImageView = findViewById(R.id.iv_po_flag)
        val itFlag: ImageView = findViewById(R.id.iv_it_flag)
        findViewById<TextView>(R.id.tvAndroidIdSetting).text = "${getString(R.string.android_id)} ${androidId}"
        langTextView =  findViewById(R.id.tv_lang)
        val button: Button = findViewById(R.id.b_restart)
        // The order here must match langCodes and langs, because one index links a flag, its code
        // and its name. For example, tapping geFlag (index 3) saves "de", and selectFlag then
        // shows "Deutsch".
        flags = arrayOf(spFlag, enFlag, frFlag, geFlag, poFlag, itFlag)

        for (index in flags.indices) {
            val flag = flags[index]
            flag.isClickable = true
            // Each listener captures its own loop index, so every flag saves its own code.
            flag.setOnClickListener {
                settingsViewModel.saveLang(langCodes[index])
            }
        }

        val pInfo: PackageInfo? = packageManager.getPackageInfo(packageName, 0)
        if (pInfo != null) {
            findViewById<TextView>(R.id.tv_version).text = "${getString(R.string.version)} ${pInfo.versionName}"
        }

        settingsViewModel.deviceLicense.observe(this@SettingsActivity){ license ->
            findViewById<TextView>(R.id.tv_license).text = license
        }

        settingsViewModel.deviceDescription.observe(this@SettingsActivity){ description ->
            findViewById<TextView>(R.id.tv_description).text = description
        }

        // This fires with the stored language once the init post arrives and again after each
        // saveLang, so the highlighted flag follows the saved value.
        settingsViewModel.selectedLang.observe(this@SettingsActivity){ code ->
            selectFlag(code)
        }


        button.setOnClickListener { restartApp() }

    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            goBack()
            true
        } else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * These fields are set in onCreate before the observers are attached, so selectFlag can use
     * them safely.
     */
    private lateinit var flags: Array<ImageView>
    private lateinit var langTextView: TextView
    private val langs = arrayOf("Español", "English", "Français", "Deutsch", "Português", "Italiano")
    private val langCodes = arrayOf("es", "en", "fr", "de", "pt", "it")

    private fun selectFlag(lang: String) {
        // An empty code leaves the flags and the label unchanged.
        if (lang.isEmpty()) return
        val index = langCodes.indexOf(lang)
        // An unknown code gives index -1 and no flag, so no alpha changes. langs.getOrNull(-1) is
        // also null, so the label stays as it is.
        val flag = if(index > -1) {
            flags.getOrNull(index)
        } else {
            null
        }

        if(flag != null){
            // The chosen flag is fully opaque and the other five are dimmed to 0.4.
            flags.forEach { item ->
                item.alpha = if(item == flag) {
                    1.0f
                } else {
                    0.4f
                }
            }
        }
        langs.getOrNull(index)?.let { langTextView.text = it }

    }


    // Schedules the splash screen to start shortly, then ends the process.
    private fun restartApp() {
        try {
            val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
            // This local value shadows the flags field inside this method only.
            val flags = PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE

            val mPendingIntent = PendingIntent.getActivity(
                this,
                123456,
                intent,
                flags
            )
            val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
            // A one-shot RTC alarm 100 ms from now fires the PendingIntent, which launches
            // SplashActivity after this process has gone.
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
            // The alarm is already held by the system service, so it still fires after the process
            // ends.
            System.exit(0)
        } catch (e: Exception) {
            // On failure the stack trace is printed and the app keeps running without a restart.
            e.printStackTrace()
        }
    }

}
