/*
 * Shows historic temperature data from GPRS devices for a chosen date and time range, and lets the
 * user reload or print it. The calendar range listener and the time-range activity result both
 * write start and end dates into the view model, and LiveData observers turn those dates into the
 * day, month, year and time labels. The update button either opens a device selection screen when
 * four or more devices are connected or starts a direct download. onResume then downloads for the
 * devices listed in LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED. The view model's downloading
 * flag drives the progress bar.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic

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
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualario.its.R
import com.qualario.its.databinding.FragmentDeviceGprsHistoricBinding
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric.SelectElementsToShowActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.main.ui.its.CalendarRangeSelectHandler
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.goToActivityForResult
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.log
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.monthStr
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.toParcelableObjetWirdDevices
import com.qualario.its.utils.extensions.year
import com.qualario.its.utils.extensions.sameDay
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Date
import khronos.with

class HistoricGprsFragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onResume reads it.
     */
    private lateinit var viewModel: HistoricGprsViewModel
    /**
     * Nullable view references, looked up in onCreateView and written by the observers and
     * listeners below.
     */
    private var dayTextView: TextView? = null
    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var startTimeTextView: TextView? = null
    private var endTimeTextView: TextView? = null
    private var calendarView: CalendarView? = null
    private lateinit var binding: FragmentDeviceGprsHistoricBinding

    override fun onResume() {
        super.onResume()
        val selected = LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED
        // Does nothing when no selection object exists. An empty device list clears the
        // downloading flag that the update button set.
        if (selected != null) {
            if (!selected.devicesGPRSConnected.isNullOrEmpty()) { viewModel.getTemperaturesDownloadSelect(selected.devicesGPRSConnected) }
            else viewModel.downloading.value = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get the viewModel.
        viewModel = ViewModelProvider(this).get(HistoricGprsViewModel::class.java)
        // The cast is needed because inflate is called with the generic ViewDataBinding type.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_device_gprs_historic, container, false
        ) as FragmentDeviceGprsHistoricBinding
        val rootView: View = binding.root

        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        binding.viewModel = viewModel
        // Binding expressions follow the view model's LiveData only once a lifecycle owner is set.
        binding.lifecycleOwner = viewLifecycleOwner

        val updateImageView = rootView.findViewById<ImageView>(R.id.update)
        val reportImageView = rootView.findViewById<ImageView>(R.id.report)
        dayTextView = rootView.findViewById(R.id.tv_day)
        monthTextView = rootView.findViewById(R.id.tv_month)
        yearTextView = rootView.findViewById(R.id.tv_year)
        startTimeTextView = rootView.findViewById(R.id.tv_start_time)
        // 24-hour pattern used by both the start and end labels, so 2:05 pm shows as "14:05".
        val simpleDateFormat = SimpleDateFormat("HH:mm")
        endTimeTextView = rootView.findViewById(R.id.tv_end_time)
        calendarView = rootView.findViewById(R.id.calendarView)

        // A null start from the handler keeps the earlier start date, while the end date and the
        // day text are still replaced.
        calendarView?.setOnCalendarRangeSelectListener(
            CalendarRangeSelectHandler(
                calendarView = calendarView!!,
                onUpdate = { startCalendar, endCalendar, dayString ->
                    if (startCalendar != null) viewModel.startDate.value = startCalendar
                    viewModel.endDate.value = endCalendar
                    dayTextView?.text = dayString
                }
            )
        )

        // The start label shows only the time of day of the start date.
        viewModel.startDate.observe(viewLifecycleOwner) { startTimeTextView?.text = simpleDateFormat.format(it) }

        val progressBar: ProgressBar? = rootView.findViewById(R.id.progressBar)
        // The observer is registered only if the layout has a progress bar, and null values leave
        // its visibility unchanged.
        progressBar?.apply {
            viewModel.downloading.observe(viewLifecycleOwner) {
                it?.let { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
            }
        }

        // Captured by the update listener and passed to the selection screen as the devices
        // already loaded.
        val selectedProduct = arrayListOf<String>()
        viewModel.aliasSelect.observe(viewLifecycleOwner) { products ->
            selectedProduct.clear()
            // Rebuilt on each change with duplicates dropped, so ["A","A","B"] becomes ["A","B"].
            if (products.size!=0){products.forEach { product -> if (!selectedProduct.contains(product)) selectedProduct.add(product) }}
        }
        viewModel.endDate.observe(viewLifecycleOwner) {
            // The two months are compared as capitalized names. If monthStr gives "march" and
            // "april", the label reads "March-April", and a single month is shown once.
            val startMonthString = viewModel.startDate.value?.let { start -> monthStr(start).capitalize() } ?: ""
            val endMonthString = monthStr(it).capitalize()
            if (startMonthString == endMonthString)  monthTextView?.text = endMonthString
            else monthTextView?.text = "${startMonthString}-$endMonthString"
            // Only the end date's year is shown.
            yearTextView?.text = "${year(it)}"
            endTimeTextView?.text = simpleDateFormat.format(it)
        }
        // The toast appears only when botonUpdate is set, and the flag is then reset, so a
        // download not started from the update button stops the progress bar silently.
        viewModel.notProbeDetected.observe(viewLifecycleOwner) {
            if (it){
                viewModel.downloading.value= false
                if (viewModel.botonUpdate.value == true){
                    Toast.makeText(context, getString(R.string.no_hay_temperaturas_disponibles_en_este_periodo), Toast.LENGTH_LONG).show()
                    viewModel.botonUpdate.value = false
                }
            }
        }

        // Opens the time range picker; hour filtering only applies when the range is a single day
        val onClickListener = View.OnClickListener {
            // When either date is missing, the range is treated as a single day, which enables
            // hour filtering in TimeRangeActivity.
            val isSameDay = if (viewModel.startDate.value != null && viewModel.endDate.value != null )
                viewModel.startDate.value!!.sameDay(viewModel.endDate.value!!)  else true
            val timeRangeIntent = Intent(requireContext(), TimeRangeActivity::class.java).putExtra("INTENT_KEY_TIME_RANGE_FILTER_HOURS", isSameDay)
            // Request code 1 is the value onActivityResult checks before reading the range.
            goToActivityForResult(this@HistoricGprsFragment, timeRangeIntent, 1 )
        }
        rootView.findViewById<ImageView>(R.id.iv_time).setOnClickListener(onClickListener)
        rootView.findViewById<LinearLayout>(R.id.tv_time_range).setOnClickListener(onClickListener)
        startTimeTextView?.setOnClickListener(onClickListener)
        endTimeTextView?.setOnClickListener(onClickListener)

        // Preselects today as both the start and end of the calendar range.
        val currentDate = Date()
        val calendar = Calendar().apply {
            year = year(currentDate)
            month = month(currentDate)
            day = day(currentDate)
        }
        calendarView?.setSelectCalendarRange(calendar, calendar)

        val calendarLayout = rootView.findViewById<CalendarLayout>(R.id.calendarLayout)
        // The month/year header and the day label both toggle the calendar between expanded and
        // shrunk.
        rootView.findViewById<LinearLayout>(R.id.tv_month_year).setOnClickListener { calendarExpandAndCollapse(calendarLayout) }
        rootView.findViewById<TextView>(R.id.tv_day).setOnClickListener { calendarExpandAndCollapse(calendarLayout) }

        updateImageView.setOnClickListener {
            // The selection object must exist here. Its device list is emptied first so onResume
            // does not download a previous selection again.
            LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED!!.devicesGPRSConnected.clear()
            val devicesConnected = LocalPreferences.ITSCONNECTADAS
            // With four or more connected devices the user picks which to show. With fewer, the
            // download runs at once through getTemperaturesDownload.
            if (devicesConnected.size>=4) {
                val intent = Intent(requireContext(), SelectElementsToShowActivity::class.java)
                    .putExtra("INTENT_KEY_SELECTPROBES_TEMP", toParcelableObjetWirdDevices(devicesConnected))
                    .putStringArrayListExtra("INTENT_KEY_DEVICES_LOAD", selectedProduct)
                goToActivity(this, intent)
            } else { viewModel.getTemperaturesDownload()}

            // Set after either branch, so the progress bar shows and a "no temperatures" result
            // will raise the toast.
            viewModel.downloading.value = true
            viewModel.botonUpdate.value = true
        }
        reportImageView.setOnClickListener{
            // The report flag is set even when there is no data to print.
            viewModel.report.value = true
            // Printing needs downloaded temperatures; otherwise the user is told to load some
            // first.
            if (viewModel.downloadTemperatures.dataTemperature.isNotEmpty()) {
                val printingOptionsIntent = Intent(requireContext(), SelectGprsPrintOptionActivity::class.java).putExtra("INTENT_KEY_DATA_TEMP_GPRS", viewModel.temperatureReportDataGPRS)
                goToActivity(this@HistoricGprsFragment, printingOptionsIntent)
            } else { Toast.makeText(requireContext(), getString(R.string.primero_carga_algunas_temperaturas), Toast.LENGTH_LONG).show() }
        }
        return binding.root
    }

    private fun calendarExpandAndCollapse(calendarLayout: CalendarLayout) {
        if (calendarLayout.isExpand) calendarLayout.shrink()
        else calendarLayout.expand()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the time-range request, and only when it returns OK with data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val startDate = data.getLongExtra("TIME_RANGE_REQUEST_START_DATE", 0L)
            val endDate = data.getLongExtra("TIME_RANGE_REQUEST_END_DATE", 0L)
            // Missing extras default to 0 and are skipped.
            if (startDate > 0 && endDate > 0) {
                val start = Date(startDate)
                val end = Date(endDate)
                log("startDate = $start endDate = $end")
                // Only the hour and minute come from the result, and the calendar day is kept. A
                // start of the 5th at 00:00 with a picked 08:30 becomes the 5th at 08:30. A null
                // date is left unchanged.
                viewModel.startDate.value?.let { viewModel.startDate.value = it.with(hour = start.hour(), minute = start.minute()) }
                viewModel.endDate.value?.let { viewModel.endDate.value = it.with(hour = end.hour(), minute = end.minute()) }
            }
        }
    }
}
