/*
 * Saves companies to the Room database and downloads the company list from ServiceApi. A
 * successful download goes to the caller first; afterwards the download time and, for a main
 * company with a password, a key are stored in Preferences. The database is built lazily on first
 * use of database, so the network path shown here never opens it. Failures and non-200 codes only
 * produce an error response and leave Preferences unchanged.
 */
package com.qualario.its.repository

import android.content.Context
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.network.ServiceApi
import com.qualario.its.utils.Preferences
import com.qualario.itslib.toHexString
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResCompaniesRepository(androidContext: Context) : CompaniesRepository, KoinComponent {


    val database by lazy { ItsRoomDatabase.getDatabase(androidContext) }


    private val serviceApi: ServiceApi by inject()
    internal val preferences: Preferences by inject()
    override suspend fun insert(companies: Companies) {
        database.companiesDao().insert(companies)
    }

    override fun getCompanies(onResponse: (RepositoryResponse<List<Companies>>) -> Unit) {
        serviceApi.getCompanies().enqueue(object : Callback<List<Companies>> {
            override fun onFailure(call: Call<List<Companies>>, t: Throwable) {
                // Falls back to the throwable's description when it has no localized message.
                onResponse(RepositoryResponse(t.localizedMessage ?: t.toString()))
            }

            override fun onResponse(
                call: Call<List<Companies>>,
                response: Response<List<Companies>>
            ) {
                when (response.code()) {
                    200 -> {
                        response.body()?.let {
                            onResponse(RepositoryResponse(it))

                            // This write and the key below happen after the callback returns, so
                            // code inside onResponse still reads the previous date and key.
                            preferences.databaseDate = Date()
                            // Each main company with a password overwrites key in turn, so when
                            // several match, the last one in the list decides the stored key.
                            it.forEach { companies ->
                                if (companies.main && companies.password != null) {
                                    // The key is the hex form of the main company's password bytes
                                    preferences.key =
                                        companies.password.toByteArray().toHexString()

                                }
                            }
                        }
                    }
                    else -> {
                        // For example, a 500 reply reaches the caller as "error 500", with no
                        // change to the stored date or key.
                        onResponse(RepositoryResponse("error ${response.code()}"))
                    }
                }
            }
        })
    }


}
