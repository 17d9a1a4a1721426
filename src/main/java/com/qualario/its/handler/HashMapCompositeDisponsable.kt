/*
 * Keeps Rx subscriptions under string keys, so that adding one under a key already in use disposes
 * the old one first. dispose marks the container disposed, disposes every stored entry and empties
 * the map. The keyless DisposableContainer methods throw instead of acting, so only the keyed add
 * and remove can be used.
 */
package com.qualario.its.handler

import android.util.Log

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

import java.util.concurrent.ConcurrentHashMap

class HashMapCompositeDisponsable : io.reactivex.disposables.Disposable,
    io.reactivex.internal.disposables.DisposableContainer {
    var hashMap = ConcurrentHashMap<String, io.reactivex.disposables.Disposable>()
    @Volatile private var disposed = false
    override fun dispose() {
        synchronized(this) {
            disposed = true
            hashMap.forEach { (_, u) -> u.dispose()}
            hashMap.clear()
        }
    }

    override fun isDisposed() = disposed
    override fun add(d: io.reactivex.disposables.Disposable): Boolean {
       throw Exception("Method not permitted")
    }
    /**
     * Removing before storing keeps at most one live subscription per key, and both steps run
     * under the same lock as dispose.
     */
    fun add(key:String, d:io.reactivex.disposables.Disposable){
        synchronized(this) {
            remove(key)
            hashMap[key] = d
        }
    }
    fun remove(key:String){
        synchronized<Unit>(this) {
            try {
                if (hashMap.containsKey(key)) {
                    // A missing key does nothing, and an exception from the disposal is logged
                    // instead of thrown.
                    hashMap.remove(key)?.dispose()
                }
            }catch (e:Exception){
                Log.e("HASH MAP COMPOSITEDISPOSABLE","remove: ERROR")
            }
        }
    }
    /**
     * Disposes every entry without taking the lock, but leaves the entries in the map and
     * isDisposed unchanged.
     */
    fun removeAll(){
        hashMap.forEach {
            hashMap[it.key]?.dispose()
        }
    }
    override fun remove(d: io.reactivex.disposables.Disposable): Boolean {
        throw Exception("Method not permitted")
    }
    override fun delete(d: io.reactivex.disposables.Disposable): Boolean {
        throw Exception("Method not permitted")
    }

}
