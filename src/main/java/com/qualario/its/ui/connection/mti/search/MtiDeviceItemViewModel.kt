/*
 * Turns one AGSDevice into LiveData values for an MTi or iON list row: name, location, connected
 * flag, device icon and signal icon. bind picks a branch by deviceType, reading mtiDevice for
 * wireless hub SPI or MTIS devices and ionDevice for iON or wireless iON hub devices. Any other
 * type leaves those values as an earlier bind set them and only updates levelIcon.
 */
package com.qualario.its.ui.connection.mti.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.R
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.mdt3.response.DevicesTypeHex

class MtiDeviceItemViewModel : ViewModel() {

    var icon = MutableLiveData<Int>()

    var deviceIcon = MutableLiveData<Int>()

    val name = MutableLiveData<String>()

    val location = MutableLiveData<String>()

    var connected = MutableLiveData<Boolean>()

    var wired = MutableLiveData<Boolean>()

    var levelIcon = MutableLiveData<Int>()

    fun bind(device: AGSDevice) {
        when {
            device.deviceType == DevicesTypeHex.TYPE_WIRELESS_HUB_SPI || device.deviceType == DevicesTypeHex.TYPE_MTIS -> {
                device.mtiDevice.let {
                    // Id 0 shows the device's own name; any other id is built from it, so id 5
                    // gives "MTi S 5".
                    name.value = when (it.id) {
                        0 -> device.name
                        else -> "MTi S ${it.id}"
                    }
                    // This branch always reports not connected, whatever the device state.
                    connected.value = false
                    // A null vehicleLocation becomes an empty string; otherwise its contents are
                    // turned into a String.
                    location.value = it.vehicleLocation?.let { loc -> String(loc) } ?: ""

                    deviceIcon.value = R.drawable.mti
                }
            }
            device.deviceType == DevicesTypeHex.TYPE_ION || device.deviceType == DevicesTypeHex.TYPE_WIRELESS_ION_HUB -> {
                device.ionDevice.let {
                    name.value = "iON ${it.id}"
                    connected.value = !it.isTabletConn
                    location.value = it.vehicleLocation?.let { loc -> String(loc) } ?: ""

                    // Only ids above 10000 get the newer icon: 10001 gives ion_new, 10000 gives
                    // ion.
                    deviceIcon.value =
                        if (it.id > 10000) R.drawable.ion_new else R.drawable.ion
                }
            }
        }
        // Levels 0 to 3 map to signal1 to signal4, so level 2 shows signal3; any other value,
        // negative or above 3, shows signal5.
        levelIcon.value = when (device.level) {
            0 -> R.drawable.signal1
            1 -> R.drawable.signal2
            2 -> R.drawable.signal3
            3 -> R.drawable.signal4
            else -> R.drawable.signal5
        }
    }

}
