/*
 * Declares a callback-based fetch of server temperature records for a serial number and
 * DevicesTypeHex probe type, bounded by the comienzo and fin strings.
 */
package com.qualario.its.repository

import com.qualario.its.model.TemperatureRecord
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.koin.core.component.KoinComponent

interface TemperaturesRepository : KoinComponent {

    fun getTemperaturesServer(serialNumber: Int, typeWirelessProbe: DevicesTypeHex, comienzo: String, fin:String, onResponse: (RepositoryResponse<List<TemperatureRecord>>) -> Unit)
}
