/*
 * Requests the SMTP configurations from ServiceApi asynchronously and hands the outcome to the
 * callback as a RepositoryResponse: the list on success, a message otherwise.
 */
package com.qualario.its.repository

import android.content.Context
import com.qualario.its.model.server.SMTPModel
import com.qualario.its.network.ServiceApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResSmtpConfigRespository(androidContext: Context) : SmtpConfigRepository, KoinComponent {
    private val serviceApi: ServiceApi by inject()

    override fun getSMTP(onResponse: (RepositoryResponse<List<SMTPModel>>) -> Unit) {
        serviceApi.sMTP.enqueue(object : Callback<List<SMTPModel>> {
            override fun onFailure(call: Call<List<SMTPModel>>, t: Throwable) {
                // The localized message is preferred, with toString used when there is none.
                onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
            }

            override fun onResponse(call: Call<List<SMTPModel>>, response: Response<List<SMTPModel>>) {
                when (response.code()) {
                    200 -> {
                        // A 200 response with a null body never reaches the callback.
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
