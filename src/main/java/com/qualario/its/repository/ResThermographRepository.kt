/*
 * Fetches thermographs from ServiceApi into a callback, stores them in the local Room database and
 * reads keys back from it. getThermograph reports the list on status 200, the exception's message
 * on failure, and error plus the code otherwise. insert and getKeyiTS suspend and go through
 * thermographsDao.
 */
package com.qualario.its.repository

import android.content.Context
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.network.ServiceApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResThermographRepository(androidContext: Context) : ThermographRepository, KoinComponent {

    /**
     * The database is opened on first use by insert or getKeyiTS, not when the repository is
     * built.
     */
    val database by lazy { ItsRoomDatabase.getDatabase(androidContext) }

    private val serviceApi: ServiceApi by inject()

    override fun getThermograph(onResponse: (RepositoryResponse<List<Thermographs>>) -> Unit) {
        serviceApi.thermographs.enqueue(object : Callback<List<Thermographs>> {
            override fun onFailure(call: Call<List<Thermographs>>, t: Throwable) {
                onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
            }

            override fun onResponse(
                call: Call<List<Thermographs>>,
                response: Response<List<Thermographs>>
            ) {
                when (response.code()) {
                    200 -> {
                        // A 200 response with a null body never calls onResponse.
                        response.body()?.let {
                            onResponse(RepositoryResponse(it))
                        }
                    }
                    else -> onResponse(RepositoryResponse("error ${response.code()}"))
                }
            }
        })
    }

    override suspend fun insert(thermograph: List<Thermographs>) {
        database.thermographsDao().insert(thermograph)
    }

    override suspend fun getKeyiTS(idDispositivo: Int): String {
        // A null key from the DAO is returned as an empty string.
        return database.thermographsDao().getKeyiTS(idDispositivo) ?: ""
    }
}
