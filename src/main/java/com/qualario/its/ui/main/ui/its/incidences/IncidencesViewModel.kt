/*
 * Downloads incidence records from the ITS device over BLE for a date range and exposes them to
 * the UI and to a report. update() clears earlier results and sends one range request. The
 * response subscription, made once at construction, collects each page into a buffer and the
 * adapter and acknowledges it, until the last page moves the buffer into incidencesRecords and
 * builds the report data. downloading is true from the request until the last page, or until an
 * Ack or Nack for the request arrives.
 */
package com.qualario.its.ui.main.ui.its.incidences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.IncidenceRecord
import com.qualario.its.model.IncidenceReportData
import com.qualario.its.model.IncidenceType
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.its.utils.extensions.toSeconds2k
import com.qualario.itslib.mdt3.request.its.AckRequest
import com.qualario.itslib.mdt3.request.its.IncidenceRecordsRequest
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.IncidenceRecordsResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import io.reactivex.Observable
import khronos.with
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

class IncidencesViewModel : ViewModel(), KoinComponent {

    internal val logger : Logger by inject()
    internal val app: App by inject()


    /**
     * Gets each record as its page arrives, so the list fills before the download ends.
     */
    val incidencesAdapter = IncidencesAdapter()

    val startDate = MutableLiveData(Date())
    val endDate = MutableLiveData(Date())
    val downloading = MutableLiveData(false)

    /**
     * Set only by makeReportData and read through getReportData; null until one build succeeds.
     */
    private var incidenceReportData : IncidenceReportData? = null

    internal val incidencesRecords : MutableList<IncidenceRecord> = mutableListOf()

    // Collects records across the pages of one download. They are moved into incidencesRecords
    // and emptied when the last page arrives or a new download starts.
    private val records = mutableListOf<IncidenceRecord>()

    /**
     * The subscription is stored under the device MAC, and onCleared removes every entry.
     */
    private val disposables = HashMapCompositeDisponsable()

    /**
     * If no ITS connection exists at construction, nothing subscribes, so responses to later
     * requests go unhandled here.
     */
    init {
        app.bleConnectionIts?.let { connection ->
            responseSubscribe(connection)
        }
    }


    override fun onCleared() {
        super.onCleared()
        logger.d("onCleared")
        disposables.removeAll()
    }

    fun update(){
        // The lists and the page buffer are emptied before the request, so results for a new range
        // never mix with the previous ones.
        incidencesRecords.clear()
        records.clear()
        incidencesAdapter.clear()

        // With a null start or end, today from 00:00:00 or up to 23:59:00 is used.
        app.bleConnectionIts?.let { connection ->
            val start = startDate.value ?: Date().with(hour = 0 , minute = 0,second = 0,millisecond = 0)
            val end = endDate.value ?: Date().with(hour = 23 , minute = 59,second = 0,millisecond = 0)
            logger.d("update start = $start end = $end")
            downloading.value = true
            connection.send(IncidenceRecordsRequest(start.toSeconds2k(),end.toSeconds2k()))

        }
    }


    private fun responseSubscribe(bleConnection: IBleConnection){
        bleConnection.responseSucriber.subscribe({ frame40Response: Frame40Response? ->
            frame40Response?.let { frame40Response ->
                logger.d("frame40Response = $frame40Response")

                (frame40Response as? IncidenceRecordsResponse)?.let { response ->
                    logger.d("last=${response.last.toInt()}  records = ${response.records.size}")

                    // A record whose type byte IncidenceType.fromByte does not map is dropped from
                    // both the buffer and the adapter.
                    response.records.forEach { irecord ->
                       IncidenceType.fromByte(irecord.type)?.let {  type ->
                           records += IncidenceRecord(  irecord.date.seconds2kToDate(), type, irecord.data)
                           incidencesAdapter.add( IncidenceRecord( irecord.date.seconds2kToDate(), type, irecord.data) )

                       }

                    }
                    // More pages follow: acknowledge this one so the device sends the next
                    if (response.last.toInt()==0){
                        // The Ack repeats the sequence number and command of the frame just
                        // received.
                        app.bleConnectionIts?.send(AckRequest(response.frame40.seq,response.frame40.cmd))

                    } else {
                      // A nonzero last flag marks the final page. The buffer is moved into the
                      // result list before the report is built, so the report holds every page.
                      incidencesRecords.addAll(records)
                        records.clear()
                        makeReportData()
                        downloading.value = false
                    }

                }
                (frame40Response as? AckResponse)?.let { response ->
                    if (response.requestCmd == IncidenceRecordsRequest.CMD) {
                        // An Ack or Nack that answers the records request ends the download flag
                        // but leaves the buffers as they are.
                        downloading.value = false
                    }
                }
                (frame40Response as? NackResponse)?.let { response ->
                    if (response.requestCmd == IncidenceRecordsRequest.CMD) {
                        downloading.value = false
                    }
                }

            }
            Observable.just(records)

        }) { error -> logger.d("frameSubject error $error")}.also {
            disposables.add(bleConnection.deviceMac, it)
        }
    }


    /**
     * The report is built only when start, end and app.actualState are all non-null. Otherwise the
     * earlier report data stays. The records are copied into a new array, so a later clear of
     * incidencesRecords does not empty a report already built.
     */
    internal fun makeReportData(){
        startDate.value?.let { start ->
            endDate.value?.let { end ->
                app.actualState?.let { state ->

                    incidenceReportData = IncidenceReportData( start,end,state,incidencesRecords.toTypedArray() )
                }
            }
        }
    }

    fun getReportData()  = incidenceReportData



}
