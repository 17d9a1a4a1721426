/*
 * Ignores the requested class and always builds an MtiDevicesViewModel for the device type it was
 * given, cast to the caller's type.
 */
package com.qualario.its.ui.connection.mti.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.qualario.itslib.mdt3.response.DevicesTypeHex

class BaseDevicesViewModelFactory(private val deviceType: DevicesTypeHex) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MtiDevicesViewModel(deviceType) as T
}
