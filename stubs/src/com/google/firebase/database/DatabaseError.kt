// Stand-in for the unserved com.google.firebase:firebase-database library: a failed read.
package com.google.firebase.database

class DatabaseError(val message: String) {
    override fun toString() = "DatabaseError: $message"
}
