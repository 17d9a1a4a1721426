/*
 * Downloads temperature records from an MTi device over BLE for a chosen date range and feeds them
 * to a history adapter and report data. On creation it sets the range to today, reads the plate
 * from the device name, subscribes to device responses and only then sends the first request. Each
 * request encodes both range ends as hex date bytes. The response handler gathers records across
 * frames and acknowledges each non-final one. On the final frame it publishes the batch through
 * viewData, updates the app state and builds the report data.
 */
package com.qualario.its.ui.main.ui.bases.temperatures.termotel

import androidx.lifecycle.MutableLiveData
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.ActualState
import com.qualario.its.model.DownloadTemperatures
import com.qualario.its.model.ReadTemperature
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.ui.main.ui.bases.temperatures.downloads.DownloadTemp
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter.TempHistAdapter
import com.qualario.its.utils.Event
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.addHours
import com.qualario.its.utils.extensions.dateLocalToUTC
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.decimalAHexadecimalPad
import com.qualario.its.utils.extensions.getTermotelFormatedNumberFromName
import com.qualario.its.utils.extensions.hour
import com.qualario.its.utils.extensions.minute
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.year
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.mti.AckRequestMTi
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.request.mti.TemperatureRecordsTermografoRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.mti.TemperatureRecordsTermografoResponse
import io.reactivex.Observable
import khronos.with
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

class MtiDownloadTempTermotelViewModel(

) : DownloadTemp() {

    internal val logger by inject<Logger>()
    internal val app by inject<App>()

    /**
     * Collects every record shown so far; it is cleared at the start of each MTi request.
     */
    var dataToPrint = arrayListOf<ReadTemperature>()
    val tempHistAdapter = TempHistAdapter()
    private val disposables = HashMapCompositeDisponsable()
    var downloadTemperatures = DownloadTemperatures()

    /**
     * Emits the alias list wrapped in an Event each time setTempHis accepts new data, so observers
     * can rebuild the column headers.
     */
    val updateHeader = MutableLiveData<Event<List<String>>>()

    /**
     * True from sending a request until the first response frame arrives; the handler uses it to
     * drop the previous batch.
     */
    val newRequest = MutableLiveData<Boolean>()

    val plate = MutableLiveData("")

    /**
     * Pattern used by getDateHour; parsing uses the device's default time zone, so results are
     * local dates.
     */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    var temperatureReportData: TemperatureReportDataGPRS? = null

    init {
        // The default range runs from today 00:00 to 23:59, with seconds zeroed.
        startDate.value = Date().with(hour = 0, minute = 0, second = 0)
        endDate.value = Date().with(hour = 23, minute = 59, second = 0)

        app.bleConnection?.let { connection ->
            val type = connection.deviceType
            if (type == DevicesTypeHex.TYPE_MTIS) {
                // Splits on spaces and slashes and takes the third token as the plate, e.g. a name
                // "MTI 12/ABC" gives "ABC"; names with fewer tokens throw an index error, which is
                // swallowed, leaving the plate empty.
                val nombrePlaca = app.deviceMti?.name?.split(" ", "/")

                if (nombrePlaca != null) {
                    try {
                        nombrePlaca[2]?.let {
                            plate.value = it
                            LocalPreferences.LOCATION_TERMOTEL = it
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }

            // The response handler is registered before the request is sent.
            responseSubscribe(connection)
            sendRequest(connection, type)
        }
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("onCleared")
        // Releases the response subscription that responseSubscribe registered under the device
        // MAC.
        disposables.removeAll()
    }

    private fun sendRequest(bleConnection: IBleConnection, typeDevice: DevicesTypeHex) {
        // Marks a new download so the handler clears records left from an earlier request.
        newRequest.value = true
        when (typeDevice) {
            DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
            else -> {
            }
        }
    }

    private fun sendRequestMTi(bleConnection: IBleConnection) {
        downloadTemperatures.clear()
        dataToPrint.clear()

        // getTimezoneOffset is in minutes, so UTC+2 gives -120 and an offset of -2 hours; integer
        // division drops half-hour parts, so UTC+5:30 gives -5. The offset comes from endDate and
        // is applied to both ends.
        val uTCOffset: Int = (endDate.value!!.timezoneOffset / 60)
        val startSelect = if (startDate.value != null) {
            addHours(startDate.value!!, uTCOffset)
        } else {
            null
        }

        val endSelect = if (endDate.value != null) {
            addHours(endDate.value!!, uTCOffset)
        } else {
            null
        }

        //Fecha Inicial
        val startYear = if (startSelect != null) year(startSelect) else null
        // The year is sent as an offset from 2000, so 2024 is encoded from 24; each field is
        // padded to two digits.
        val startYearHex = decimalAHexadecimalPad(startYear!! - 2000, 2)

        val startMonth =
            if (startSelect != null) month(startSelect) else null
        val startMonthHex = decimalAHexadecimalPad(startMonth!!, 2)

        val startDay =
            if (startSelect != null) day(startSelect) else null
        val startDayHex = decimalAHexadecimalPad(startDay!!, 2)

        val startHour =
            if (startSelect != null) hour(startSelect) else null
        val startHourHex = decimalAHexadecimalPad(startHour!!, 2)

        val startMinute =
            if (startSelect != null) minute(startSelect) else null
        val startMinuteHex = decimalAHexadecimalPad(startMinute!!, 2)

        //Fecha Final
        val endYear =
            if (endSelect != null) year(endSelect) else null
        val endYearHex = decimalAHexadecimalPad(endYear!! - 2000, 2)

        val endMonth =
            if (endSelect != null) month(endSelect) else null
        val endMonthHex = decimalAHexadecimalPad(endMonth!!, 2)

        val endDay =
            if (endSelect != null) day(endSelect) else null
        val endDayHex = decimalAHexadecimalPad(endDay!!, 2)

        val endHour =
            if (endSelect != null) hour(endSelect) else null
        val endHourHex = decimalAHexadecimalPad(endHour!!, 2)

        val endMinute =
            if (endSelect != null) minute(endSelect) else null
        val endMinuteHex = decimalAHexadecimalPad(endMinute!!, 2)

        //Se suma "00" por cada segundo que generalmente es 0 y no lo pide en pantalla
        val dateTimeIncial = startYearHex + startMonthHex + startDayHex + startHourHex + startMinuteHex + "00"
        // Each timestamp is six bytes: year, month, day, hour, minute and seconds fixed at 00,
        // matching the layout getDateHour reads back.
        val dateTimeFinal = endYearHex + endMonthHex + endDayHex + endHourHex + endMinuteHex + "00"

        // The first argument is a fixed byte string passed as given; the two timestamps bound the
        // requested records.
        val requestTermografo =
            TemperatureRecordsTermografoRequest("03E80A".hexToByteArray(), dateTimeIncial.hexToByteArray(), dateTimeFinal.hexToByteArray())
        send(bleConnection, requestTermografo)
    }

    fun refreshData() {
        tempHistAdapter.clear()
        app.bleConnection?.let { connection ->
            sendRequest(connection, connection.deviceType)
        }
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        val termotelNumber = getTermotelFormatedNumberFromName(app.deviceMti!!.name)
        // The number taken from the name must parse as an Int, or this throws.
        bleConnection.sendMtiTermografo(request, termotelNumber.toInt())
        // Stays true until the final response frame or setTempHis clears it.
        downloading.value = true
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        // Created once per subscription, so it outlives single frames and collects records from
        // every frame of a download.
        val tempLoteA = ArrayList<ReadTemperature>()

        disposables.add(
            bleConnection.deviceMac,
            bleConnection.responseSucriber.subscribe({ frame40Response ->
                frame40Response?.let {
                    logger.d("frame40Response = $it")

                    if (it is TemperatureRecordsTermografoResponse) {
                        it.dataTemp

                        // Only the first frame after sendRequest clears the batch; later frames
                        // append to it.
                        if (newRequest.value == true) {
                            tempLoteA.clear()
                            newRequest.value = false
                        }

                        // Each record's date is decoded by getDateHour; the true flag is passed
                        // for every record from this device.
                        for (s in it.dataTemp) {
                            val dataH =
                                ReadTemperature(
                                    s.alias,
                                    s.numSerie,
                                    getDateHour(s.fecha),
                                    s.temperatura,
                                    s.temperaturaMedia,
                                    true,
                                    s.humedad
                                )
                            tempLoteA.add(dataH)
                        }
                        // Each non-final frame is answered with an ack that carries its own seq
                        // and cmd; the target number comes from the device name, or the
                        // connection's serialNumber if there is no device.
                        if (!it.ultimaRespuesta) {
                            //ACK
                            val termotelNumber = app.deviceMti?.name?.let { it1 -> getTermotelFormatedNumberFromName(it1) }
                            app.bleConnection?.sendMtiTermografo(
                                AckRequestMTi(it.frame40.seq, it.frame40.cmd),
                                termotelNumber?.toInt() ?: bleConnection.serialNumber
                            )

                        } else {
                            // Only the final frame publishes, so the UI receives the complete
                            // batch at once.
                            viewData(tempLoteA)
                            // The device number falls back to 0 when the device or its name is
                            // missing.
                            app.actualState = ActualState(
                                Date(),
                                0.0,
                                app.deviceMti?.name?.let { it1 -> getTermotelFormatedNumberFromName(it1) }?.toInt() ?: 0,
                                "${plate.value}",
                                "",
                                ""
                            )
                            makeReportDataTermotel()
                            downloading.value = false
                        }
                    }
                }
                Observable.just(tempLoteA)
            }, { e ->
                logger.d("frameSubject error $e")
            })
        )
    }

    internal fun makeReportDataTermotel() {
        // Leaves the report data unchanged when either range end is null or cannot be converted.
        val startDateUTC = dateLocalToUTC(startDate.value) ?: return
        val endDateUTC = dateLocalToUTC(endDate.value) ?: return
        temperatureReportData = TemperatureReportDataGPRS(
            startDateUTC,
            endDateUTC,
            downloadTemperatures.listaAlias as LinkedList<String>
        )
    }

    /**
     * Adds each record to dataToPrint, downloadTemperatures and temperatureRecords. It then passes
     * the same downloadTemperatures object to setTempHis, which refreshes the header and adapter
     * and clears the downloading flag.
     */
    internal fun viewData(records: List<ReadTemperature>) {
        records.forEach {
            dataToPrint.add(it)
            val temperatureRecord = TemperatureRecord(it.dateTemperature, it.temperatureMiddle)
            downloadTemperatures.addReading(it)
            temperatureRecords.add(temperatureRecord)
        }
        val aliasSelect = ArrayList<String>()
        // The alias list is copied before the header is set, so later changes to
        // downloadTemperatures do not affect it.
        aliasSelect.addAll(downloadTemperatures.listaAlias)

        setTempHis(downloadTemperatures, true)
        //En Termotel
        setAliasSelect(aliasSelect)
    }

    private fun setAliasSelect(aliasList: ArrayList<String>) {
        // Shares a lock with setTempHis so header and data updates do not interleave.
        synchronized(this) {
            // An empty alias list leaves the adapter's current header untouched.
            if (aliasList.isNullOrEmpty()) return
            //Remueve los alias duplicados del filtro para poder mostrar la informacion
            val aliasFilter = ArrayList<String>()
            // Keeps the first occurrence of each alias in order, e.g. [A, B, A] becomes [A, B].
            aliasList.forEach { alias ->
                if (!aliasFilter.contains(alias)) {
                    aliasFilter.add(alias)
                }
            }
            tempHistAdapter.setAliasHeader(aliasFilter)
        }
    }

    /**
     * Replaces the held DownloadTemperatures, updates header and adapter, and ends the downloading
     * state; a null argument changes nothing.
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

    private fun informToUpdateHeader(listaAlias: List<String>) {
        updateHeader.value = Event(listaAlias)
    }

    // Converts a hex-encoded date (year offset, month, day, hour - 1, minute) into a Date
    internal fun getDateHour(date: String): Date {
        val dateStr = date.hexToByteArray()
        val sbDate = StringBuilder()
        // Bytes are signed, so values above 127 read as negative. Hex "180305071E" gives 24, 3, 5,
        // 7, 30, which builds "2024-03-05 08:30".
        sbDate.append("").append(dateStr[0] + 2000)
        sbDate.append("-").append(dateStr[1].toString().padStart(2, '0'))
        sbDate.append("-").append(dateStr[2].toString().padStart(2, '0'))
        // Adding one to a stored hour of 23 gives 24, which SimpleDateFormat's default lenient
        // parsing rolls over to 00:00 on the next day.
        sbDate.append(" ").append(dateStr[3].plus(1).toString().padStart(2, '0'))
        sbDate.append(":").append(dateStr[4].toString().padStart(2, '0'))
        return format.parse(sbDate.toString()) as Date
    }
}
