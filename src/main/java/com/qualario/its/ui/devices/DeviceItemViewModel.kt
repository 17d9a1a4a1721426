/*
 * Maps an AGSDevice's itsDevice into LiveData for a device row. It sets a cable or battery icon, a
 * name chosen by certificate, a location string built from the vehicle and device locations, and
 * the connected and wired flags. The signal icon comes from the device level.
 */
package com.qualario.its.ui.devices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.R
import com.qualario.itslib.AGSDevice

class DeviceItemViewModel : ViewModel() {

    var icon = MutableLiveData<Int>()
    val name = MutableLiveData<String>()
    val location = MutableLiveData<String>()
    var connected = MutableLiveData<Boolean>()

    var wired = MutableLiveData<Boolean>()

    var levelIcon = MutableLiveData<Int>()

    var isVehicleLocation = MutableLiveData<String>()



    fun bind(deviceIts: AGSDevice) {
        deviceIts.itsDevice.let {
            // Wired devices show the cable icon; all others show the battery icon.
            icon.value =
                if (it.wired) R.drawable.ic_its_color_cable else R.drawable.ic_its_color_bateria
            // With id 7, a certified device is named "iTS 7" and any other is named "STi 7".
            name.value =
                if (it.certificate) "iTS ${it.id}" else "STi ${it.id}"

            isVehicleLocation.value = it.vehicleLocation?.let { loc -> String(loc) } ?: ""
            val deviceLocation = it.deviceLocation?.let { loc -> String(loc) } ?: ""
            // A blank vehicle location with a device location "B" gives "B". A vehicle location
            // "A" gives " | B", while "A" itself stays in isVehicleLocation. If both are blank,
            // location keeps its earlier value.
            if (isVehicleLocation.value.isNullOrBlank() && deviceLocation.isNotBlank()) {
                location.value = "$deviceLocation"
            } else if (isVehicleLocation.value != null && isVehicleLocation.value!!.isNotBlank()) {
                location.value = " | $deviceLocation"
            }
            // Connected is true only when isTabletConnFree is false.
            connected.value = !it.isTabletConnFree
            wired.value = it.wired
        }
        // Levels 0 to 3 map to signal1 to signal4; any other value shows signal5.
        levelIcon.value = when (deviceIts.level) {
            0 -> R.drawable.signal1
            1 -> R.drawable.signal2
            2 -> R.drawable.signal3
            3 -> R.drawable.signal4
            else -> R.drawable.signal5
        }
    }

}
