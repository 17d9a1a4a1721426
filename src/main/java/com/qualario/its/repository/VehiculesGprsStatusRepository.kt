/*
 * Declares a callback-based status lookup; ResVehiculesGprsStatusRepository passes the idChambers
 * argument to ServiceApi as the device id.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.VehicleStatus
import org.koin.core.component.KoinComponent

interface VehiculesGprsStatusRepository : KoinComponent {

    fun getVehicleStatus(idChambers: Int,
                         onResponse: (RepositoryResponse<VehicleStatus>) -> Unit)
}
