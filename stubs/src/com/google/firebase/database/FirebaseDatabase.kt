// Stand-in for the unserved com.google.firebase:firebase-database library: an in-memory tree with value listeners.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson

/** Holds the tree written through [DatabaseReference.setValue] and tells the listeners of each changed path, on the main thread. */
class FirebaseDatabase private constructor() {
    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var online = true

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    /** The tree lives in memory for the life of the process, so there is nothing more to keep. */
    fun setPersistenceEnabled(enabled: Boolean) {}

    /** Stops change delivery; listeners keep what they got. */
    fun goOffline() { online = false }

    @Synchronized internal fun get(path: List<String>): Any? =
        path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    internal fun set(path: List<String>, value: Any?) {
        val plain = gson.fromJson(gson.toJsonTree(value), Any::class.java)
        val notify = synchronized(this) {
            if (path.isEmpty()) root = plain else {
                if (root !is MutableMap<*, *>) root = LinkedHashMap<String, Any?>()
                @Suppress("UNCHECKED_CAST")
                val parent = path.dropLast(1).fold(root as MutableMap<String, Any?>) { node, key ->
                    (node[key] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { node[key] = it }
                }
                if (plain == null) parent.remove(path.last()) else parent[path.last()] = plain
            }
            listeners.filter { (p, _) -> p.take(path.size) == path.take(p.size) }
        }
        if (online) notify.forEach { (p, listener) -> deliver(p, listener) }
    }

    @Synchronized internal fun listen(path: List<String>, listener: ValueEventListener) {
        listeners += path to listener
        deliver(path, listener)
    }

    private fun deliver(path: List<String>, listener: ValueEventListener) {
        main.post { listener.onDataChange(DataSnapshot(get(path))) }
    }

    companion object {
        internal val gson = Gson()
        private val instance = FirebaseDatabase()

        @JvmStatic fun getInstance() = instance
    }
}
