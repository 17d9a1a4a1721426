/*
 * Fetches one device's vehicle status asynchronously via the injected ServiceApi and passes the
 * result, or an error message, to the caller's callback as a RepositoryResponse.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.VehicleStatus
import com.qualario.its.network.ServiceApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResVehiculesGprsStatusRepository: VehiculesGprsStatusRepository, KoinComponent{
    /**
     * Resolved lazily from Koin on first use, so a ServiceApi binding must be registered by then.
     */
    private val serviceApi: ServiceApi by inject()

    override fun getVehicleStatus(idDevice: Int,
                                  onResponse: (RepositoryResponse<VehicleStatus>) -> Unit) {
        serviceApi.getVehicleStatus(idDevice).enqueue(object : Callback<VehicleStatus> {
            override fun onFailure(call: Call<VehicleStatus>, t: Throwable) {
                // Uses toString when the throwable carries no localized message.
                onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
            }

            override fun onResponse(call: Call<VehicleStatus>,
                                    response: Response<VehicleStatus>) {
                // Only code 200 counts as success; any other code, even 204, becomes a message
                // such as "error 404".
                when (response.code()) {
                    200 -> {
                        response.body()?.let {
                            onResponse.invoke(RepositoryResponse(it))
                        }
                    }
                    else -> {
                        onResponse(RepositoryResponse("error ${response.code()}"))
                    }
                }
            }
        })
    }
}
