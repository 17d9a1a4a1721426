/*
 * Keeps date advancing by one second each second: the constructor schedules run on a Handler bound
 * to the creating thread's looper, and run reposts itself every 1000 ms.
 */
package com.qualario.its.ui.main.ui.its.state

import android.os.Handler

import androidx.lifecycle.MutableLiveData

import com.qualario.its.utils.extensions.addSeconds

import java.util.Date

class ClockHandler : Runnable {

    val date = MutableLiveData<Date>()
    val enabled = true
    var handler: Handler = Handler()

    init {
        handler.postDelayed(this, 1000)
    }

    override fun run() {
        // While date is unset nothing is posted, but the loop keeps running.
        date.value?.let {
            val now = addSeconds(it, 1)
            now?.let { newDate->
                date.postValue(newDate)
            }

        }

        if (enabled) handler.postDelayed(this, 1000)


    }
}
