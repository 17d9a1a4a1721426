/*
 * Asks the connected device to reset and reports the outcome through resetDone. The constructor
 * subscribes once to the connection's response stream, and doReset sends a ResetRequest. A
 * matching Ack response posts true and a matching Nack response posts false. The subscription is
 * stored under the device MAC and disposed when the ViewModel is cleared.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.itslib.mdt3.request.its.ResetRequest
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.NackResponse

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ResetViewModel :  ViewModel(), KoinComponent {

    private val logger : Logger by inject()
    private val app: App by inject()
    private val disposables = HashMapCompositeDisponsable()

    val resetDone = MutableLiveData<Boolean>()

    init {
        // The subscription is made only here, so with no connection at construction resetDone
        // never receives a value.
        app.bleConnectionIts?.let {
            responseSubscribe(it)
        }
    }

    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        disposables.removeAll()
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        val disposable =
            bleConnection.responseSucriber.subscribe({ frame40Response ->
                frame40Response?.let {
                    logger.d("frame40Response = $it")

                    val resp40ack = frame40Response as? AckResponse
                    val resp40nack = frame40Response as? NackResponse

                    resp40ack?.let {
                        logger.d("AckResponse")
                        // Acks for other commands are ignored, and postValue lets the callback
                        // update the LiveData from any thread.
                        if (resp40ack.requestCmd == ResetRequest.CMD) {
                            resetDone.postValue(true)
                        }
                    }

                    resp40nack?.let {
                        logger.d("NackResponse")

                        if (resp40nack.requestCmd == ResetRequest.CMD) {
                            resetDone.postValue(false)
                        }
                    }
                }
            }, { throwable ->
                logger.d("frameSubject error $throwable")
            })

        disposables.add(bleConnection.deviceMac, disposable)
    }

    fun doReset(){
        // Does nothing when there is no connection; the answer arrives through the subscription,
        // not through this call.
        app.bleConnectionIts?.send(ResetRequest())

    }

}
