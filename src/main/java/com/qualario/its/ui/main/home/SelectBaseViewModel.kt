/*
 * Loads the vehicle list for selection and keeps a choice for the app. At creation it passes null
 * to app.setDeviceGprs, asks the repository for vehicles and posts both the registrations and the
 * full Vehicle objects (or the error) from one callback. It also reads every permission status on
 * an IO coroutine. registerVehicule then looks up a registration in the cached objects and hands
 * the match to App.
 */
package com.qualario.its.ui.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.repository.VehiculesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.beldevia.lib.mintpermissions.MintPermissionsController
import ru.beldevia.lib.mintpermissions.models.MintPermissionStatus

class SelectBaseViewModel : ViewModel(), KoinComponent {
    val checkPermisions: MutableLiveData<Boolean> = MutableLiveData(true)
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val vehiclesRepository: VehiculesRepository by inject()
    val vehiclesList: MutableLiveData<List<String>> = MutableLiveData()
    private val app: App by inject()
    val vehiclesListObject: MutableLiveData<List<Vehicle>> = MutableLiveData()
    val downloading: MutableLiveData<Boolean> = MutableLiveData(true)
    val permision: MintPermissionsController by inject()
    val listPermission: MutableLiveData<List<MintPermissionStatus>> = MutableLiveData()

    init {
        app.setDeviceGprs(null)
        vehiclesRepository.getVehicules{ obj ->
            obj.data?.let { vehicleList ->
                val vehicles = mutableListOf<String>()
                vehicleList.forEach { vehicle ->
                    vehicles.add(vehicle.Registration)
                }
                // Both lists come from the same vehicleList in the same order, so index 2 of
                // vehiclesList is the Registration of vehiclesListObject[2].
                vehiclesList.postValue(vehicles)
                vehiclesListObject.postValue(vehicleList)
            }
            // Data and error are checked separately, so a result carrying both posts the lists and
            // the message.
            obj.error?.let { error ->
                errorMessage.postValue(error)
            }
        }
        // postValue is needed here because the value is set off the main thread.
        GlobalScope.launch (Dispatchers.IO) {
            listPermission.postValue(permision.getAll())
        }
    }

    fun registerVehicule(deviceId: String): Boolean {
        var exist = false
        // Returns false if called before the repository callback has posted a list, or when it returned
        // only an error, since the value stays null then.
        vehiclesListObject.value?.forEach { vehicle ->
            if (vehicle.Registration == deviceId) {
                // The loop does not stop at a match, so with duplicate registrations the last
                // matching vehicle is the one set.
                app.setDeviceGprs(vehicle)
                exist = true
            }
        }
        return exist
    }
}
