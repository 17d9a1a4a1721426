/*
 * Turns the fixed ticket field keys into localized labels from the app's string resources, and
 * returns any other text as given.
 */
package com.qualario.its.print

import android.content.Context
import com.qualario.its.R
import com.qualario.its.report.Translator

class TicketTranslator(private val context: Context): Translator {
    override fun translate(text: String?): String {
        // Matching is exact; a null text reaches the else branch, where the non-null assertion
        // throws.
        return when(text) {
            "to" -> context.getString(R.string.ticket_to)
            "from" -> context.getString(R.string.ticket_from)
            "time" -> context.getString(R.string.ticket_time)
            "date" -> context.getString(R.string.ticket_date)
            "plate" -> context.getString(R.string.ticket_plate)
            "thermograph" -> context.getString(R.string.ticket_thermograph)
            else -> return text!!
        }
    }

}
