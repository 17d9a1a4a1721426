// Stand-in for the unserved khronos library: only the Date extensions this app calls.
package khronos

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** A copy of this date with the given fields replaced (month 1-12), in the default time zone. */
fun Date.with(year: Int? = null, month: Int? = null, day: Int? = null, hour: Int? = null,
              minute: Int? = null, second: Int? = null, millisecond: Int? = null): Date =
    Calendar.getInstance().run {
        time = this@with
        year?.let { set(Calendar.YEAR, it) }
        month?.let { set(Calendar.MONTH, it - 1) }
        day?.let { set(Calendar.DAY_OF_MONTH, it) }
        hour?.let { set(Calendar.HOUR_OF_DAY, it) }
        minute?.let { set(Calendar.MINUTE, it) }
        second?.let { set(Calendar.SECOND, it) }
        millisecond?.let { set(Calendar.MILLISECOND, it) }
        time
    }

fun Date.toString(format: String): String = SimpleDateFormat(format).format(this)
