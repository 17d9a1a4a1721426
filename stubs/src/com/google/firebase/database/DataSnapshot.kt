// Stand-in for the unserved com.google.firebase:firebase-database library: the value at a path.
package com.google.firebase.database

class DataSnapshot internal constructor(private val value: Any?) {
    /** The value converted to [valueType] (fields by key name), or null when the path holds nothing. */
    fun <T> getValue(valueType: Class<T>): T? =
        value?.let { FirebaseDatabase.gson.fromJson(FirebaseDatabase.gson.toJsonTree(it), valueType) }
}
