/*
 * Contract for storing one Companies record with a suspending call and fetching all companies
 * through a callback.
 */
package com.qualario.its.repository

import com.qualario.its.model.server.Companies
import org.koin.core.component.KoinComponent

interface CompaniesRepository : KoinComponent {


    suspend fun insert(companies: Companies)


    fun getCompanies(onResponse: ((RepositoryResponse<List<Companies>>) -> Unit))
}
