/*
 * Declares thermograph access: a callback-based list fetch, plus suspend functions that insert a
 * list and look up a key string by idDispositivo.
 */
package com.qualario.its.repository

import com.qualario.its.model.server.Thermographs
import org.koin.core.component.KoinComponent

interface ThermographRepository : KoinComponent {

    fun getThermograph(onResponse: (RepositoryResponse<List<Thermographs>>) -> Unit)
    suspend fun insert(thermograph: List<Thermographs>)
    suspend fun getKeyiTS(idDispositivo: Int): String
}
