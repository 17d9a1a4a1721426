/*
 * Downloads the temperature records of one chamber between a start and an end string from
 * ServiceApi on Retrofit's asynchronous queue. The caller's callback receives a RepositoryResponse
 * holding the list or an error text. The repository keeps no state of its own, so each call is
 * independent.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.TemperaturesDownload
import com.qualario.its.network.ServiceApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResTemperaturesDownloadRepository : TemperaturesDownloadRepository, KoinComponent {
    private val serviceApi: ServiceApi by inject()

    override fun getAllTemperaturesDownloads(
        idChambers: Int,
        start: String,
        end: String,
        onResponse: (RepositoryResponse<List<TemperaturesDownload>>) -> Unit
    ) {
        // start and end are passed to ServiceApi unchanged; this class does no parsing or
        // validation of them.
        serviceApi.getAllTemperaturesDownloads(idChambers, start, end)
            .enqueue(object : Callback<List<TemperaturesDownload>> {
                override fun onFailure(call: Call<List<TemperaturesDownload>>, t: Throwable) {
                    // Network or conversion failures reach the caller as the throwable's localized
                    // message, or its description when it has none.
                    onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
                }

                override fun onResponse(
                    call: Call<List<TemperaturesDownload>>,
                    response: Response<List<TemperaturesDownload>>
                ) {
                    // Only 200 counts as success, so any other code, such as 204 or 500, becomes
                    // an error text like "error 500".
                    when (response.code()) {
                        200 -> {
                            // With a null body on a 200 reply, the callback is not invoked at all.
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
