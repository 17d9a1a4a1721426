/*
 * Declares a callback-based lookup that returns the SMTP configuration list wrapped in a
 * RepositoryResponse.
 */
package com.qualario.its.repository

import com.qualario.its.model.server.SMTPModel
import org.koin.core.component.KoinComponent

interface SmtpConfigRepository : KoinComponent {
    fun getSMTP(  onResponse: (RepositoryResponse<List<SMTPModel>>) -> Unit)
}
