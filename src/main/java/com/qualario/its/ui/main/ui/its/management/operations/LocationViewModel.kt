/*
 * Reads and writes a device location text over the shared BLE connection and exposes the results
 * as LiveData. Creation subscribes to the connection's response stream and then asks for the
 * current location, while updateLocation sends a new value. A location reply fills
 * currentLocation, and an answer to the set command fills locationUpdated; an acknowledgement also
 * triggers a fresh read.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.itslib.mdt3.request.its.GetLocationRequest
import com.qualario.itslib.mdt3.request.its.SetLocationRequest
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.GetLocationResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocationViewModel : ViewModel(), KoinComponent {

    private val logger by inject<Logger>()
    private val app by inject<App>()
    /**
     * Receives the response subscription keyed by the device MAC; onCleared calls removeAll on it.
     */
    private val disposables =
        HashMapCompositeDisponsable()

    /**
     * Holds the decoded location text, or an empty string when a reply has no location bytes.
     */
    val currentLocation = MutableLiveData<String>()
    val locationUpdated = MutableLiveData<Boolean>()

    override fun onCleared() {
        logger.d("onCleared")
        super.onCleared()
        disposables.removeAll()
    }

    init {
        // With no connection, nothing is subscribed or sent and neither LiveData ever gets a
        // value.
        val connection = app.bleConnectionIts
        connection?.let { bleConnection ->
            responseSubscribe(bleConnection)

            val getLocationReq = GetLocationRequest()

            bleConnection.send(getLocationReq)
        }
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        val frameSubject: PublishSubject<Frame40Response> =
            bleConnection.responseSucriber

        // Under Rx rules an error ends this subscription, so later frames no longer reach this
        // view model; the error is only logged.
        val disposable = frameSubject.subscribe({ frame40Response ->
            if (frame40Response != null) {
                logger.d("frame40Response = $frame40Response")

                if (frame40Response is GetLocationResponse) {
                    logger.d("GetLocationResponse ${frame40Response.location?.let {
                        String(
                            it
                        )
                    }}")
                    currentLocation.postValue(frame40Response.location?.let {
                        String(
                            it
                        )
                    } ?: "")
                }
                // Acknowledgements and rejections are matched by requestCmd, so answers to other
                // commands are ignored here.
                if (frame40Response is AckResponse) {
                    logger.d("AckResponse")
                    // Comando 13: actualización de la ubicación
                    if (frame40Response.requestCmd == SetLocationRequest.CMD) {
                        locationUpdated.postValue(true)
                        // This read-back puts the stored value into currentLocation after a
                        // successful write.
                        val getLocationReq = GetLocationRequest()
                        app.bleConnectionIts?.send(getLocationReq)
                    }
                }
                if (frame40Response is NackResponse) {
                    logger.d("NackResponse")
                    if (frame40Response.requestCmd == SetLocationRequest.CMD) {
                        locationUpdated.postValue(false)
                    }
                }
            }
        }, { error ->
            logger.d("frameSubject error $error")
        })
        disposables.add(bleConnection.deviceMac, disposable)
    }

    /**
     * Envía un SET_LOCATION con el texto que el usuario escribe
     */
    fun updateLocation(location: String) {
        val connection = app.bleConnectionIts
        connection?.let {
            // toByteArray encodes as UTF-8; an empty string gives an empty array.
            val setLocationReq = SetLocationRequest(location.toByteArray())
            connection.send(setLocationReq)
        }
    }
}
