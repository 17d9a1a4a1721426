/*
 * Fetches the Clients record for the client id kept in LocalPreferences through ServiceApi on
 * Retrofit's asynchronous queue. It passes the outcome to the caller's callback as a
 * RepositoryResponse holding either the body or an error string.
 */
package com.qualario.its.repository

import com.qualario.its.model.server.Clients
import com.qualario.its.network.ServiceApi
import com.qualario.its.utils.LocalPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResClientsRepository : ClientsRepository, KoinComponent {
    private val serviceApi: ServiceApi by inject()

    override fun getClients(onResponse: (RepositoryResponse<Clients>) -> Unit) {
        serviceApi.getClients(LocalPreferences.ID_CLIENT).enqueue(object : Callback<Clients> {
            override fun onResponse(call: Call<Clients>, response: Response<Clients>) {
                when (response.code()) {
                    200 -> {
                        // A 200 reply with a null body skips this block, so onResponse is not
                        // called for that request.
                        response.body()?.let {
                            onResponse(RepositoryResponse(it))
                        }
                    }
                    else -> {
                        // Any other status is reported as text, so a 404 reaches the caller as
                        // "error 404".
                        onResponse(RepositoryResponse("error ${response.code()}"))
                    }
                }
            }

            override fun onFailure(call: Call<Clients>, t: Throwable) {
                // Transport or conversion failures pass on the throwable's message, or "error"
                // when it has none.
                onResponse(RepositoryResponse(t.message ?: "error"))
            }
        })
    }

}
