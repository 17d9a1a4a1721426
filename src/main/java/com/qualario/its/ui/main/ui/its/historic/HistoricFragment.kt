/*
 * Builds the historic screen: it inflates a data-bound layout, attaches a fragment-scoped
 * HistoricViewModel and connects each control to that model's LiveData. A calendar range selection
 * writes startDate and endDate, and observers turn those values into the time, month and year
 * labels. The time labels open TimeRangeActivity for a result, and the returned times change only
 * the hour and minute of the dates already held. Listeners and observers are registered before the
 * calendar is given its initial selection of today, so whatever that selection changes is
 * rendered.
 */
package com.qualario.its.ui.main.ui.its.historic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.FragmentHistoricBinding
import com.qualario.its.ui.main.ui.its.CalendarRangeSelectHandler
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.ui.report.HistoricReportActivity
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

class HistoricFragment : Fragment() {

    private lateinit var historicViewModel: HistoricViewModel

    private lateinit var binding: FragmentHistoricBinding

    /**
     * Nullable view references assigned in onCreateView and read later by the listeners and
     * observers.
     */
    private var calendarView: CalendarView? = null
    private var dayTextView: TextView? = null
    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var startTimeTextView: TextView? = null
    private var endTimeTextView: TextView? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        log("HistoricFragment.onCreateView")

        // Scoped to this fragment, so the same model is returned while the fragment lives.
        historicViewModel = ViewModelProvider(this)[HistoricViewModel::class.java]

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_historic, container, false)
        val view = binding.root

        with(binding.recyclerView){
            layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        binding.viewModel = historicViewModel
        // Binding expressions need a lifecycle owner to follow LiveData changes in the layout.
        binding.lifecycleOwner = viewLifecycleOwner

        val update = view.findViewById<ImageView>(R.id.update)

        val report = view.findViewById<ImageView>(R.id.report)
        val calendarLayout = view.findViewById<CalendarLayout>(R.id.calendarLayout)
        val today = Date()
        val mCalendarView = view.findViewById<CalendarView>(R.id.calendarView)
        mCalendarView?.run {
            // The handler reports the selected range and a title string; a null start leaves the
            // previous start in place, while the end is always written.
            setOnCalendarRangeSelectListener(CalendarRangeSelectHandler(this) { startDate, endDate, title ->
                startDate?.let { historicViewModel.startDate.value = it }
                historicViewModel.endDate.value = endDate
                dayTextView?.text = title
            })
        }
        calendarView = mCalendarView
        dayTextView = view.findViewById(R.id.tv_day)
        monthTextView = view.findViewById(R.id.tv_month)
        yearTextView = view.findViewById(R.id.tv_year)
        startTimeTextView = view.findViewById(R.id.tv_start_time)
        endTimeTextView = view.findViewById(R.id.tv_end_time)

        // 24-hour format, so 14:05 shows as "14:05", not with AM/PM.
        val sdf = SimpleDateFormat("HH:mm")
        historicViewModel.startDate.observe(viewLifecycleOwner){
            startTimeTextView?.text = sdf.format(it)
        }
        historicViewModel.endDate.observe(viewLifecycleOwner){

            // With no start date the start month is "", which never equals the end month, so the
            // label shows "-" followed by the end month.
            val monthStartStr = historicViewModel.startDate.value?.monthStr()?.capitalize() ?: ""
            val monthEndStr = it.monthStr().capitalize()
            // Only month names are compared, so one name is shown for a range inside one month,
            // and two names A and B show as "A-B"; the year shown comes from the end date only.
            if(monthStartStr == monthEndStr)
                monthTextView?.text = monthEndStr
            else
                monthTextView?.text = "$monthStartStr-$monthEndStr"

            yearTextView?.text = it.year().toString()
            endTimeTextView?.text = sdf.format(it)
        }


        val onClickTimeRange = View.OnClickListener {
            // Compares day, month and year, so only dates on the same calendar day count as the
            // same day. Defaults to true while either date is unset.
            val sameDay =
                historicViewModel.startDate.value?.let { start ->
                    historicViewModel.endDate.value?.let { end ->
                        start.sameDay(end)
                    }
                } ?: true

            // Request code 1 must match the check in onActivityResult or the returned times are
            // ignored.
            val intent = Intent(requireContext(), TimeRangeActivity::class.java)
                .putExtra("INTENT_KEY_TIME_RANGE_FILTER_HOURS", sameDay)
            goToActivityForResult(intent, 1)
        }

        val tvTime = view.findViewById<ImageView>(R.id.iv_time)
        tvTime.setOnClickListener(onClickTimeRange)
        startTimeTextView?.setOnClickListener(onClickTimeRange)
        endTimeTextView?.setOnClickListener(onClickTimeRange)


        update.setOnClickListener {
            historicViewModel.update()
        }

        report.setOnClickListener {
            // Nothing opens when the model returns no report data.
            historicViewModel.getReportData()?.let {reportData ->
                val intent = Intent(context, HistoricReportActivity::class.java)
                    .putExtra("INTENT_KEY_HISTORICREPORT_DATA", reportData)
                goToActivity(intent)
            }
        }

        val dayOnTouchListener = View.OnClickListener {
            calendarExpandAndCollapse(calendarLayout)
        }

        val monthView = view.findViewById<LinearLayout>(R.id.tv_month_year)
        monthView.setOnClickListener (dayOnTouchListener)

        val dayView = view.findViewById<TextView>(R.id.tv_day)
        dayView.setOnClickListener (dayOnTouchListener)


        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // The downloading observer is registered only if the layout has a progress bar; null
        // values leave its visibility unchanged.
        progressBar?.let {
            historicViewModel.downloading.observe(viewLifecycleOwner) {
                it?.let { downloading ->
                    progressBar.visibility = if (downloading) View.VISIBLE else View.GONE
                }
            }
        }

        // The calendar library's own Calendar type, filled with today's year, month and day, is
        // used as both ends of a one-day range.
        val selectedDay = Calendar().apply {
            year = today.year()
            month = today.month()
            day = today.day()
        }
        // Runs last, after the listener and observers above are in place.
        calendarView?.setSelectCalendarRange(selectedDay, selectedDay)

        return view
    }

    private fun calendarExpandAndCollapse(calendarLayout: CalendarLayout) {
        // Toggles the calendar: an expanded layout shrinks, a collapsed one expands.
        if (calendarLayout.isExpand) calendarLayout.shrink() else calendarLayout.expand()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both extras default to 0, so a missing value fails the positive check below and the
        // result is dropped.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val startDate = data.getLongExtra("TIME_RANGE_REQUEST_START_DATE", 0)
            val endDate = data.getLongExtra("TIME_RANGE_REQUEST_END_DATE", 0)
            if(startDate > 0 && endDate > 0){
                val date1 = Date(startDate)
                val date2 = Date(endDate)
                log("startDate = $date1 endDate = $date2")

                // Only the hour and minute come from the returned times; the day already chosen on
                // the calendar is kept. If a date is still null, it stays null.
                historicViewModel.startDate.value?.let {
                    historicViewModel.startDate.value = it.with(
                        hour = date1.hour(), minute = date1.minute()
                    )
                }
                historicViewModel.endDate.value?.let {
                    historicViewModel.endDate.value = it.with(
                        hour = date2.hour(), minute = date2.minute()
                    )
                }
            }
        }

    }
}
