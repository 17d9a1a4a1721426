/*
 * Loads companies, thermographs and permission statuses into LiveData when the view model is
 * created, and writes new records back through the repositories. The init block starts three
 * independent IO coroutines, so the three LiveData fields can fill in any order. Inserting a
 * company also recomputes a developer flag in preferences from the stored key.
 */
package com.qualario.its.ui.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.Thermographs
import com.qualario.its.repository.CompaniesRepository
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.md5
import com.qualario.itslib.hexToByteArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.beldevia.lib.mintpermissions.MintPermissionsController
import ru.beldevia.lib.mintpermissions.models.MintPermissionStatus

class HomeViewModel : ViewModel(), KoinComponent {
    private val companiesRepository: CompaniesRepository by inject()
    private val thermographRepository: ThermographRepository by inject()
    private val preferences: Preferences by inject()
    val permision: MintPermissionsController by inject()

    val listPermission = MutableLiveData<List<MintPermissionStatus>>()

    val allCompanies: MutableLiveData<List<Companies>> =
        MutableLiveData()

    val allThermographs: MutableLiveData<List<Thermographs>> =
        MutableLiveData()

    init {
        preferences.checkPermission()
        GlobalScope.launch(Dispatchers.IO) {
            companiesRepository.getCompanies {
                // A null result posts nothing, so observers keep whatever value they already had.
                if (it.data != null) {
                    allCompanies.postValue(it.data)
                }
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            thermographRepository.getThermograph {
                if (it.data != null) {
                    allThermographs.postValue(it.data)
                }
            }

        }

        GlobalScope.launch(Dispatchers.IO) {
            val list = permision.getAll()
            // postValue is needed because this runs on an IO thread, not the main thread.
            listPermission.postValue(list)
        }
    }

    /**Companies */
    fun insert(companie: Companies): Job = viewModelScope.launch {
        companiesRepository.insert(companie)

        val pass = preferences.key

        // Only keys that decode to more than three bytes are hashed, and the MD5 covers just bytes
        // 0 to 2, so a 4-byte key is hashed without its last byte. Shorter keys are compared as an
        // empty string.
        val key = if (pass.hexToByteArray().size > 3) {
            val passwordHash1 = pass.hexToByteArray().copyOfRange(0, 3).md5()
            passwordHash1
        } else ""
        // The flag is rewritten after every company insert and is true only when the hash equals
        // this fixed value.
        preferences.developerCompanie = key == "dfb0b931ea4d1d958ecb84755e5503e8"
    }

    /**Thermograph */
    fun insert(thermograph: List<Thermographs>): Job = viewModelScope.launch {
        thermographRepository.insert(thermograph)
    }
}
