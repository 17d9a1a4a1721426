/*
 * Loads the license, description and language from the injected Preferences into LiveData when it
 * is created, and saves a chosen language back to Preferences.
 */
package com.qualario.its.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val preferences: Preferences by inject()


    val deviceLicense = MutableLiveData<String>()
    val deviceDescription = MutableLiveData<String>()
    val selectedLang = MutableLiveData<String>()


    /**
     * postValue delivers these values on the main thread later, so observers get them once they
     * start observing.
     */
    init {
        deviceLicense.postValue(preferences.deviceLicense)
        deviceDescription.postValue(preferences.deviceDescription)
        selectedLang.postValue(preferences.lang)
    }

    /**
     * The language is written to Preferences first, and observers are then notified at once with
     * setValue, so this must be called on the main thread.
     */
    fun saveLang(lang: String) {
        preferences.lang = lang
        selectedLang.value = lang
    }



}
