/*
 * Declares a callback-based query of temperature downloads for one idChambers value between the
 * start and end strings, with results wrapped in a RepositoryResponse.
 */
package com.qualario.its.repository

import com.qualario.its.model.termotel.TemperaturesDownload
import org.koin.core.component.KoinComponent

interface TemperaturesDownloadRepository : KoinComponent {
    fun getAllTemperaturesDownloads(
        idChambers: Int,
        start: String,
        end: String,
        onResponse: (RepositoryResponse<List<TemperaturesDownload>>) -> Unit
    )
}
