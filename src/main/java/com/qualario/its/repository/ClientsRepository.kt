/*
 * Declares a callback-based contract for fetching one Clients result wrapped in a
 * RepositoryResponse.
 */
package com.qualario.its.repository

import com.qualario.its.model.server.Clients
import org.koin.core.component.KoinComponent

interface ClientsRepository : KoinComponent {
    fun getClients(onResponse: ((RepositoryResponse<Clients>) -> Unit))
}
