/*
 * Pairs a string key with a payload; serializing fails unless the payload is serializable too.
 */
package ru.beldevia.lib.mintpermissions.tools.uirequests.models

import java.io.Serializable

data class UiRequest<T>(
    val key: String,
    val data: T,
) : Serializable
