/*
 * Runs a temperature-download screen by binding a data-bound layout to MtiDownloadTempViewModel,
 * turning taps into view-model calls or activity launches, and copying view-model LiveData back
 * into text views, the progress bar and the list adapter. On each resume it picks a download path
 * from the probe list stored in LocalPreferences. The date range comes from the calendar's range
 * listener. The hour range comes from TimeRangeActivity through request code 1, and
 * onActivityResult changes only the hour and minute of dates that are already set. The refresh
 * button downloads either by plate registration or from the ITS server for the chosen wired
 * device.
 */
package com.qualario.its.ui.main.ui.bases.temperatures

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualario.its.R
import com.qualario.its.databinding.FragmentMtiDownloadTempBinding
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionViewModel
import com.qualario.its.ui.main.ui.its.CalendarRangeSelectHandler
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.ui.report.HistoricReportActivity
import com.qualario.its.utils.LocalPreferences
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
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Date
import khronos.with

class DownloadTempFragment : Fragment() {
    private val viewModel: MtiDownloadTempViewModel by viewModels()
    private lateinit var binding: FragmentMtiDownloadTempBinding
    /**
     * Nullable because findViewById may find nothing; these fields are assigned in onCreateView
     * and read later by observers and listeners, which all use safe calls.
     */
    private var calendarView: CalendarView? = null
    private var dayTextView: TextView? = null
    private var monthTextView: TextView? = null
    private var yearTextView: TextView? = null
    private var startTimeTextView: TextView? = null
    private var endTimeTextView: TextView? = null


    /**
     * Runs on every return to the screen, so the topbar is hidden again and the global flags are
     * reset each time.
     */
    override fun onResume() {
        super.onResume()
        val toolbar = activity?.findViewById<ConstraintLayout>(R.id.ll_topbar)
        toolbar?.visibility = View.GONE
        LocalPreferences.DOWNLOADS_TEMP = true
        LocalPreferences.CHANGE_LOCATION = false

        val probesTemp: DevicesGPRSConnected = LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED
        val userTemperatureSelected = probesTemp.devicesGPRSConnected
        // A null list and an empty list both take the else branch; only a non-empty pre-selection
        // downloads those specific devices.
        if (!userTemperatureSelected.isNullOrEmpty()) {
            val devices = probesTemp.devicesGPRSConnected
            viewModel.getTemperaturesDownloadSelect(devices)
        } else {
            // Nothing is being downloaded for a selection, so the progress bar is hidden. A
            // vehicle-based fetch starts only when a vehicle id has been found.
            viewModel.downloading.value = false
            if (SelectGprsPrintOptionViewModel.ID_VEHICLE_FOUND != null) {
                viewModel.getTemperatures()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_mti_download_temp,
            container,
            false
        )

        val root: View = binding.root
        val reportImageView = root.findViewById<ImageView>(R.id.report)


        // The layout reads viewModel directly, and the lifecycle owner lets its LiveData
        // expressions refresh. Using the view lifecycle stops those updates when the view is
        // destroyed.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        val hoursLinearLayout = root.findViewById<LinearLayout>(R.id.tv_time_range)
        val timeImageView = root.findViewById<ImageView>(R.id.iv_time)

        // The handler reads dayTextView when a range is picked, not when it is registered, so it
        // sees the view assigned a few lines below.
        calendarView = root.findViewById<CalendarView>(R.id.calendarView)?.also { view ->
            view.setOnCalendarRangeSelectListener(
                CalendarRangeSelectHandler(view) { startCalendar, endCalendar, selectTile ->
                    startCalendar?.let { viewModel.startDate.value = it }
                    viewModel.endDate.value = endCalendar
                    dayTextView?.text = selectTile
                })
        }
        dayTextView = root.findViewById(R.id.tv_day)
        monthTextView = root.findViewById(R.id.tv_month)
        yearTextView = root.findViewById(R.id.tv_year)
        startTimeTextView = root.findViewById(R.id.tv_start_time)
        endTimeTextView = root.findViewById(R.id.tv_end_time)

        binding.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener, AdapterView.OnItemLongClickListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The current device is disconnected before the switch. The cast assumes the
                // spinner holds WiredDevices and throws if parent is null or the item has another
                // type. The serial is stored globally, and the adapter is cleared so rows from the
                // old device do not remain.
                viewModel.disconnectedITS()
                viewModel.deviceIts = parent?.getItemAtPosition(position) as WiredDevices
                LocalPreferences.ID_ITS_SERVER = viewModel.deviceIts.serialNumber
                viewModel.clearAdapter()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}


            override fun onItemLongClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                l: Long
            ): Boolean {
                return true
            }
        }

        // Rebuilt on each alias update as a list without duplicates that keeps the first-seen
        // order; for example, ["A","B","A"] becomes ["A","B"].
        val arrayAliasCargados: ArrayList<String> = ArrayList()
        viewModel.aliasSelect.observe(viewLifecycleOwner) {
            arrayAliasCargados.clear()
            if (it.size != 0) {
                for (i in it) {
                    if (!arrayAliasCargados.contains(i)) {
                        arrayAliasCargados.add(i)
                    }
                }
            }
        }

        // Only an explicit false triggers commandRouted; a null value does nothing.
        viewModel.conectionOKIts.observe(viewLifecycleOwner) {
            if (it == false) {
                viewModel.commandRouted()
            }
        }

        // The flag is reset to false before getData, so the re-fired observer takes the false
        // branch instead of adding the same file twice. The hex string is converted once for
        // dataFile and again for getData.
        viewModel.fileComplete.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.dataFile.add(viewModel.dataFileAux.hexToByteArray())
                viewModel.fileComplete.value = false
                val responseArr = arrayOfNulls<ByteArray?>(1)
                responseArr[0] = viewModel.dataFileAux.hexToByteArray()
                viewModel.getData(responseArr[0]!!)
            }
        }

        // Only ConnectErr is handled: the progress indicator is stopped and commandRouted is
        // called. Every other connection state is ignored here.
        viewModel.statusConectionIts.observe(viewLifecycleOwner) {
            when (it) {
                BLEConnectionState.ConnectErr -> {
                    viewModel.downloading.value = false
                    viewModel.commandRouted()
                }
                else -> {}
            }
        }

        // A 24-hour pattern in the default locale and time zone, so 2:05 PM shows as "14:05". One
        // instance is shared by both observers, which run on the main thread.
        val formatHour = SimpleDateFormat("HH:mm")
        viewModel.startDate.observe(viewLifecycleOwner) {
            startTimeTextView?.text = formatHour.format(it)
        }

        // Only month names are compared, not years. If monthStr gives X for the start and Y for
        // the end, the label is "X-Y"; equal names show just one. A missing start date gives ""
        // and therefore "-Y". The year label always comes from the end date.
        viewModel.endDate.observe(viewLifecycleOwner) {
            val startMonth =
                viewModel.startDate.value?.let { startDate -> monthStr(startDate).capitalize() }
                    ?: ""
            val endMonth = monthStr(it).capitalize()
            if (startMonth == endMonth) {
                monthTextView?.text = endMonth
            } else {
                monthTextView?.text = "$startMonth-$endMonth"
            }
            yearTextView?.text = year(it).toString()
            endTimeTextView?.text = formatHour.format(it)
        }

        // The extra is true when either date is missing or both fall on the same day. Request code
        // 1 must match the check in onActivityResult, or the chosen hours are ignored.
        val hoursListener = View.OnClickListener {
            val startDate = viewModel.startDate.value
            val endDate = viewModel.endDate.value
            val intent = Intent(requireContext(), TimeRangeActivity::class.java)
                .putExtra(
                    "INTENT_KEY_TIME_RANGE_FILTER_HOURS",
                    (startDate == null || endDate == null || startDate.sameDay(endDate))
                )

            goToActivityForResult(intent, 1)
        }
        timeImageView.setOnClickListener(hoursListener)
        hoursLinearLayout.setOnClickListener(hoursListener)
        startTimeTextView?.setOnClickListener(hoursListener)
        endTimeTextView?.setOnClickListener(hoursListener)

        // true, set by the ITS-server path, shows historicAdapter; false shows tempHistAdapter. A
        // fresh vertical layout manager is attached each time.
        viewModel.recyclerViewIts.observe(viewLifecycleOwner) {
            if (it) {
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                binding.recyclerView.adapter = viewModel.historicAdapter
            } else {
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                binding.recyclerView.adapter = viewModel.tempHistAdapter
            }
        }

        binding.ivUpdateTemperature.setOnClickListener {
            // Clearing the pre-selected probes makes the next onResume skip the selected-device
            // download.
            LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED.devicesGPRSConnected?.clear()
            viewModel.downloading.value = true
            if (viewModel.records.isNotEmpty()) {
                viewModel.records.clear()
            }

            // For a plate-registered device, the spinner container is visible only when there is
            // exactly one ITS entry; zero or more than one hide it.
            if (viewModel.checkIfDeviceRegisterByPlate()) {
                if (viewModel.spinnerIts.count == 0) {
                    binding.clSpinnerProbeTemp.visibility = View.GONE
                } else if (viewModel.spinnerIts.count == 1) {
                    binding.clSpinnerProbeTemp.visibility = View.VISIBLE
                } else {
                    binding.clSpinnerProbeTemp.visibility = View.GONE
                }
                viewModel.getTemperatures()
            } else {
                // A serial of -1 means no probe is selected, so the progress bar is stopped and a
                // message is shown instead of a request. Otherwise the list switches to
                // historicAdapter, BLE responses are subscribed to when a connection exists, and
                // wireless-probe data is requested from the ITS server.
                if (viewModel.deviceIts.serialNumber != -1) {
                    binding.clSpinnerProbeTemp.visibility = View.VISIBLE
                    viewModel.recyclerViewIts.value = true
                    viewModel.app.bleConnection?.let { it1 -> viewModel.responseSubscribe(it1) }
                    viewModel.getTempFromiTSServer(
                        viewModel.deviceIts.serialNumber,
                        DevicesTypeHex.TYPE_WIRELESS_PROBE
                    )
                } else {
                    binding.clSpinnerProbeTemp.visibility = View.GONE
                    viewModel.downloading.value = false
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.no_hay_ninguna_sonda_seleccionada_its),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Reports are refused while downloading is true, so a report cannot be built from partial
        // data.
        reportImageView.setOnClickListener {
            if (viewModel.downloading.value == true) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.espere_a_que_se_descarguen_todas_las_temperaturas_por_favor),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                viewModel.report.value = true
                // The plate path opens print options only if temperatures were loaded. The other
                // path opens the historic report only if reportData has records; a null reportData
                // does nothing and shows no message.
                if (viewModel.checkIfDeviceRegisterByPlate()) {
                    val intent = Intent(
                        requireContext(),
                        SelectGprsPrintOptionActivity::class.java
                    ).putExtra(
                        "INTENT_KEY_DATA_TEMP_GPRS",
                        viewModel.temperatureReportDataGPRS
                    )
                    if (viewModel.downloadTemperatures.dataTemperature.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.primero_carga_algunas_temperaturas),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        goToActivity(intent)
                    }
                } else {
                    val reportData = viewModel.reportData
                    if (reportData != null) {
                        if (!reportData.records.isNullOrEmpty()) {
                            goToActivity(
                                Intent(context, HistoricReportActivity::class.java).putExtra(
                                    "INTENT_KEY_HISTORICREPORT_DATA",
                                    reportData
                                )
                            )
                        } else {
                            Toast.makeText(requireContext(), "No hay datos disponibles", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }

        val calendarLayout = root.findViewById<CalendarLayout>(R.id.calendarLayout)

        // The month-year row and the day label both toggle the same calendar layout.
        root.findViewById<LinearLayout>(R.id.tv_month_year).setOnClickListener {
            calendarExpandAndCollapse(calendarLayout)
        }

        root.findViewById<TextView>(R.id.tv_day).setOnClickListener {
            calendarExpandAndCollapse(calendarLayout)
        }



        val progressBarVal = root.findViewById<ProgressBar>(R.id.progressBar)

        // The layout may have no progressBar; in that case no observer is attached. A null loading
        // value leaves the visibility unchanged.
        if (progressBarVal != null) {
            viewModel.downloading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading != null) {
                    progressBarVal.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }


        //Set Current Date Selected
        val date = Date()
        // Start and end are the same Calendar built from today's date, so the first range selected
        // is a single day.
        val calendar = Calendar().apply {
            year = year(date)
            month = month(date)
            day = day(date)
        }
        calendarView?.setSelectCalendarRange(calendar, calendar)


        return root
    }

    /**
     * Toggles between expanded and collapsed according to the layout's current state.
     */
    private fun calendarExpandAndCollapse(calendarLayout: CalendarLayout) {
        if (calendarLayout.isExpand) {
            calendarLayout.shrink()
        } else {
            calendarLayout.expand()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the hour-range request launched by hoursListener with RESULT_OK and data is
        // handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val startDateMillis =
                data.getLongExtra("TIME_RANGE_REQUEST_START_DATE", 0L)
            val endDateMillis = data.getLongExtra("TIME_RANGE_REQUEST_END_DATE", 0L)
            // A missing extra defaults to 0, so a result that lacks either time is ignored as a
            // whole.
            if (startDateMillis > 0 && endDateMillis > 0) {
                val startHourMinute = Date(startDateMillis)
                val endHourMinute = Date(endDateMillis)

                log("startDate = $startHourMinute endDate = $endHourMinute")

                // Only the hour and minute are taken from the returned times, and the day is kept
                // from the calendar: a start of 3 May 00:00 with a returned 08:30 becomes 3 May
                // 08:30. Null dates stay null, and each assignment re-triggers the label
                // observers.
                viewModel.startDate.value?.let {
                    viewModel.startDate.value = it.with(
                        hour = hour(startHourMinute),
                        minute = minute(startHourMinute)
                    )
                }
                viewModel.endDate.value?.let {
                    viewModel.endDate.value = it.with(
                        hour = hour(endHourMinute),
                        minute = minute(endHourMinute)
                    )
                }
            }
        }
    }
}
