/*
 * Holds one slot's time as 24-hour HH:mm text in LiveData for a bound row, using a single
 * formatter shared by all instances.
 */
package com.qualario.its.ui.main.ui.its

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Date

class TimeRangeItemViewModel : ViewModel() {

    val time = MutableLiveData<String>()

    fun bind(time: Date) {
        this.time.value = timeFormat.format(time)
    }

    companion object {
        private val timeFormat = SimpleDateFormat("HH:mm")
    }
}
