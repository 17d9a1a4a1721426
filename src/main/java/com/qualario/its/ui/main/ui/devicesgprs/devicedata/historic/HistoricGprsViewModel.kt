/*
 * Loads temperature history for the GPRS device held by App and feeds it to a table adapter and to
 * LiveData observers. On creation it fetches the vehicle status, joins the probe aliases into a
 * string, and then requests temperature downloads between the inherited startDate and endDate.
 * Each response keeps only readings taken on a minute that is a multiple of 5. These go into
 * downloadTemperatures, are pushed to tempHistAdapter with de-duplicated header serials, and build
 * a report object when both dates are set. getTemperaturesDownloadSelect follows the same path but
 * keeps only readings whose probe serial matches one of the given devices.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic

import androidx.lifecycle.MutableLiveData

import com.qualario.its.App
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.ReadTemperature
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.model.WiredDevicesGPRS
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.repository.TemperaturesDownloadRepository
import com.qualario.its.repository.VehiculesGprsStatusRepository
import com.qualario.its.ui.main.ui.bases.temperatures.downloads.DownloadTemp
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter.TempHistAdapter
import com.qualario.its.utils.Event
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.addMinutes
import com.qualario.its.utils.extensions.minute

import java.util.Date
import java.util.LinkedList

import khronos.toString

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Both range ends are sent in this form, with milliseconds and zone offset, so from and to match
 * only when the two dates format to the same millisecond.
 */
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

class HistoricGprsViewModel() : DownloadTemp(), KoinComponent {

    /**
     * Stays null until a load with both dates set finishes, and is replaced by every later such
     * load.
     */
    var temperatureReportDataGPRS: TemperatureReportDataGPRS? = null

    private val app: App by inject()
    private val vehicleStatus: VehiculesGprsStatusRepository by inject()
    private val vehicleTemperatures: TemperaturesDownloadRepository by inject()

    /**
     * Filled by appending each alias followed by a comma, so aliases "1" and "2" give "1,2,".
     */
    private val aliasString = MutableLiveData<String>()

    /**
     * Set true when the range returns no downloads or when no serials survive filtering, and false
     * when readings exist.
     */
    val notProbeDetected = MutableLiveData<Boolean>()
    /**
     * Holds one serial per kept reading, so a serial repeats once for each reading it produced.
     */
    val aliasSelect = MutableLiveData<ArrayList<String>>()

    // Gestión de las temperaturas
    var downloadTemperatures = DownloadTemperatures()

    // Tabla
    val tempHistAdapter = TempHistAdapter()

    /**
     * Carries the alias list of each loaded data set so the view can rebuild the table headers.
     */
    val updateHeader: MutableLiveData<Event<List<String>>> = MutableLiveData()

    init {
        // The device lookup below runs only once per ViewModel; if App has no device, nothing
        // loads until getTemperaturesDownload is called.
        downloading.value = false

        app.getDeviceGprs()?.let {
            checkData(it)
        }
    }

    private fun checkData(deviceGprs: Vehicle){

        // Starting from "" matters because Kotlin's plus on a null String? would prefix the text
        // with "null".
        aliasString.value = ""
        vehicleStatus.getVehicleStatus(deviceGprs.Id) { it ->

            it.data?.let { vehicleData ->
                downloading.value = true

                // Flattens the aliases of every probe in every data entry, keeping their order.
                val status = mutableListOf<String>()
                vehicleData.Data.forEach { vehicleData ->
                    vehicleData.Probes.forEach { probes ->
                        status.add(probes.Alias)
                    }
                }

                status.forEach { str ->
                    aliasString.value = aliasString.value + str + ","
                }

                // History is requested only when the status response carries data.
                getTemperaturesDownload()
            }

            // Both branches are empty, so a status error changes no state here.
            handlererror@ when (it.error) {
                null -> {

                }
                else -> {

                }
            }
        }
    }

    fun getTemperaturesDownload() {

        // Table and store are cleared before the request, so the table stays empty until the
        // response arrives.
        tempHistAdapter.clear()

        downloadTemperatures.clear()
        aliasSelect.value?.clear()

        // A missing start or end date defaults to the current time.
        var from = (startDate.value ?: Date()).toString(DATE_FORMAT)
        var to = (endDate.value ?: Date()).toString(DATE_FORMAT)

        // Equal strings would give a zero-length range, so the end is moved one minute later. If
        // endDate is null, a fresh current time is used instead, with no added minute.
        if (from == to)
            to = (endDate.value?.addMinutes(1) ?: Date()).toString(DATE_FORMAT)

        // No request is made when App holds no device.
        app.getDeviceGprs()?.let {

            vehicleTemperatures.getAllTemperaturesDownloads(
                idChambers = it.Id,
                start = from,
                end = to,
                onResponse = {

                    val readerListContract = ArrayList<String>()

                    it.data?.let { tempDownloads ->
                        if (tempDownloads.isEmpty()){
                            notProbeDetected.value = true
                            downloading.value = false
                        } else {
                            notProbeDetected.value = false
                            tempDownloads.forEach { t ->
                                t.Readings.forEach { temp ->

                                    val t_r = ReadTemperature(
                                        temp.Alias,
                                        temp.ProbeSerial,
                                        t.Date,
                                        temp.Temperature,
                                        temp.MediumTemperature,
                                        true
                                    )

                                    // Keeps readings at minutes 0, 5, 10 and so on: a reading at
                                    // 10:15 is kept and one at 10:17 is dropped.
                                    if ((t.Date.minute() % 5) == 0) {
                                        downloadTemperatures.addReading(t_r)
                                        readerListContract.add(t_r.numSerie.toString())
                                    }
                                }
                            }

                            // Passing the same store object reassigns it to itself, then updates
                            // the header and table and clears downloading.
                            setTempHis(downloadTemperatures, true)
                            // If every reading was dropped by the minute filter, the list is empty
                            // and notProbeDetected turns true even though downloads exist.
                            setAliasSelect(readerListContract)

                            if (startDate.value != null && endDate.value != null) {
                                // Requires listaAlias to be a LinkedList, otherwise the
                                // cast throws.
                                temperatureReportDataGPRS = TemperatureReportDataGPRS(
                                    start = startDate.value!!,
                                    end = endDate.value!!,
                                    listaAlias = downloadTemperatures.listaAlias as LinkedList<String>)
                            }

                            // postValue is delivered later on the main thread, after the direct
                            // value assignments above.
                            aliasSelect.postValue(readerListContract)
                        }
                    }

                    handlererror@ when (it.error) {
                        // With no error, downloading was already cleared by setTempHis or by the
                        // empty-response branch.
                        null -> {

                        }
                        else -> {
                            downloading.value = false
                        }
                    }
                }
            )
        }
    }

    /**
     * The parameter aliasString shadows the property of the same name. A reading is added once per
     * device with a matching serial, so two devices sharing a serial add it twice.
     */
    fun getTemperaturesDownloadSelect(aliasString: List<WiredDevicesGPRS>) {

        tempHistAdapter.clear()

        downloadTemperatures.clear()

        var from = (startDate.value ?: Date()).toString(DATE_FORMAT)
        var to = (endDate.value ?: Date()).toString(DATE_FORMAT)

        if (from == to)
            to = (endDate.value?.addMinutes(1) ?: Date()).toString(DATE_FORMAT)

        app.getDeviceGprs()?.let {

            vehicleTemperatures.getAllTemperaturesDownloads(
                idChambers = it.Id,
                start = from,
                end = to,
                onResponse = {

                    val readerListContract = ArrayList<String>()

                    it.data?.let { tempDownloads ->
                        if (tempDownloads.isEmpty()){
                            notProbeDetected.value = true
                        } else {
                            notProbeDetected.value = false
                            tempDownloads.forEach { t ->
                                t.Readings.forEach { temp ->
                                    aliasString.forEach { contract ->
                                        if (temp.ProbeSerial == contract.serialNumber) {
                                            // Readings whose serial matches no device in the list
                                            // are skipped entirely.
                                            val t_r = ReadTemperature(
                                                temp.Alias,
                                                temp.ProbeSerial,
                                                t.Date,
                                                temp.Temperature,
                                                temp.MediumTemperature,
                                                true
                                            )

                                            if ((t.Date.minute() % 5) == 0) {
                                                downloadTemperatures.addReading(t_r)
                                                readerListContract.add(t_r.numSerie.toString())
                                            }
                                        }
                                    }
                                }
                            }

                            setTempHis(downloadTemperatures, true)
                            // The posted value still arrives after setAliasSelect has run, because
                            // postValue defers delivery.
                            aliasSelect.postValue(readerListContract)
                            setAliasSelect(readerListContract)

                            if (startDate.value != null && endDate.value != null) {
                                temperatureReportDataGPRS =
                                    TemperatureReportDataGPRS(
                                        startDate.value!!,
                                        endDate.value!!,
                                        downloadTemperatures.listaAlias as LinkedList<String>
                                    )
                            }

                        }
                    }

                    handlererror@ when (it.error) {
                        null -> {

                        }
                        else -> {
                            downloading.value = false
                        }
                    }
                }
            )
        }
    }

    /**
     * A null argument changes nothing. Writing LiveData values directly requires the main thread,
     * so callers must be on it.
     */
    fun setTempHis(tempHis: DownloadTemperatures?, isMediumValue: Boolean) {
        synchronized(this) {
            if (tempHis != null) {
                downloadTemperatures = tempHis
                informToUpdateHeader(downloadTemperatures.listaAlias)
                tempHistAdapter.setTempHis(tempHis, isMediumValue)
                downloading.value = false
            }
        }
    }

    /**
     * Removes duplicates while keeping first-seen order: ["5","5","7","5"] becomes ["5","7"]. A
     * null or empty list instead flags notProbeDetected.
     */
    private fun setAliasSelect(aliasList: ArrayList<String>?) {
        synchronized(this) {
            if (!aliasList.isNullOrEmpty()) {

                val aliasArrayList = ArrayList<String>()

                for (contract in aliasList) {
                    if (!aliasArrayList.contains(contract)) {
                        aliasArrayList.add(contract)
                    }
                }

                tempHistAdapter.setAliasHeader(aliasArrayList)
            } else {
                notProbeDetected.value = true
            }
        }
    }

    /**
     * Scans every entry of LocalPreferences.ITSCONNECTADAS, and the last match wins. Input such as
     * "i3" matches alias 3 whatever the wired flag, while "3" matches only wired entries. "0 " is
     * returned when nothing matches, and text that is not numeric after removing every "i" throws
     * NumberFormatException.
     */
    fun getSerialNumber(s: String): String {

        var serial = "0 "

        LocalPreferences.ITSCONNECTADAS.forEach {
            if (s.contains("i")){
                val alias = s.replace("i", "").toInt()
                if (it.alias == alias){
                    serial = it.serialNumber.toString()
                }
            } else {
                if (it.alias == s.toInt() && it.wired){
                    serial = it.serialNumber.toString()
                }
            }
        }

        return serial
    }

    fun getSerialNumberInt(numSerie: Int): String {

        val serial = when {
            // The condition holds only for exactly 40, which returns "40". Any other value returns
            // 40 minus it: 12 gives "28" and 45 gives "-5".
            numSerie >= 40 && numSerie <= 40 -> {
                numSerie.toString()
            }
            else -> {
                val auxSerie = 40 - numSerie
                auxSerie.toString()
            }
        }

        return serial
    }

    /**
     * Wraps the list in an Event and assigns it directly, so this must run on the main thread.
     */
    private fun informToUpdateHeader(listaAlias : List<String>){
        updateHeader.value = Event(listaAlias)
    }

}
