/*
 * Fetches historic temperature records for one probe from ServiceApi and passes the outcome to the
 * callback as a RepositoryResponse. The callback gets the records on status 200, the exception's
 * message when the call fails, and error plus the status code otherwise.
 */
package com.qualario.its.repository

import com.qualario.its.model.TemperatureRecord
import com.qualario.its.network.ServiceApi
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResTemperaturesRepository : TemperaturesRepository, KoinComponent {
    private val serviceApi: ServiceApi by inject()

    override fun getTemperaturesServer(
        serialNumber: Int,
        typeWirelessProbe: DevicesTypeHex,
        comienzo: String,
        fin: String,
        onResponse: (RepositoryResponse<List<TemperatureRecord>>) -> Unit
    ) {
        // The probe type goes to the server as its num converted to Int; the serial number and the
        // comienzo and fin strings go as given.
        serviceApi.getTemperaturesHistoric(serialNumber, typeWirelessProbe.num.toInt(), comienzo, fin)
            .enqueue(object : Callback<List<TemperatureRecord>> {
                override fun onFailure(call: Call<List<TemperatureRecord>>, t: Throwable) {
                    onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
                }

                override fun onResponse(
                    call: Call<List<TemperatureRecord>>,
                    response: Response<List<TemperatureRecord>>
                ) {
                    when (response.code()) {
                        200 -> {
                            // A null body on status 200 leaves the callback uncalled.
                            response.body()?.let {
                                onResponse(RepositoryResponse(it))
                            }
                        }
                        else -> onResponse(RepositoryResponse("error ${response.code()}"))
                    }
                }
            })
    }
}
