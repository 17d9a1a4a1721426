/*
 * Moshi adapter that converts a Date to and from a string with year, month, day, a literal T,
 * hours and minutes. Seconds are dropped when writing and not expected when reading. Both
 * directions share one formatter that uses the default locale.
 */
package com.qualario.its.model.server

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomDateAdapter : JsonAdapter<Date>() {

    private val dateFormat = SimpleDateFormat(SERVER_FORMAT, Locale.getDefault())

    // Any read or parse failure yields null
    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        return try {
            // readJsonValue consumes the whole value. Numbers, objects or JSON null are therefore
            // skipped and return null instead of leaving the reader mid-value.
            val dateString = reader.readJsonValue() as? String ?: return null
            dateFormat.parse(dateString)
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        // A null Date is written as JSON null rather than being omitted.
        value?.let {
            writer.value(dateFormat.format(it))
        } ?: writer.nullValue()
    }

    companion object {
        const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm"
    }
}
