/*
 * Holds either a result or an error message: each constructor sets one field and nulls the other,
 * and both fields can only be set from inside.
 */
package com.qualario.its.repository

import org.koin.core.component.KoinComponent

class RepositoryResponse<T> : KoinComponent {
    var data: T? = null
        private set

    var error: String? = null
        private set

    constructor(data: T) {
        this.data = data
        this.error = null
    }

    constructor(error: String) {
        this.error = checkError(error)
        this.data = null
    }

    private fun checkError(error: String): String {
        return error
    }

}
