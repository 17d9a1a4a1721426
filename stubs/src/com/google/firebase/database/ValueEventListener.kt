// Stand-in for the unserved com.google.firebase:firebase-database library: the value listener.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(dataSnapshot: DataSnapshot)
    fun onCancelled(databaseError: DatabaseError)
}
