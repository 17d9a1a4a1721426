/*
 * Turns range picks on a CalendarView into callbacks carrying a start Date, an end Date and a
 * label string. The first tap of a range records the day and reports that whole day, from 00:00 to
 * 23:59. The closing tap reports only the new end at 23:59, with a null start and a label joining
 * both day numbers. Taps beyond the allowed range or after the current moment reset the view's
 * selection and do not reach the callback.
 */
package com.qualario.its.ui.main.ui.its

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

import java.util.Date

import khronos.with

class CalendarRangeSelectHandler(private val calendarView: CalendarView,
                                 private val onUpdate: (Date?, Date?, String?) -> Unit) : CalendarView.OnCalendarRangeSelectListener {
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Day of the first tap, used for the closing tap's label and as the reset target when a future
     * day is picked.
     */
    private var startDay: Calendar? = null

    override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
    }

    override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
        if (calendar != null) {
            // Collapses the selection to the single day that was tapped.
            calendarView.setSelectCalendarRange(calendar, calendar)
        }
    }

    override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
        // Days in the future can't be selected: fall back to the range start
        if ((calendar?.timeInMillis ?: 0L) > Date().time) {
            calendarView.setSelectCalendarRange(startDay, startDay)
            return
        }

        // Example: a first tap on day 5 sends (5th 00:00, 5th 23:59, "5"), then a closing tap on
        // day 9 sends (null, 9th 23:59, "5-9").
        if (!isEnd) {
            startDay = calendar
            if (calendar != null) {
                onUpdate(Date().with(year = calendar.year, month = calendar.month, day = calendar.day, hour = 0, minute = 0, second = 0, millisecond = 0),
                        Date().with(year = calendar.year, month = calendar.month, day = calendar.day, hour = 23, minute = 59, second = 0), calendar.day.toString())
            }

        } else if (calendar != null) onUpdate(null,
                Date().with(year = calendar.year, month = calendar.month, day = calendar.day, hour = 23, minute = 59, second = 0), "${startDay?.day}-${calendar.day}")

    }
}
