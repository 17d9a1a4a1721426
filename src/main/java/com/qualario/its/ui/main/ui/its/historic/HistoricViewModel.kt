/*
 * Downloads temperature records for a date range over the ITS BLE connection and feeds them to a
 * list adapter and a report. update() clears all earlier results and sends one request with the
 * range in seconds2k. The subscription made at construction receives the replies. Each records
 * page is appended and acknowledged until a page with a nonzero last flag arrives. Then the
 * collected records are copied and the report is built. An Ack or Nack for the request command
 * also ends downloading.
 */
package com.qualario.its.ui.main.ui.its.historic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.TemperatureRecord
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.its.utils.extensions.toSeconds2k
import com.qualario.itslib.mdt3.request.its.AckRequest
import com.qualario.itslib.mdt3.request.its.TemperatureRecordsRequest
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import com.qualario.itslib.mdt3.response.its.TemperatureRecordsResponse
import io.reactivex.Observable
import java.util.Date
import khronos.with
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HistoricViewModel : ViewModel(), KoinComponent {
    /**
     * Injected through Koin, so it resolves lazily on first use.
     */
    private val logger: Logger by inject()
    private val app: App by inject()
    /**
     * Read on every access, so makeReportData sees the app's current state.
     */
    private val actualState get() = app.actualState

    val historicAdapter = HistoricAdapter()
    val startDate = MutableLiveData(Date())
    val endDate = MutableLiveData(Date())
    val downloading = MutableLiveData(false)

    /**
     * Filled only when the final page arrives, and it is what the report is built from.
     */
    private var temperatureRecords: MutableList<TemperatureRecord> = mutableListOf()
    private var temperatureReportData: TemperatureReportData? = null

    private val disposables = HashMapCompositeDisponsable()
    /**
     * Grows with every page, so it holds the partial download while records keep arriving.
     */
    val records = mutableListOf<TemperatureRecord>()

    init {
        // The subscription is made only if a connection exists when the view model is created, and
        // one that appears later is never subscribed.
        app.bleConnectionIts?.let {
            responseSubscribe(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("onCleared")
        // Disposes the response subscription so it stops touching this view model after it is
        // cleared.
        disposables.removeAll()
    }

    fun update() {
        // Resetting the report here makes getReportData return null until a new download
        // completes.
        temperatureReportData = null
        temperatureRecords.clear()
        records.clear()
        historicAdapter.clear()
        app.bleConnectionIts?.let {
            val start = startDate.value ?: Date().with(hour = 0, minute = 0, second = 0)
            val end = endDate.value ?: Date().with(hour = 23, minute = 59, second = 0)
            logger.d("update start = $start end = $end")
            downloading.value = true
            it.send(TemperatureRecordsRequest(start.toSeconds2k(), end.toSeconds2k()))
        }
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        val disp = bleConnection.responseSucriber
            .subscribe(
                { frame40Response ->
                    frame40Response?.let {
                        logger.d("frame40Response = $it")
                        (it as? TemperatureRecordsResponse)?.let { resp ->
                            logger.d("last=${resp.last.toInt()}  records = ${resp.records.size}")
                            for (rec in resp.records) {
                                records.add(TemperatureRecord(rec.date.seconds2kToDate(), rec.instantTemp))
                                historicAdapter.add(TemperatureRecord(rec.date.seconds2kToDate(), rec.instantTemp))
                            }
                            // A zero last flag means more pages follow, so the page is
                            // acknowledged with its own frame seq and cmd.
                            if (resp.last.toInt() == 0) {
                                app.bleConnectionIts?.send(AckRequest(resp.frame40.seq, resp.frame40.cmd))
                            } else {
                                temperatureRecords.addAll(records)
                                makeReportData()
                                downloading.value = false
                            }
                        }
                        (it as? AckResponse)?.let { resp ->
                            if (resp.requestCmd == TemperatureRecordsRequest.CMD) {
                                downloading.value = false
                            }
                        }
                        (it as? NackResponse)?.let { resp ->
                            if (resp.requestCmd == TemperatureRecordsRequest.CMD) {
                                downloading.value = false
                            }
                        }
                    }
                    Observable.just(records)
                }, {
                    logger.d("frameSubject error $it")
                }
            )
        // Keyed by device MAC, so onCleared can dispose it with the rest.
        disposables.add(bleConnection.deviceMac, disp)
    }

    fun makeReportData() {
        // If any of the three values is missing, the report stays null.
        if (startDate.value != null && endDate.value != null && actualState != null)
            temperatureReportData = TemperatureReportData(startDate.value!!, endDate.value!!, actualState!!, temperatureRecords.toTypedArray())
    }

    fun getReportData(): TemperatureReportData? {
        return temperatureReportData
    }
}
