// Stand-in for the unserved com.google.firebase:firebase-database library: a path in the in-memory tree.
package com.google.firebase.database

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Replaces the value at this path (null removes it); maps and beans become subtrees. */
    fun setValue(value: Any?) = database.set(path, value)

    /** Calls [listener] with the current value and again after each change at, above or below this path. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(path, listener)
        return listener
    }
}
