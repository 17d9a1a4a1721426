/*
 * Decides the license state once, when the view model is created. It logs the stored preferences
 * and publishes the saved language. It then either posts NeedInput straight away or checks the
 * stored license through LicenseApi on an IO coroutine. On success the response is saved into
 * preferences before Ok is posted. On failure Invalid is posted only if preferences say
 * revalidation is due; otherwise the cached license is kept and Ok is posted. SplashActivity
 * observes lang and licenseState to navigate.
 */
package com.qualario.its.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.nameVersionBySDKAndroid
import com.qualario.itslib.LicenseApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SplashViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves these by-inject properties lazily, on first access in init.
     */
    private val logger: Logger  by inject()
    private val app :App by inject()

    /**
     * Built directly rather than injected, so every view model gets its own instance.
     */
    private val licenseApi = LicenseApi()
    private val preferences: Preferences by inject()

    val lang = MutableLiveData<String>()
    /**
     * Written with postValue from both init and the IO coroutine; observers receive the value on
     * the main thread.
     */
    val licenseState = MutableLiveData<LicenseState>()

    init {
        logger.d("Preferences.lang = " + preferences.lang)
        logger.d("Preferences.deviceLicense set = " + preferences.deviceLicense.isNotEmpty())
        logger.d("Preferences.deviceDescription = " + preferences.deviceDescription)
        logger.d("Preferences.licenseOkDate = " + preferences.licenseOkDate)
        logger.d("Preferences.databaseDate = " + preferences.databaseDate)
        logger.d("Preferences.needInputLicense = " + preferences.needInputLicense())
        logger.d("Preferences.needCheckLicense = " + preferences.needCheckLicense())

        // The language is published before the license decision, so it can be applied before any
        // navigation.
        lang.value = preferences.lang
        if (preferences.needInputLicense()) {
            licenseState.postValue(LicenseState.NeedInput)
        } else {
            // The stored license string is passed as the serial, together with the Android ID and
            // the stored description.
            checkLicense(app.androidId, preferences.deviceLicense,preferences.deviceDescription)
        }
    }

    private fun checkLicense(deviceId: String, serial: String,description:String) {
        GlobalScope.launch(Dispatchers.IO) {
            val packageInfo = app.applicationContext.packageManager.getPackageInfo(app.applicationContext.packageName, 0)
            // toString() turns a null versionName into the text "null" rather than throwing.
            val versionName = packageInfo.versionName.toString()
            val auth = LocalPreferences.URL_LOGIN_APP
            // Sends the device ID, serial, description, app version, Android version name and
            // login URL; the result exposes ok, data, message, expiration, token and permissions.
            val licenseResponse = licenseApi.checkLicense(
                deviceId,
                serial,
                description,
                versionName,
                nameVersionBySDKAndroid,
                auth
            )

            logger.d("licenseResponse ok = "+licenseResponse.ok + " data = " + licenseResponse.data+ " message = " + licenseResponse.message)
            if (licenseResponse.ok) {
                // Saves the serial and description again, along with the server's data,
                // expiration, token and permissions, before Ok is posted.
                preferences.update(
                    serial,
                    description,
                    licenseResponse.data,
                    licenseResponse.expiration,
                    licenseResponse.token,
                    licenseResponse.permissions
                )
                // checkPermission runs before Ok is posted in both Ok branches, so it has finished
                // before the activity reacts.
                preferences.checkPermission()
                licenseState.postValue(LicenseState.Ok)
            } else {
                // A failed check is only fatal once the license actually needs re-validation
                if (preferences.needCheckLicense()) {
                    licenseState.postValue(LicenseState.Invalid)
                } else {
                    // A failed call of any kind still yields Ok while the stored license is not
                    // yet due for revalidation.
                    preferences.checkPermission()
                    licenseState.postValue(LicenseState.Ok)
                }
            }
        }
    }
}
