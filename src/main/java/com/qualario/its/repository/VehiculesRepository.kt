/*
 * Declares a callback-based fetch of all vehicles, delivered as a list inside a
 * RepositoryResponse.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.Vehicle
import org.koin.core.component.KoinComponent

interface VehiculesRepository : KoinComponent {

    fun getVehicules(onResponse: (RepositoryResponse<List<Vehicle>>) -> Unit)
}
