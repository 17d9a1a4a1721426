/*
 * Drives the temperature download screen. It holds the chosen date range, the list of known
 * devices and the downloaded records. It asks for records in several ways: over BLE directly, by a
 * routed query, from the server, or as a daily file. Requests go out through the App's connection
 * objects, and only the server reply is consumed in this class. That reply fills
 * temperatureRecords and historicAdapter together, then lowers the downloading flag and rebuilds
 * the report.
 */
package com.qualario.its.ui.main.ui.bases.temperatures.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.ActualState
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.Thermographs
import com.qualario.its.repository.TemperaturesRepository
import com.qualario.its.ui.main.adapters.DevicesListDownloadAdapter
import com.qualario.its.ui.main.ui.its.historic.HistoricAdapter
import com.qualario.its.utils.JavaDecrypter
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.getNumberElementToDownload
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.its.utils.extensions.toSeconds2k
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.ActionDownloadFileTemperatureRequestION
import com.qualario.itslib.mdt3.request.ion.DownloadFileTemperatureRequestION
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.its.TemperatureRecordsRequest
import com.qualario.itslib.mdt3.request.mti.DownloadFileTemperatureRequestMTi
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.FormatFileTemperatures
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import khronos.with

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets App, Logger and TemperaturesRepository through Koin injection, so it must be used where the
 * Koin context has been started.
 */
open class DownloadTemp() : ViewModel(), KoinComponent {

    /**
     * Left uninitialised here, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allCompanies: LiveData<List<Companies>>
    lateinit var allThermograph: LiveData<List<Thermographs>>

    private val app: App by inject()
    private val logger: Logger by inject()
    private val temperaturesRepository: TemperaturesRepository by inject()

    /**
     * The state of this device is copied into App.actualState when getTempFromiTSServer starts. It
     * defaults to an empty WiredDevices.
     */
    var deviceIts: WiredDevices = WiredDevices()
    private var temperatureReportData : TemperatureReportData? = null
    /**
     * Read from App on every access, so it reflects any change to app.actualState, including the
     * one made in getTempFromiTSServer.
     */
    private val actualState: ActualState?
        get() = app.actualState

    /**
     * Read-only view of the last report built by makeReportData. It stays null until a build
     * succeeds.
     */
    val reportData : TemperatureReportData?
        get()  {
            return temperatureReportData
        }
    val spinnerIts = TempSpinnerAdapter()
    val devicesConnectedAdapter = DevicesListDownloadAdapter()
    var historicAdapter = HistoricAdapter()
    val startDate = MutableLiveData(Date())
    val endDate = MutableLiveData(Date())
    val conectionOKIts = MutableLiveData<Boolean>()
    val statusConectionIts = MutableLiveData<BLEConnectionState>()
    /**
     * Plain list that nothing observes. It is kept in step with historicAdapter and copied by
     * makeReportData.
     */
    val temperatureRecords: MutableList<TemperatureRecord> = mutableListOf()
    /**
     * True while a download is in progress. It is set by update, commandRouted and
     * getTempFromiTSServer, and cleared only by clearAdapter or by a complete server reply.
     */
    val downloading: MutableLiveData<Boolean> = MutableLiveData(false)
    val botonUpdate = MutableLiveData<Boolean>(false)
    val report: MutableLiveData<Boolean> = MutableLiveData(false)
    val fileComplete: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Empties both record stores and lowers the downloading flag without sending any request.
     */
    fun clearAdapter() {
        temperatureRecords.clear()
        historicAdapter.clear()
        downloading.value = false
    }
    /**
     * Sends the records request on the iTS connection itself. The downloading flag is raised even
     * when there is no connection and nothing is sent.
     */
    fun update() {
        temperatureRecords.clear()
        historicAdapter.clear()

        downloading.value = true

        // Unset dates fall back to today at 00:00:00.000 and 23:59:00.000, and both are converted
        // with toSeconds2k before sending.
        val start = startDate.value ?: Date().with(hour = 0, minute = 0, second = 0, millisecond = 0)
        val end = endDate.value ?: Date().with(hour = 23, minute = 59, second = 0, millisecond = 0)
        app.bleConnectionIts?.let { ble ->
            logger.d("update start = $start end = $end")
            ble.send(
                 TemperatureRecordsRequest(
                    start.toSeconds2k(),
                    end.toSeconds2k()
                ))
        }
    }
    /**
     * Merges newly seen devices into the adapter, matching on device type plus serial number. A
     * device already listed, or repeated within deviceList, is added only once.
     */
    fun devicesItsConnectedList(deviceList: ArrayList<WiredDevices>) {
        for (dev in deviceList) {
            var flagDevice = false
            for (devEx in devicesConnectedAdapter.devices) {
                if (devEx.deviceType == dev.deviceType
                    && devEx.serialNumber == dev.serialNumber
                ) {
                    flagDevice = true
                    break
                }
            }

            if (!flagDevice) {
                // ST0 devices, and devices whose instant temperature is exactly 99.99, are never
                // added.
                if (dev.deviceType == DevicesTypeHex.TYPE_ST0) {
                }else if (dev.instantTemp == 99.99) {
                }
                else {
                    devicesConnectedAdapter.devices.add(dev)
                    devicesConnectedAdapter.notifyDataSetChanged()
                }
            }
        }
        // Runs after the loop even when nothing was added, so the spinner always mirrors the
        // adapter list.
        spinnerIts.update(devicesConnectedAdapter.devices)
    }
    /**
     * Builds the report only when both dates and the app state are non-null; otherwise the
     * previous report, or null, stays. The records are copied into an array at this moment, so
     * later additions do not reach the report.
     */
    fun makeReportData() {
      if (startDate.value != null && endDate.value != null && actualState != null)
          temperatureReportData =
              TemperatureReportData(startDate.value!!,
            endDate.value!!,
            actualState!!,
            temperatureRecords.toTypedArray())
    }
    /**
     * Works like update, but routes the same request through the iTS connection to the device type
     * that connection reports. When there is no connection nothing happens and downloading is left
     * unchanged.
     */
    fun commandRouted() {
        app.bleConnectionIts?.let { bleIts ->
            val typeDev = bleIts.deviceType
            val start = startDate.value ?: Date()
                .with(hour = 0, minute = 0, second = 0, millisecond = 0)
            val end = endDate.value ?: Date().with(hour = 23, minute = 59, second = 0, millisecond = 0)
            logger.d("update start = $start end = $end")
            downloading.value = true

            // Pido la data por ruteo
            sendRouted(
                bleIts,
                TemperatureRecordsRequest(
                    start.toSeconds2k(),
                    end.toSeconds2k()
                ),
                typeDev
            )
        }
    }
    /**
     * Copies deviceIts into App.actualState and asks the repository for the date range. On reply
     * it either loads the data or falls back to a routed BLE query on app.bleConnection, aimed at
     * the wireless probe with this serial number.
     */
    fun getTempFromiTSServer(serialNumber: Int, typeWirelessProbe: DevicesTypeHex) {
         app.actualState = ActualState(
            deviceIts.date.seconds2kToDate(),
            deviceIts.instantTemp,
            deviceIts.serialNumber,
            deviceIts.location,
            "",
            ""
        )

        val start = startDate.value ?: Date().with(hour = 0, minute = 0, second = 0, millisecond = 0)
        val end = endDate.value ?: Date().with(hour = 23, minute = 59, second = 0, millisecond = 0)
        logger.d("update start = $start end = $end")

        // Server bounds are Unix seconds as strings: a Date of 1,700,000,000,123 ms becomes
        // "1700000000". Both values are also saved in LocalPreferences.
        val startServer = (start.time / 1000).toString()
        val endServer = (end.time / 1000).toString()

        LocalPreferences.DATE_START_ITS_SERVER = startServer
        LocalPreferences.DATE_END_ITS_SERVER = endServer

        downloading.value = true

        // Falls back to a routed BLE query when the server has no or incomplete data
         temperaturesRepository.getTemperaturesServer(
            serialNumber = serialNumber,
            typeWirelessProbe = typeWirelessProbe,
            comienzo = startServer,
            fin = endServer,
            onResponse = { result ->
                temperatureRecords.clear()
                historicAdapter.clear()

                if (result.data.isNullOrEmpty()) {
                    TemperatureRecordsRequest(
                        start.toSeconds2k(),
                        end.toSeconds2k()
                    ).apply {
                        app.bleConnection
                            ?.sendRoutedQuery(
                                request = this,
                                deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE.num,
                                deviceID = serialNumber
                            )
                    }
                } else {
                    // Compares the number of entries received with the number
                    // getNumberElementToDownload expects for the range. Fewer means the server
                    // copy is incomplete, so the same routed query is sent and the partial data is
                    // not used.
                    if (result.data!!.size < getNumberElementToDownload(end, start)) {
                        TemperatureRecordsRequest(
                            start.toSeconds2k(),
                            end.toSeconds2k()
                        ).apply {
                            app.bleConnection
                                ?.sendRoutedQuery(
                                    request = this,
                                    deviceType = DevicesTypeHex.TYPE_WIRELESS_PROBE.num,
                                    deviceID = serialNumber
                                )
                        }
                    } else {
                        // Only complete data reaches this point. Each entry goes to the adapter as
                        // a new TemperatureRecord and the originals go into the list, then
                        // downloading ends and the report is rebuilt.
                        for (i in result.data!!) {
                            historicAdapter.add(TemperatureRecord(i.date, i.temperature))
                        }
                        temperatureRecords.addAll(result.data!!)
                        downloading.value = false

                        makeReportData()
                    }
                }
            }
        )
    }
     /**
      * Always addresses the query to LocalPreferences.ID_ITS_SERVER, whichever connection is
      * passed in.
      */
     private fun sendRouted(ble: IBleConnection, request: ItsRequest, typeDevices: DevicesTypeHex) {
         ble.sendRoutedQuery(request = request, typeDevices.num, LocalPreferences.ID_ITS_SERVER)
     }
    /**
     * Closing and clearing the iTS connection makes later update and commandRouted calls send
     * nothing.
     */
    fun disconnectedITS() {
        app.bleConnectionIts?.close()
        app.bleConnectionIts = null

    }
    /**
     * Requests one day's file from the main connection. The day comes from startDate, or today if
     * it is unset, formatted as yyMMdd and parsed as an Int, so years 00 to 09 lose their leading
     * zero. MTiS and ION each use their own request class, and other device types send nothing.
     */
    fun getFileFromDevice(deviceIts: WiredDevices, typeWirelessProbe: DevicesTypeHex) {
        app.bleConnection?.let { ble ->
            val fileDate = SimpleDateFormat("yyMMdd", Locale.US).format(startDate.value ?: Date()).toInt()
            when (ble.deviceType){
                DevicesTypeHex.TYPE_MTIS -> {
                    val request = DownloadFileTemperatureRequestMTi(
                        operationToDo = ActionDownloadFileTemperatureRequestION.DOWNLOAD_FILE.valueHex,
                        cableada = deviceIts.wired,
                        alias = deviceIts.alias,
                        yymmdd = fileDate,
                    )
                    ble.sendMtiQuery(request)
                }
                DevicesTypeHex.TYPE_ION -> {
                    val request = DownloadFileTemperatureRequestION(
                        operationToDo = ActionDownloadFileTemperatureRequestION.DOWNLOAD_FILE.valueHex,
                        wired = deviceIts.wired,
                        alias = deviceIts.alias,
                        yymmdd = fileDate,
                    )
                    ble.sendIonQuery(request)
                }
                else->{}
            }
        }
    }
    /**
     * Prints the bytes as hex and passes them to FormatFileTemperatures together with a
     * JavaDecrypter.
     */
    fun getData(hexToByteArray: ByteArray) {
        val hex = hexToByteArray.toHexString()
        println(hex)
        FormatFileTemperatures(hexToByteArray, JavaDecrypter())
    }
}
