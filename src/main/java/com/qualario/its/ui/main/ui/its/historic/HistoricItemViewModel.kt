/*
 * Turns one TemperatureRecord into display values held in LiveData. bind sets all three: the
 * temperature as text, a date label and a flag for records on the hour. Values stay unset until
 * bind is called.
 */
package com.qualario.its.ui.main.ui.its.historic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.second
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class HistoricItemViewModel : ViewModel() {
    companion object {
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")
        private val timeFormat = SimpleDateFormat("HH:mm:ss")
        /**
         * Always two decimals: 21.456 becomes "21.46" and 21 becomes "21.00".
         */
        private val tempFormat = DecimalFormat("0.00")
    }

    val date = MutableLiveData<String>()
    val temp = MutableLiveData<String>()
    /**
     * True when the record falls on a whole hour.
     */
    var isHour = MutableLiveData<Boolean>()

    fun bind(record: TemperatureRecord) {
        temp.value = tempFormat.format(record.temperature)
        record.date.let { date ->
            if (date.hour() == 0 && date.minute() == 0 && date.second() == 0) {
                this.date.value = dateFormat.format(record.date)
            }
            else {
                this.date.value = timeFormat.format(record.date)
            }
        }
        // Seconds are not checked, so a record at 14:00:30 still counts as on the hour.
        isHour.value = record.date.minute() == 0
    }
}
