/*
 * Reads and sets the ITS clock and reads lab mode over the app's BLE connection. On creation it
 * subscribes to the connection's response stream, then requests lab mode and the date/time. Each
 * response type is routed to one of three LiveData values that an activity observes. updateClock
 * sends a set request. The Ack or Nack for that command becomes clockUpdated, and an Ack also
 * triggers a fresh date/time read.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.its.utils.extensions.toSeconds2k
import com.qualario.itslib.mdt3.request.its.GetDateTimeRequest
import com.qualario.itslib.mdt3.request.its.GetLabModeRequest
import com.qualario.itslib.mdt3.request.its.SetDateTimeRequest
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.GetDateTimeResponse
import com.qualario.itslib.mdt3.response.its.GetLabModeResponse
import com.qualario.itslib.mdt3.response.its.NackResponse

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LinkItsViewModel : ViewModel(), KoinComponent {
    private val logger: Logger by inject()
    private val app: App by inject()
    private val disposables = HashMapCompositeDisponsable()

    val currentClock = MutableLiveData<Date>()
    val clockUpdated = MutableLiveData<Boolean>()
    val labMode = MutableLiveData<Boolean>()

    init {
        // Without a connection nothing is subscribed or requested, so the LiveData values stay
        // empty.
        app.bleConnectionIts?.let { bleConnectionIts ->
            responseSubscribe(bleConnectionIts)
            bleConnectionIts.send(GetLabModeRequest())
            bleConnectionIts.send(GetDateTimeRequest())
        }
    }

    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        // Releases the response subscription registered in responseSubscribe.
        disposables.removeAll()
    }

    @SuppressLint("CheckResult")
    private fun responseSubscribe(bleConnectionIts: IBleConnection) {
        logger.d("responseSubscribe")
        bleConnectionIts.responseSucriber.subscribe(
            { frame40Response: Frame40Response? ->
                frame40Response?.let {
                    logger.d("frame40Response = $it")
                    if (it is GetLabModeResponse) {
                        labMode.value = it.labMode
                    }

                    if (it is GetDateTimeResponse) {
                        logger.d("GetDateTimeResponse ${it.dateTime}")
                        // dateTime is converted with seconds2kToDate before posting.
                        currentClock.postValue(it.dateTime.seconds2kToDate())
                    }
                    // 0x0B is the command code of the set date/time request
                    if (it is AckResponse) {
                        logger.d("AckResponse")

                        // Acks for other commands are ignored; after a clock set succeeds the time
                        // is read back so currentClock shows the value the device now holds.
                        if (it.requestCmd == SetDateTimeRequest.CMD) {
                            clockUpdated.postValue(true)
                            bleConnectionIts.send(GetDateTimeRequest())
                        }
                    }
                    if (it is NackResponse) {
                        logger.d("NackResponse")

                        if (it.requestCmd == SetDateTimeRequest.CMD) {
                            clockUpdated.postValue(false)
                        }
                    }
                }
            },
            {
                // Stream errors are only logged; no LiveData is updated.
                logger.d("frameSubject error $it")
            })
            .apply { disposables.add(bleConnectionIts.deviceMac, this) }
    }

    fun updateClock(date: Date) {
        // The date is converted with toSeconds2k; with no connection the call does nothing and
        // clockUpdated never changes.
        app.bleConnectionIts?.send(SetDateTimeRequest(toSeconds2k(date), false))
    }
}
