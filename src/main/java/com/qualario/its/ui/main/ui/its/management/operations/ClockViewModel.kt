/*
 * Drives the clock screen over the app's BLE connection. On creation it subscribes to the
 * connection's response stream, then asks for the lab mode and the current date-time. updateClock
 * sends a set request. Each response is matched by type, and acks and nacks also by the command
 * they answer, then published to LiveData that ClockActivity observes. When bleConnectionIts is
 * null, nothing is subscribed or sent at creation and updateClock sends nothing.
 */
package com.qualario.its.ui.main.ui.its.management.operations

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
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.GetDateTimeResponse
import com.qualario.itslib.mdt3.response.its.GetLabModeResponse
import com.qualario.itslib.mdt3.response.its.NackResponse

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClockViewModel :ViewModel() , KoinComponent{

    private val logger: Logger   by inject()

    private val app: App by inject()

    /**
     * Holds the response subscription, keyed by device MAC, so onCleared can drop it.
     */
    private val disposables = HashMapCompositeDisponsable()

    /**
     * Device time as last reported. It is refreshed again after each successful set.
     */
    val currentClock  = MutableLiveData<Date>()
    /**
     * Empty until the device answers a set request. It becomes true on an ack and false on a nack.
     */
    val clockUpdated  = MutableLiveData<Boolean>()
    val labMode  = MutableLiveData<Boolean>()

    /**
     * The subscription is made before the two requests are sent, so their replies pass through
     * responseSubscribe.
     */
    init {
        app.bleConnectionIts?.let {
            responseSubscribe(it)
            it.send(GetLabModeRequest())
            it.send(GetDateTimeRequest())
        }
    }


    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        disposables.removeAll()
    }


    private fun responseSubscribe(bleConnection: IBleConnection) {

        val d = bleConnection.responseSucriber.subscribe(
            { frame40Response ->
                frame40Response?.let {

                    logger.d("frame40Response = $frame40Response")

                    if(frame40Response is GetLabModeResponse) labMode.value = frame40Response.labMode

                    if(frame40Response is GetDateTimeResponse)  {



                        logger.d("GetDateTimeResponse " + frame40Response.dateTime)
                        // The device's seconds count is converted to a Date with seconds2kToDate.
                        // updateClock uses toSeconds2k for the outgoing value.
                        currentClock.postValue(frame40Response.dateTime.seconds2kToDate())
                    }

                    // An ack counts as a clock update only when it answers SetDateTimeRequest.CMD.
                    // A success also sends a fresh GetDateTimeRequest so currentClock shows the
                    // new device time.
                    if(frame40Response is AckResponse) {

                        logger.d("AckResponse")

                        // 11 is the set-date-time request command
                        if(frame40Response.requestCmd == SetDateTimeRequest.CMD) {
                            clockUpdated.postValue(true)
                            app.bleConnectionIts?.send(GetDateTimeRequest())

                        }
                    }

                    // Only a nack for the set command reports failure. Nacks for other requests
                    // leave all three LiveData fields unchanged.
                    if(frame40Response is NackResponse) {
                        logger.d("NackResponse")
                        if(frame40Response.requestCmd == SetDateTimeRequest.CMD) {
                            clockUpdated.postValue(false)
                        }
                    }
                }
            },
            { e ->
                logger.d("frameSubject error " + e)
            }
        )
        // Registered under the connection's MAC address so removeAll in onCleared can dispose it.
        disposables.add(bleConnection.deviceMac, d)
    }


    /**
     * The outcome is reported only later, when the matching ack or nack reaches responseSubscribe.
     */
    fun updateClock(date: Date){
        app.bleConnectionIts?.send(SetDateTimeRequest(date.toSeconds2k(), false))
    }

}
