/*
 * Shows incidences for a date range chosen on a calendar, with a time window picked in a separate
 * activity, and lets the user refresh or open a report. The view model's startDate and endDate
 * LiveData hold the shared state. Calendar range selections and time-picker results write into
 * them, and observers here turn them into the time, month and year labels. The order in
 * onCreateView matters: views and observers are wired first, and today's one-day range is selected
 * last.
 */
package com.qualario.its.ui.main.ui.its.incidences

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentIncidencesBinding
import com.qualario.its.ui.main.ui.its.CalendarRangeSelectHandler
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.ui.report.IncidencesReportActivity
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.goToActivityForResult
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.monthStr
import com.qualario.its.utils.extensions.year
import com.qualario.its.utils.extensions.sameDay
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Date
import khronos.with

class IncidencesFragment : Fragment() {
    private lateinit var incidencesViewModel: IncidencesViewModel
    private lateinit var binding: FragmentIncidencesBinding

    private var calendarView: CalendarView? = null
    private var dayTextView: TextView? = null
    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var startTimeTextView: TextView? = null
    private var endTimeTextView: TextView? = null

    /**
     * Only the hour and minute from the picker are merged into the current dates, so the day
     * already chosen on the calendar is kept; for example, a start at 00:00 and a picked start of
     * 09:30 becomes 09:30 on the same day.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one used when the time picker is launched below.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val startDateT  = data.getLongExtra("TIME_RANGE_REQUEST_START_DATE", 0)
            val endDateT  = data.getLongExtra("TIME_RANGE_REQUEST_END_DATE", 0)
            // Missing extras fall back to 0, so this check drops a result that has either time
            // absent.
            if (startDateT > 0 && endDateT > 0) {
                val startDate = Date(startDateT)
                val endDate = Date(endDateT)
                log("startDate = $startDate endDate = $endDate")
                // If no start or end date is set yet, that side is left unset rather than built
                // from the picked time alone.
                incidencesViewModel.startDate.value?.let { start ->
                    incidencesViewModel.startDate.value = start.with(hour = startDate.hour(), minute = startDate.minute())
                }
                incidencesViewModel.endDate.value?.let {end ->
                    incidencesViewModel.endDate.value = end.with(hour = endDate.hour(), minute = endDate.minute())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        log("IncidencesFragment.onCreateView")
        // Scoped to this fragment, so the dates survive view re-creation while the fragment lives.
        incidencesViewModel = ViewModelProvider(this).get(IncidencesViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_incidences, container, false)
        val root = binding.root

        binding.recyclerView.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.viewModel = incidencesViewModel
        // Needed so LiveData expressions in the layout refresh with the view's lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)

        calendarView = root.findViewById<CalendarView>(R.id.calendarView)?.also { view ->
            view.setOnCalendarRangeSelectListener(CalendarRangeSelectHandler(view) {
                // A null start leaves the previous start in place, while the end is always
                // overwritten, even with null.
                s: Date?, e: Date?, t: String? ->
                s?.let { incidencesViewModel.startDate.value = s }
                incidencesViewModel.endDate.value = e
                // dayTextView is looked up after this listener is set, but it is only read when a
                // selection fires.
                dayTextView?.text = t
            })
        }

        dayTextView = root.findViewById(R.id.tv_day)
        monthTextView = root.findViewById(R.id.tv_month)
        yearTextView = root.findViewById(R.id.tv_year)
        startTimeTextView = root.findViewById(R.id.tv_start_time)
        endTimeTextView = root.findViewById(R.id.tv_end_time)
        // Uses a 24-hour clock, so 9:05 PM shows as 21:05.
        val timeFormat = SimpleDateFormat("HH:mm")

        incidencesViewModel.startDate.observe(viewLifecycleOwner) {
                startDate -> startTimeTextView?.text = timeFormat.format(startDate)
        }
        incidencesViewModel.endDate.observe(viewLifecycleOwner) {
                endDate ->
                val startMonth = incidencesViewModel.startDate.value?.monthStr()?.capitalize() ?: ""
                val endMonth = endDate.monthStr().capitalize()
                // Only month names are compared; when they differ, both are joined, such as
                // "Mar-Apr".
                if (startMonth == endMonth) {
                    monthTextView?.text = endMonth
                } else {
                    monthTextView?.text = "$startMonth-$endMonth"
                }
                // The year label always follows the end date.
                yearTextView?.text = endDate.year().toString()
                endTimeTextView?.text = timeFormat.format(endDate)
        }

        // Shared by the clock icon and both time labels.
        val clickTimeListener = View.OnClickListener {
            // The time picker is told to offer hours when the range is unset or both dates share
            // the same calendar day.
            val showHours = if (incidencesViewModel.startDate.value == null ||
                    incidencesViewModel.endDate.value == null) true
                else incidencesViewModel.startDate.value!!.sameDay(incidencesViewModel.endDate.value!!)
            val intent = Intent(requireContext(), TimeRangeActivity::class.java).putExtra(
                    "INTENT_KEY_TIME_RANGE_FILTER_HOURS", showHours)
            goToActivityForResult(intent, 1)
        }
        root.findViewById<ImageView>(R.id.iv_time).setOnClickListener(clickTimeListener)
        startTimeTextView?.setOnClickListener(clickTimeListener)
        endTimeTextView?.setOnClickListener(clickTimeListener)

        root.findViewById<ImageView>(R.id.update).setOnClickListener {incidencesViewModel.update()}
        root.findViewById<ImageView>(R.id.report).setOnClickListener {
            // Nothing opens when the view model has no report data.
            incidencesViewModel.getReportData()?.let { it ->
                val intent = Intent(context, IncidencesReportActivity::class.java)
                    .putExtra("INTENT_KEY_INCIDENCEREPORT_DATA", it)
                goToActivity(intent)
            }
        }
        root.findViewById<CalendarLayout>(R.id.calendarLayout)
        // The progress bar is optional in the layout, and a null downloading value leaves its
        // visibility unchanged.
        root.findViewById<ProgressBar>(R.id.progressBar)?.let { progressBar ->
            incidencesViewModel.downloading.observe(viewLifecycleOwner) { downloading ->
                downloading?.let { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
            }
        }

        // 한개의 날짜 선택상태를 만든다.
        val date = Date()
        // This is the calendar library's date type, filled with today's year, month and day.
        val today = Calendar()
        today.setYear(date.year())
        today.setMonth(date.month())
        today.setDay(date.day())
        // Using today as both ends selects a single day; it runs after the observers exist, so any
        // listener call it causes updates the labels.
        calendarView?.setSelectCalendarRange(today, today)
        return root
    }
}
