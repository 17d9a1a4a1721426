/*
 * Sends a power-off command over the shared BLE connection and reports the device's answer through
 * resetDone. The init block subscribes to the response stream, so the subscription exists before
 * doPowerOff can send. Acknowledgement or rejection frames whose requestCmd is the power-off
 * command set resetDone to true or false; other frames are only logged.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.itslib.mdt3.request.its.PowerOffRequest
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PowerOffViewModel : ViewModel(), KoinComponent {

    private val logger by inject<Logger>()
    private val app by inject<App>()
    private val disposables =
        HashMapCompositeDisponsable()

    /**
     * Stays unset until the device answers: true when acknowledged, false when rejected.
     */
    val resetDone = MutableLiveData<Boolean>()

    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        disposables.removeAll()
    }

    init {
        // With no connection here nothing is subscribed; doPowerOff reads the connection again, so
        // a later connection gets the request but its answer is never seen.
        val connection = app.bleConnectionIts
        connection?.let { bleConnection ->
            responseSubscribe(bleConnection)
        }
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        val frameSubject: PublishSubject<Frame40Response> =
            bleConnection.responseSucriber

        // An error ends this subscription under Rx rules; it is only logged, and later answers no
        // longer reach resetDone.
        val disposable = frameSubject.subscribe({ frame40Response ->
            if (frame40Response != null) {
                logger.d("frame40Response = $frame40Response")

                if (frame40Response is AckResponse) {
                    logger.d("AckResponse")
                    // Comando 15: apagado
                    if (frame40Response.requestCmd == PowerOffRequest.CMD) {
                        resetDone.postValue(true)
                    }
                }
                if (frame40Response is NackResponse) {
                    logger.d("NackResponse")
                    if (frame40Response.requestCmd == PowerOffRequest.CMD) {
                        resetDone.postValue(false)
                    }
                }
            }
        }, { error ->
            logger.d("frameSubject error $error")
        })
        disposables.add(bleConnection.deviceMac, disposable)
    }

    /**
     * Envía una petición de apagado
     */
    fun doPowerOff() {
        // With no connection the call simply returns and nothing reports it.
        val connection = app.bleConnectionIts
        connection?.let {
            val poweroffReq = PowerOffRequest()
            connection.send(poweroffReq)
        }
    }
}
