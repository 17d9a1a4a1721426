/*
 * Turns one IncidenceRecord into display text held in LiveData fields. bind sets the date and the
 * default description, then decodes the record's data byte arrays according to its IncidenceType
 * into new and old value strings and a flag that says whether that pair is shown. It ends by
 * logging the record and each data entry as hex through the injected Logger.
 */
package com.qualario.its.ui.main.ui.its.incidences

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.R
import com.qualario.its.model.IncidenceRecord
import com.qualario.its.model.IncidenceType
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.itslib.getInt4
import com.qualario.itslib.toHexString
import java.text.SimpleDateFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each call to bind overwrites the fields it touches. Branches that hide the values leave oldValue
 * and newValue as the previous bind left them.
 */
class IncidencesItemViewModel : ViewModel(), KoinComponent {
    private val logger: Logger by inject()
    val date = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val oldValue = MutableLiveData<String>()
    val newValue = MutableLiveData<String>()
    val valuesVisible = MutableLiveData<Boolean>()

    companion object {
        // Shared by every instance and used for both the record date and the decoded clock date;
        // it gives a two-digit day, month and year, then 24-hour time.
        private val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm")
    }

    fun bind(record: IncidenceRecord, mContext: Context) {
        date.value = dateFormat.format(record.date)
        // This is the default text; some branches below replace it with a version that has a
        // suffix in parentheses.
        description.value = mContext.getString(record.type.description)
        when (record.type) {
            IncidenceType.CONFIG_CLOCK -> {
                // Entry 0 holds a 4-byte int at offset 0, which seconds2kToDate converts before it
                // is formatted. Without that entry the plain description stays.
                record.data.getOrNull(0)?.let { data ->
                    val date = data.getInt4(0).seconds2kToDate()
                    description.value = mContext.getString(record.type.description) + " (${dateFormat.format(date)})"
                }
                valuesVisible.value = false
            }
            IncidenceType.CONFIG_SERIAL -> {
                // Both fields are cleared first so a missing entry shows empty. Entry 0 is the new
                // value and entry 1 is the old one.
                newValue.value = ""
                oldValue.value = ""
                record.data.getOrNull(0)?.let { data ->
                    newValue.value = data.getInt4(0).toString()
                }
                record.data.getOrNull(1)?.let { data ->
                    oldValue.value = data.getInt4(0).toString()
                }
                valuesVisible.value = true
            }
            IncidenceType.LABMODE_ENABLE -> {
                // Entry 0 is an interval in seconds, so 60 gives "(<register_cada> 60 s)" after
                // the description.
                record.data.getOrNull(0)?.let { data ->
                    description.value = mContext.getString(record.type.description) + " (${mContext.getString(R.string.register_cada)} ${data.getInt4(0)} s)"
                }
                valuesVisible.value = false
            }
            IncidenceType.CONFIG_LOCATION -> {
                newValue.value = ""
                oldValue.value = ""
                record.data.getOrNull(0)?.let { data ->
                    newValue.value = String(data, Charsets.UTF_8)
                }
                record.data.getOrNull(1)?.let { data ->
                    oldValue.value = String(data, Charsets.UTF_8)
                }
                valuesVisible.value = true
            }
            IncidenceType.CONFIG_SAMPLE_PARAMS -> {
                // Entries 0 and 1 are the new period in ms and the sample count, and entries 2 and
                // 3 are the old ones. For example, 500 and 10 give "500 ms/10 <muestras>". If the
                // first entry of a pair is missing, the string starts with "/".
                newValue.value = ""
                oldValue.value = ""
                record.data.getOrNull(0)?.let { data ->
                    newValue.value = "${newValue.value}${data.getInt4(0)} ms"
                }
                record.data.getOrNull(1)?.let { data ->
                    newValue.value = "${newValue.value}/${data.getInt4(0)} ${mContext.getString(R.string.muestras)}"
                }
                record.data.getOrNull(2)?.let { data ->
                    oldValue.value = "${oldValue.value}${data.getInt4(0)} ms"
                }
                record.data.getOrNull(3)?.let { data ->
                    oldValue.value = "${oldValue.value}/${data.getInt4(0)}  ${mContext.getString(R.string.muestras)}"
                }
                valuesVisible.value = true
            }
            IncidenceType.CONFIG_ADJUST_PARAMS -> {
                newValue.value = ""
                oldValue.value = ""
                // Each int is divided by 100000.0, so 150000 becomes 1.5. The new pair comes from
                // entries 0 and 1 and the old pair from entries 2 and 3, each joined by "/".
                record.data.getOrNull(0)?.let { data ->
                    newValue.value = "${newValue.value}${data.getInt4(0) / 100000.0}"
                }
                record.data.getOrNull(1)?.let { data ->
                    newValue.value = "${newValue.value}/${data.getInt4(0) / 100000.0}"
                }
                record.data.getOrNull(2)?.let { data ->
                    oldValue.value = "${oldValue.value}${data.getInt4(0) / 100000.0}"
                }
                record.data.getOrNull(3)?.let { data ->
                    oldValue.value = "${oldValue.value}/${data.getInt4(0) / 100000.0}"
                }
                valuesVisible.value = true
            }
            else -> {
                // Other types show only the date and the description.
                valuesVisible.value = false
            }
        }
        // Debug output lists the date, type and number of entries, then each entry as hex.
        logger.d("IncidencesItemViewModel ${record.date} ${record.type} ${record.data.size}")
        record.data.forEach {
            logger.d("IncidencesItemViewModel data = ${it.toHexString()}")
        }
    }

}
