/*
 * Loads temperature history for a vehicle or GPRS device, either from the server through the
 * temperatures repository or, when the server holds fewer records than the range needs, from the
 * connected device over BLE. Server readings are filtered to five-minute marks, gathered into
 * downloadTemperatures, shown in tempHistAdapter under a header of distinct probe serials, and
 * wrapped into temperatureReportDataGPRS. Device frames reach responseSubscribe, which buffers
 * record pages in records until the last page or an ack, and drives block-by-block file downloads
 * through requestBlockFile using the shared sizeFile, idFile and offsetFile.
 * checkIfDeviceRegisterByPlate must have set vehicleFound before getTemperatures does anything.
 */
package com.qualario.its.ui.main.ui.bases.temperatures

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.ReadTemperature
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.model.WiredDevicesGPRS
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.repository.TemperaturesDownloadRepository
import com.qualario.its.repository.VehiculesRepository
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.ui.main.ui.bases.temperatures.downloads.DownloadTemp
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter.TempHistAdapter
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionViewModel
import com.qualario.its.utils.Event
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.addMinutes
import com.qualario.its.utils.extensions.dateLocalToUTC
import com.qualario.its.utils.extensions.getNumberElementToDownload
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.request.ion.DownloadBlockFileTemperatureRequestION
import com.qualario.itslib.mdt3.request.its.AckRequest
import com.qualario.itslib.mdt3.request.mti.DownloadBlockFileTemperatureRequestMTi
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.DownloadBlockFileTemperatureResponse
import com.qualario.itslib.mdt3.response.ion.DownloadFileTemperatureResponse
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.TemperatureRecordsResponse
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi

import io.reactivex.Observable

import java.util.Date
import java.util.LinkedList

import khronos.toString

import org.koin.core.component.inject

/**
 * Extends DownloadTemp, whose dates, download flag, adapters and record list are read and written
 * here.
 */
class MtiDownloadTempViewModel : DownloadTemp() {

    private val logger by inject<Logger>()
    val app by inject<App>()
    private val database: ItsRoomDatabase by inject()
    private val vehiclesRepository: VehiculesRepository by inject()
    private val vehicleTemperatures: TemperaturesDownloadRepository by inject()
    /**
     * Replaced by setTempHis; both query methods clear it before refilling it, so it holds one
     * query's readings at a time.
     */
    var downloadTemperatures = DownloadTemperatures()
    val tempHistAdapter = TempHistAdapter()
    /**
     * Stays null, or keeps its last value, when a query returns no rows or either date fails to
     * convert to UTC.
     */
    var temperatureReportDataGPRS: TemperatureReportDataGPRS? = null
    val disposables = HashMapCompositeDisponsable()
    /**
     * Set only by checkVehicle; getTemperatures silently does nothing while it is null.
     */
    private var vehicleFound: Vehicle? = null
    /**
     * Holds one entry per kept reading, so a serial repeats once per five-minute sample;
     * setAliasSelect removes the repeats for the header.
     */
    val aliasSelect = MutableLiveData<ArrayList<String>>()
    val vehiclesList = MutableLiveData<List<String>>()
    val vehiclesListObject = MutableLiveData<List<Vehicle>>()
    /**
     * True when the server returns no rows or when no reading survives the filters.
     */
    val notProbeDetected = MutableLiveData<Boolean>()
    /**
     * True when readings come from the device over BLE, false when the server list is shown.
     */
    val recyclerViewIts = MutableLiveData<Boolean>()
    /**
     * Total file length, set from a DownloadFileTemperatureResponse and compared against
     * offsetFile to detect completion.
     */
    var sizeFile = 0
    var idFile = 0
    /**
     * Running sum of the offsets returned by block responses; reset to 0 when a block request
     * starts at offset 0.
     */
    var offsetFile = 0
    /**
     * Block size asked for in each block request.
     */
    var size_block_file = 1000
    var dataFile = ArrayList<ByteArray>()
    /**
     * Block data from every DownloadBlockFileTemperatureResponse is appended here as hex text, in
     * arrival order.
     */
    var dataFileAux = ""
    val updateHeader = MutableLiveData<Event<List<String>>>()
    /**
     * Buffers records from device frames until the last page or an ack moves them into
     * temperatureRecords; cleared after each move.
     */
    val records = mutableListOf<TemperatureRecord>()

    init {
        // Subscribes only if a BLE connection already exists; otherwise device frames are first
        // handled once getTemperatures falls back to the device.
        app.bleConnection?.let { responseSubscribe(it) }

        allCompanies = database.companiesDao().getCompanies().asLiveData()
        allThermograph = database.thermographsDao().getThermographs().asLiveData()


        // The callback posts both lists; because postValue is asynchronous,
        // checkIfDeviceRegisterByPlate reads no value until these posts are applied.
        vehiclesRepository.getVehicules { result ->
            result.data?.let {
                vehiclesList.postValue(it.map { vehicle -> vehicle.Registration })
                vehiclesListObject.postValue(it)
            }
        }
        devicesItsConnectedList(LocalPreferences.ITSCONNECTADAS)
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("onCleared")
        // Disposes every BLE subscription so no frame handler keeps writing to this view model
        // after it is cleared.
        disposables.removeAll()
    }

    /**
     * setValue on LiveData, so this must run on the main thread, as do its callers setTempHis and
     * the repository callbacks.
     */
    private fun informToUpdateHeader(listaAlias: List<String>) {
        updateHeader.value = Event(listaAlias)
    }


    /**
     * Returns false and clears vehicleFound while the vehicle list is missing or empty; otherwise
     * returns checkVehicle's result for MtiActivity.LOCATION_DEVICE.
     */
    fun checkIfDeviceRegisterByPlate(): Boolean {
        vehiclesList.value?.let {
            if (it.isNotEmpty()) {
                return checkVehicle(MtiActivity.LOCATION_DEVICE)
            }
        }
        vehicleFound = null
        return false
    }

    /**
     * Linear scan where the first matching registration wins. The match is also stored in
     * SelectGprsPrintOptionViewModel.ID_VEHICLE_FOUND so the print screen can read it. The !!
     * relies on vehiclesListObject having been posted together with vehiclesList.
     */
    private fun checkVehicle(plateVehicle: String): Boolean {
        vehiclesListObject.value!!.forEach {
            if (it.Registration == plateVehicle) {
                vehicleFound = it
                SelectGprsPrintOptionViewModel.ID_VEHICLE_FOUND = it
                return true
            }
        }
        return false
    }


    /**
     * Formats the local start and end dates without converting them to UTC, unlike
     * getTemperatures, and queries readings for the current GPRS device. Nothing happens when
     * app.deviceGprs is null, although the adapter and readings are still cleared.
     */
    fun getTemperaturesDownloadSelect(aliasString: List<WiredDevicesGPRS>) {
        tempHistAdapter.clear()
        downloadTemperatures.clear()
        val start = (startDate.value ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        var end = (endDate.value ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // Equal bounds would give an empty range, so the end moves one minute on: 10:00 to 10:00
        // becomes 10:00 to 10:01.
        if (start == end) {
            end = ((endDate.value?.addMinutes(1)) ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }
        app.deviceGprs?.let { gprs ->
            vehicleTemperatures.getAllTemperaturesDownloads(
                gprs.Id,
                start,
                end
            ) { result ->
                result.data?.let {
                    // With no rows, only the flag changes; the adapter and readings were already
                    // cleared above.
                    if (it.isEmpty()) {
                        notProbeDetected.value = true
                    } else {
                        notProbeDetected.value = false
                        val alias = ArrayList<String>()
                        // A reading is kept only if its probe serial is in aliasString and is not
                        // 0, and its download time falls on a five-minute mark: a reading at 10:05
                        // is kept and one at 10:07 is dropped.
                        it.forEach { download ->
                            download.Readings.forEach { temperature ->
                                aliasString.forEach { newGprs ->
                                    if (newGprs.serialNumber == temperature.ProbeSerial
                                        && temperature.ProbeSerial!=0
                                    ) {
                                        var readTemp = ReadTemperature(
                                            temperature.Alias,
                                            temperature.ProbeSerial,
                                            download.Date,
                                            temperature.Temperature,
                                            temperature.MediumTemperature,
                                            true
                                        )
                                        // Only readings taken on a five-minute mark are kept
                                        if (download.Date.minute() % 5 == 0) {
                                            downloadTemperatures.addReading(
                                                readTemp
                                            )
                                            alias.add(readTemp.numSerie.toString())
                                        }
                                    }
                                }
                            }
                        }
                        // Fills the adapter and header before setAliasSelect sets the distinct
                        // serial header, which can also raise notProbeDetected when nothing was
                        // kept.
                        setTempHis(downloadTemperatures, true)
                        aliasSelect.postValue(alias)
                        setAliasSelect(alias)
                        val reportDateStart = dateLocalToUTC(startDate.value)
                        if (reportDateStart != null) {
                            val reportDateEnd = dateLocalToUTC(endDate.value)
                            if (reportDateEnd != null) {
                                // The cast throws ClassCastException unless listaAlias really is a
                                // LinkedList.
                                temperatureReportDataGPRS = TemperatureReportDataGPRS(
                                    reportDateStart,
                                    reportDateEnd,
                                    downloadTemperatures.listaAlias as LinkedList<String>
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Unlike getTemperaturesDownloadSelect, this converts both dates to UTC before formatting, and
     * it queries by vehicleFound.Id instead of the GPRS device.
     */
    fun getTemperatures() {
        tempHistAdapter.clear()
        downloadTemperatures.clear()
        aliasSelect.value?.clear()
        val start = (dateLocalToUTC(startDate.value) ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        var end = (dateLocalToUTC(endDate.value) ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        // The !! throws if either date is unset, even though the lines above fall back to the
        // current time.
        val numberElementToDownload=getNumberElementToDownload(endDate.value!!,startDate.value!!)

        if (start == end) {
            end = ((dateLocalToUTC(endDate.value)?.addMinutes(1))
                ?: Date()).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }
        // Without a registered vehicle, no request is made and the cleared adapter stays empty.
        vehicleFound?.let { vehicle ->
            vehicleTemperatures.getAllTemperaturesDownloads(
                vehicle.Id,
                start,
                end
            ) { result ->
                result.data?.let {
                    if (it.isEmpty()) {
                        notProbeDetected.value = true
                    } else {
                        notProbeDetected.value = false

                        // Fewer records on the server than expected: read them from the device instead
                        if (numberElementToDownload>it.size){
                            recyclerViewIts.value = true
                            // Subscribes again so the device's record and ack frames reach
                            // responseSubscribe; the new subscription is stored under the device
                            // MAC.
                            app.bleConnection?.let { it1 -> responseSubscribe(it1) }
                            getTempFromiTSServer(deviceIts.serialNumber, DevicesTypeHex.TYPE_WIRELESS_PROBE)
                        }else {
                            val alias = ArrayList<String>()
                            it.forEach { vehicleTemp ->
                                vehicleTemp.Readings.forEach { temperatureReading ->
                                    var readTemp = ReadTemperature(
                                        temperatureReading.Alias,
                                        temperatureReading.ProbeSerial,
                                        vehicleTemp.Date,
                                        temperatureReading.Temperature,
                                        temperatureReading.MediumTemperature,
                                        true
                                    )
                                    // Same five-minute filter as the GPRS path, but with no serial
                                    // check, so every probe in the vehicle's readings is kept.
                                    if (vehicleTemp.Date.minute() % 5 == 0) {
                                        downloadTemperatures.addReading(
                                            readTemp
                                        )
                                        alias.add(readTemp.numSerie.toString())
                                    }

                                }
                            }
                            // Shows the server-backed list before the adapter is filled.
                            recyclerViewIts.value=false
                            setTempHis(downloadTemperatures, true)
                            setAliasSelect(alias)
                            val reportDateStart = dateLocalToUTC(startDate.value)
                            if (reportDateStart != null) {
                                val reportDateEnd = dateLocalToUTC(endDate.value)
                                if (reportDateEnd != null) {
                                    temperatureReportDataGPRS = TemperatureReportDataGPRS(
                                        reportDateStart,
                                        reportDateEnd,
                                        downloadTemperatures.listaAlias as LinkedList<String>
                                    )
                                }
                            }
                            // Posted after the adapter update, so observers see the serials only
                            // once the main loop applies the post.
                            aliasSelect.postValue(alias)
                        }
                    }
                }
                // A failed server call falls back to reading from the device, but unlike the
                // short-result path it does not subscribe to the BLE connection first.
                result.error?.let {
                    recyclerViewIts.value = true
                    getTempFromiTSServer(deviceIts.serialNumber, DevicesTypeHex.TYPE_WIRELESS_PROBE)
                }
            }
        }
    }


    /**
     * Locks on the view model while swapping in the readings, refreshing the header and adapter,
     * and ending the download flag. A null argument changes nothing, so the download flag stays as
     * it was.
     */
    fun setTempHis(tempHis: DownloadTemperatures?, isMediumValue: Boolean) {
        synchronized(this) {
            tempHis?.let {
                downloadTemperatures = it
                informToUpdateHeader(it.listaAlias)
                tempHistAdapter.setTempHis(it, isMediumValue)
                downloading.value = false
            }
        }
    }

    /**
     * Removes repeats while keeping first-seen order: ["12","34","12"] gives the header
     * ["12","34"]. An empty list raises notProbeDetected instead.
     */
    private fun setAliasSelect(aliasList: ArrayList<String>) {
        synchronized(this) {
            if (aliasList != null && !aliasList.isEmpty()) {
                val listAux = ArrayList<String>()
                for (item in aliasList) {
                    if (!listAux.contains(item)) {
                        listAux.add(item)
                    }
                }
                tempHistAdapter.setAliasHeader(listAux)
            } else {
                notProbeDetected.value = true
            }
        }
    }


    /**
     * Each frame is checked against every response type in turn and handled by the matching
     * branch. The returned Observable is never used by the subscription.
     */
    fun responseSubscribe(bleConnection: IBleConnection) {
        val disposable = bleConnection.responseSucriber.subscribe({
            it?.let {
                logger.d("frame40Response = $it")
                // Each record goes both into the records buffer and straight into historicAdapter.
                if (it is TemperatureRecordsResponse) {
                    logger.d("last=${it.last}  records = ${it.records.size}")
                    it.records.forEach { data ->
                        records.add(
                            TemperatureRecord(
                                data.date.seconds2kToDate(),
                                data.instantTemp
                            )
                        )
                        historicAdapter.add(TemperatureRecord(
                            data.date.seconds2kToDate(),
                            data.instantTemp
                        ))
                    }

                    // A last value of 0 means more pages follow: the page is acknowledged with its
                    // own seq and cmd, routed to the wireless probe with the serial number of
                    // deviceIts, and the device then sends the next page.
                    if (it.last == 0.toByte()) {
                        app.bleConnection?.sendRoutedQuery(
                            AckRequest(it.frame40.seq, it.frame40.cmd),
                            DevicesTypeHex.TYPE_WIRELESS_PROBE.num,
                            deviceIts.serialNumber
                        )
                    } else {
                        // On the final page the buffered records move to temperatureRecords, the
                        // report is rebuilt, and the buffer is emptied so the next download starts
                        // fresh.
                        historicAdapter.notifyDataSetChanged()
                        temperatureRecords.addAll(records)
                        downloading.value = false
                        makeReportData()
                        records.clear()
                    }
                }
                if (it is AckResponseMTi) {
                    // An ack for command 0x0D empties the connected-devices list; an ack for any
                    // other command calls update().
                    if (it.requestCmd == 0x0D.toByte()) {
                        devicesConnectedAdapter.removeList()
                        devicesConnectedAdapter.notifyDataSetChanged()
                    } else update()

                }

                if (it is AckResponse) {
                    // Only an ack for command 0x04 ends the download flag, but every AckResponse
                    // flushes the buffer into historicAdapter and temperatureRecords and rebuilds
                    // the report.
                    if (it.requestCmd == 0x04.toByte()) {
                        downloading.value = false
                    }
                    for( record in records){
                        logger.d("record ${record.date} ${record.temperature}")
                        historicAdapter.add(record)
                    }
                    temperatureRecords.addAll(records)
                    makeReportData()
                    records.clear()
                }
                if (it is NackResponseIon) {
                    it.requestCmd
                    it.requestSeq
                    // A negative ack ends the download flag; nothing else is retried or reported.
                    downloading.value = false
                }
                // Sets the file length and id and then asks for the first block; offset 0 resets
                // offsetFile for the new file.
                if (it is DownloadFileTemperatureResponse) {
                    app.bleConnection?.let { b ->
                        sizeFile = it.longitud
                        idFile = it.idFichero
                        requestBlockFile(b, 0)
                    }
                }
                // The response's offSet is added to offsetFile. Example: with sizeFile 2500 and
                // block responses of 1000, 1000 and 500, offsetFile becomes 1000, 2000 and then
                // 2500, which marks the file complete.
                if (it is DownloadBlockFileTemperatureResponse) {
                    dataFileAux += it.data.toHexString()
                    requestBlockFile(bleConnection, it.offSet)
                }
            }
            Observable.just(records)
        }, {
            // Errors are only logged; under the RxJava contract, this subscriber receives no
            // further frames after onError.
            logger.d("frameSubject error $it")
        })
        // Stored under the device MAC so onCleared can dispose it with removeAll.
        disposables.add(bleConnection.deviceMac, disposable)
    }

    /**
     * Completion needs offsetFile to equal sizeFile exactly. Otherwise the next block at
     * offsetFile is requested with the query type that matches the connection (MTi or ION), with
     * id, offset and size padded to widths 2, 8 and 4. Other device types send nothing, so the
     * download stops there.
     */
    private fun requestBlockFile(bleConnection: IBleConnection, offset: Int) {
        // An offset of 0 starts a new file download
        if (offset == 0) offsetFile = 0
        offsetFile += offset
        if (offsetFile == sizeFile) {
            fileComplete.value = true
            logger.d("FICHERO OK  ")
        } else {
            logger.d("PIDIENDO FICHERO  ")
            if (offsetFile + size_block_file > sizeFile) {
                when (bleConnection.deviceType) {
                    DevicesTypeHex.TYPE_MTIS -> {
                        bleConnection.sendMtiQuery(
                            DownloadBlockFileTemperatureRequestMTi(
                                idFile.decimalAHexadecimalPad(2),
                                offsetFile.decimalAHexadecimalPad(8),
                                size_block_file.decimalAHexadecimalPad(4)
                            )
                        )
                    }
                    DevicesTypeHex.TYPE_ION -> {
                        bleConnection.sendIonQuery(
                            DownloadBlockFileTemperatureRequestION(
                                idFile.decimalAHexadecimalPad(2),
                                offsetFile.decimalAHexadecimalPad(8),
                                size_block_file.decimalAHexadecimalPad(4)
                            )
                        )

                    }else -> {

                    }
                }

            } else {

                logger.d("PIDIENDO FICHERO  ")
                when (bleConnection.deviceType) {
                    DevicesTypeHex.TYPE_MTIS -> {
                        bleConnection.sendMtiQuery(
                            DownloadBlockFileTemperatureRequestMTi(
                                idFile.decimalAHexadecimalPad(2),
                                offsetFile.decimalAHexadecimalPad(8),
                                size_block_file.decimalAHexadecimalPad(4)
                            )
                        )
                    }
                    DevicesTypeHex.TYPE_ION -> {
                        bleConnection.sendIonQuery(
                            DownloadBlockFileTemperatureRequestION(
                                idFile.decimalAHexadecimalPad(2),
                                offsetFile.decimalAHexadecimalPad(8),
                                size_block_file.decimalAHexadecimalPad(4)
                            )
                        )
                    }else -> {

                    }
                }
            }
        }
    }

    private fun sendRequestRouted(frame40: Frame40) {
        val bleConnection = app.bleConnection
        if (bleConnection != null) {
            when (bleConnection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> {

                }
                DevicesTypeHex.TYPE_ION -> {

                }
                else -> {

                }
            }
        }
    }

}
