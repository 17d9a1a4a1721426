/*
 * Keeps the original request next to its result payload, so callers can match them by key.
 */
package ru.beldevia.lib.mintpermissions.tools.uirequests.models

import java.io.Serializable

data class UiResult<T, R>(
    val request: UiRequest<T>,
    val data: R
) : Serializable
