/*
 * Holds lab mode state for the screen and works through the ITS BLE connection held by App. On
 * creation it subscribes to the connection's responses and asks for the current lab mode.
 * GetLabModeResponse becomes a display string, and an ack or nack to SetLabMode becomes
 * labModeUpdated. An ack also sends a fresh lab mode request, so the shown state refreshes after
 * an update. The subscription is stored under the device MAC and removed in onCleared.
 */
package com.qualario.its.ui.main.ui.its.management.operations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.itslib.mdt3.request.its.GetLabModeRequest
import com.qualario.itslib.mdt3.request.its.SetLabModeRequest
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.GetLabModeResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import java.text.SimpleDateFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LabModeViewModel() : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()
    private val disposables = HashMapCompositeDisponsable()

    val currentLabMode: MutableLiveData<String> = MutableLiveData()
    val labModeUpdated: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // With no connection, nothing is subscribed or sent, and neither LiveData ever gets a
        // value.
        val bleConnection = app.bleConnectionIts

        bleConnection?.let {
            // The response handler is registered before the first request goes out.
            responseSubscribe(it)
            it.send(GetLabModeRequest())
        }
    }

    override fun onCleared() {
        logger.d("onCleared")

        super.onCleared()

        disposables.removeAll()
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        // Estamos escuchando los mensajes de respuesta del dispositivo //
        bleConnection.responseSucriber.subscribe({
            // Each response is checked against three types, and any other type is only logged.
            if (it != null) {
                logger.d("frame40Response = $it")

                (it as? GetLabModeResponse)?.let {
                    logger.d("GetLabModeResponse ${it.labMode}")

                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

                    // postValue can be called from any thread. The date uses the default locale
                    // and time zone.
                    currentLabMode.postValue(if (it.labMode) "Activo (hasta ${simpleDateFormat.format(seconds2kToDate(it.disableDate))})" else "Inactivo")
                }

                (it as? AckResponse)?.let { ackResponse ->
                    logger.d("AckResponse")

                    // 12: comando SetLabMode
                    if (ackResponse.requestCmd == SetLabModeRequest.CMD) {
                        labModeUpdated.postValue(true)

                        // actualizamos el estado
                        app.bleConnectionIts?.send(GetLabModeRequest())
                    }
                }

                (it as? NackResponse)?.let { nackResponse ->
                    logger.d("NackResponse")

                    // Acks and nacks for other commands are ignored.
                    if (nackResponse.requestCmd == SetLabModeRequest.CMD) {
                        labModeUpdated.postValue(false)
                    }
                }
            }
        },
            {
                // Errors are only logged, so the screen keeps its last state.
                logger.d("frameSubject error $it")
            }).let {
            // Keyed by the device MAC; removeAll in onCleared disposes it.
            disposables.add(bleConnection.deviceMac, it)
        }
    }

    fun updateLabMode(labMode: Boolean, hours: Byte) {
        // Without a connection nothing is sent, labModeUpdated is never posted, and the screen
        // shows no result.
        app.bleConnectionIts?.send(SetLabModeRequest(labMode, hours))
    }
}
