/*
 * Loads the vehicle list asynchronously through the Koin-injected ServiceApi and hands the
 * caller's callback a RepositoryResponse holding either the list or an error text.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.Vehicle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.qualario.its.network.ServiceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResVehiculesRepository: VehiculesRepository, KoinComponent {
    private val serviceApi: ServiceApi by inject()


    override fun getVehicules(onResponse: (RepositoryResponse<List<Vehicle>>) -> Unit) {
        serviceApi.getVehicles().enqueue(object : Callback<List<Vehicle>> {
            override fun onFailure(call: Call<List<Vehicle>>, t: Throwable) {
                // Every transport failure gets a "time out" prefix followed by the throwable's
                // message, which prints as "null" when the message is absent.
                onResponse(RepositoryResponse("time out ${t.message}"))
            }

            override fun onResponse(call: Call<List<Vehicle>>, response: Response<List<Vehicle>>) {
                // Any non-200 code, e.g. 500, produces the text "error 500".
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
