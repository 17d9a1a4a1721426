/*
 * Backs a screen where the user picks a date range on a calendar and a time-of-day range, keeping
 * both in the view model's startDate and endDate LiveData. Calendar selections write whole dates
 * into the view model, and the time picker's result then replaces only the hour and minute of
 * those dates. Observers on startDate and endDate redraw the time, month and year headers. The
 * update button asks the view model to refresh, and the report button hands the loaded data to a
 * print screen. Connection-state observers call commandRouted when the link reports not OK or a
 * connect error.
 */
package com.qualario.its.ui.main.ui.bases.temperatures.termotel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiDownloadTermotelTempBinding
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.main.ui.its.CalendarRangeSelectHandler
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.monthStr
import com.qualario.its.utils.extensions.year
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.goToActivityForResult
import com.qualario.its.utils.extensions.sameDay
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import khronos.with

/**
 * All view references are looked up in onCreateView and stay null until then, so every use goes
 * through safe calls or !!.
 */
class DownloadTempTermotelFragment  : Fragment() {

    private lateinit var binding: FragmentMtiDownloadTermotelTempBinding
    private lateinit var viewModel: MtiDownloadTempTermotelViewModel


    private var startTimeTextView: TextView? = null
    private var endTimeTextView: TextView? = null
    private var dayTextView: TextView? = null
    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var calendarView: CalendarView? = null

    /**
     * Runs on every return to the screen, so the activity's top bar stays hidden and the shared
     * LocalPreferences flags are set each time this screen becomes active.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<ConstraintLayout>(R.id.ll_topbar)?.apply { visibility = View.GONE }
        LocalPreferences.DOWNLOADS_TEMP=true
        LocalPreferences.CHANGE_LOCATION=false
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the selected range and downloaded data live as long as the
        // fragment does.
        viewModel = ViewModelProvider(this).get(MtiDownloadTempTermotelViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mti_download_termotel_temp, container, false)
        val viewRoot = binding.root

        val updateButton = viewRoot.findViewById<ImageView>(R.id.update)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, layout expressions bound to viewModel LiveData would not
        // update.
        binding.lifecycleOwner = viewLifecycleOwner

        calendarView = viewRoot.findViewById(R.id.calendarView)
        calendarView?.apply {
            setOnCalendarRangeSelectListener(
                CalendarRangeSelectHandler(this){
                        startDate, endDate, dateTitle ->
                    startDate?.let { viewModel.startDate.value = it }
                    viewModel.endDate.value = endDate
                    dayTextView?.text = dateTitle
                }
            )
        }
        val calendarLayout = viewRoot.findViewById<CalendarLayout>(R.id.calendarLayout)

        dayTextView = viewRoot.findViewById(R.id.tv_day)
        monthTextView = viewRoot.findViewById(R.id.tv_month)
        yearTextView = viewRoot.findViewById(R.id.tv_year)
        startTimeTextView = viewRoot.findViewById(R.id.tv_start_time)
        endTimeTextView = viewRoot.findViewById(R.id.tv_end_time)

        viewModel.conectionOKIts.observe(viewLifecycleOwner,{
            if (it == false)
                viewModel.commandRouted()
        })

        // A connect error ends the download, which also hides the progress bar through the
        // downloading observer below.
        viewModel.statusConectionIts.observe(viewLifecycleOwner, { state->
            if (state == BLEConnectionState.ConnectErr){
                viewModel.downloading.value = false
                viewModel.commandRouted()
            }
        })



        // Shared by both observers; only hour and minute are shown because the date appears in the
        // day, month and year headers.
        val hourFormat = SimpleDateFormat("HH:mm")
        viewModel.startDate.observe(viewLifecycleOwner,{
            startTimeTextView?.text = hourFormat.format(it)
        })

        // If the start month and end month strings are the same, one name is shown; otherwise both
        // are joined as "start-end". With no start date the title becomes "-end".
        viewModel.endDate.observe(viewLifecycleOwner,{
            val startDate = viewModel.startDate.value
            var monthTitle = startDate?.run { monthStr().capitalize() } ?: ""
            val endMonth = it.run { monthStr().capitalize() }
            if (monthTitle == endMonth)
                monthTitle = endMonth
            else
                monthTitle = "$monthTitle-$endMonth"
            monthTextView?.text = monthTitle
            yearTextView?.text = it.run { year() }.toString()
            endTimeTextView?.text = hourFormat.format(it)
        })

        // Hours are only filtered when the selected range stays within a single day
        val clickShowTimeRangeActivity = View.OnClickListener{
            val startDate = viewModel.startDate.value
            val endDate = viewModel.endDate.value
            // Example: a start and end on the same day give true; a range across two days gives
            // false.
            val filterHours = if (startDate == null || endDate == null) true else startDate.sameDay(endDate)
            // Request code 1 is the one onActivityResult checks for.
            goToActivityForResult(
                Intent(requireContext(), TimeRangeActivity::class.java)
                    .putExtra("INTENT_KEY_TIME_RANGE_FILTER_HOURS", filterHours),
                1
            )
        }
        viewRoot.findViewById<ImageView>(R.id.iv_time).setOnClickListener(clickShowTimeRangeActivity)
        viewRoot.findViewById<LinearLayout>(R.id.tv_time_range).setOnClickListener(clickShowTimeRangeActivity)
        startTimeTextView?.setOnClickListener(clickShowTimeRangeActivity)
        endTimeTextView?.setOnClickListener(clickShowTimeRangeActivity)

        updateButton.setOnClickListener { viewModel.refreshData() }

        viewRoot.findViewById<ImageView>(R.id.report).setOnClickListener {

            // Reporting needs at least one downloaded temperature; with none, only a toast is
            // shown.
            if (viewModel.downloadTemperatures.dataTemperature.isNotEmpty()) {
                goToActivity(
                    Intent(requireContext(), SelectGprsPrintOptionActivity::class.java)
                        .putExtra("INTENT_KEY_DATA_TEMP_GPRS", viewModel.temperatureReportData as Parcelable)
                        .putExtra("INTENT_KEY_DATA_TEMP_TERMOTEL", viewModel.dataToPrint as Serializable)
                )
            } else Toast.makeText(
                requireContext(),
                getString(R.string.primero_carga_algunas_temperaturas),
                Toast.LENGTH_LONG
            ).show()
        }

        val progressBar = viewRoot.findViewById<ProgressBar>(R.id.progressBar)
        // The observer is registered only if the layout has a progress bar, and a null downloading
        // value leaves its visibility unchanged.
        progressBar?.let { bar ->
            viewModel.downloading.observe(viewLifecycleOwner, { state->
                state?.let { bar.visibility = if (it) View.VISIBLE else View.GONE }
            })
        }


        // The month header and the day label both toggle the same calendar; the !! expects the
        // layout to contain calendarLayout.
        viewRoot.findViewById<LinearLayout>(R.id.tv_month_year).setOnClickListener { calendarExpandAndCollapse(calendarLayout!!) }
        dayTextView!!.setOnClickListener { calendarExpandAndCollapse(calendarLayout!!) }

        // Builds a calendar cell for today's date with no time part, then selects it as both ends
        // of the range. This runs last, after all the text views above are found, so any listener
        // callback it causes can reach them.
        val currentDate = Date().run { Calendar().apply { year = year(); month = month(); day = day() } }
        calendarView?.setSelectCalendarRange(currentDate, currentDate)
        return viewRoot
    }

    /**
     * Collapses the calendar when it is expanded and expands it otherwise.
     */
    private fun calendarExpandAndCollapse(calendarLayout: CalendarLayout) {
        if (calendarLayout.isExpand)
            calendarLayout.shrink()
        else calendarLayout.expand()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1 that carries data is handled; cancels are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val startDateTimeRange = data.getLongExtra("TIME_RANGE_REQUEST_START_DATE", 0L)
            val endDateTimeRange = data.getLongExtra("TIME_RANGE_REQUEST_END_DATE", 0L)
            // Missing extras default to 0, so a result without both times leaves the range
            // unchanged.
            if (startDateTimeRange <= 0L || endDateTimeRange <= 0L) return
            val startDate = Date(startDateTimeRange)
            val endDate = Date(endDateTimeRange)
            // Keeps each stored date and takes only the hour and minute from the picked time. For
            // example, a start of 5 March 00:00 with a picked 08:30 becomes 5 March 08:30. Nothing
            // changes when no date has been selected yet.
            viewModel.startDate.value?.let { viewModel.startDate.value = it.with(hour = startDate.hour(), minute = startDate.minute()) }
            viewModel.endDate.value?.let { viewModel.endDate.value = it.with(hour = endDate.hour(), minute = endDate.minute()) }
        }
    }


}
