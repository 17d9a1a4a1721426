/*
 * Supplies the cold-motor screen with the connected device's name and its latest cooler data. In
 * the constructor, if the app has a BLE connection, it subscribes to the response stream first and
 * then sends a position query that matches the device type. Cooler data from each
 * ReporteOnlineResponse goes to coolerData, and every other response is only logged. The
 * subscription is kept under the device MAC and disposed in onCleared.
 */
package com.qualario.its.ui.main.ui.bases.cold

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.itslib.mdt3.request.ion.ActualPositionRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.mti.CurrentPositionRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.CoolerInfoModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ColdViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()

    val nameDeviceConnected = MutableLiveData<String>()

    val disposables = HashMapCompositeDisponsable()

    val coolerData = MutableLiveData<CoolerInfoModel>()

    init {

        app.bleConnection?.let { bleConnection ->

            val deviceType = bleConnection.deviceType

            responseSubscribe(bleConnection)
            sendRequest(bleConnection, deviceType)

            // Any type other than TYPE_MTIS gets the iON label, even types that were sent no
            // query.
            if (deviceType == DevicesTypeHex.TYPE_MTIS) {
                // For example, the name "MTi 1234" splits into a second word "1234" and gives "MTi
                // S 1234". A name without a space, or a missing device, gives "MTi S ".
                nameDeviceConnected.postValue("MTi S ${app.deviceMti?.name?.split(" ")?.getOrNull(1) ?: ""}")
            } else {
                // A null id is printed by the template as the text "null", giving "iON null".
                nameDeviceConnected.postValue("iON ${app.deviceIon?.ionDevice?.id}")
            }

        }

    }

    private fun sendRequest(bleConnection: IBleConnection, typeDevicesTypeHex: DevicesTypeHex) {
        // Types other than MTi S and iON send nothing, so coolerData is filled only if a report
        // arrives anyway.
        when (typeDevicesTypeHex) {
            DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
            DevicesTypeHex.TYPE_ION -> sendRequestIOn(bleConnection)
            else -> {
            }
        }
    }

    private fun sendRequestIOn(bleConnection: IBleConnection) {
        send(bleConnection, ActualPositionRequest())
    }

    /**
     * Kotlin picks the overload from the request's static type, so IonRequest goes to sendIonQuery
     * and MTiRequest goes to sendMtiQuery.
     */
    private fun send(bleConnection: IBleConnection, request: IonRequest) {
        bleConnection.sendIonQuery(request)
    }

    private fun sendRequestMTi(bleConnection: IBleConnection) {
        send(bleConnection, CurrentPositionRequest())
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {

        // There is no observeOn here, so the callback runs on whatever thread emits, which is why
        // it updates coolerData with postValue.
        val frameSubscriber = bleConnection.responseSucriber
                .subscribe({ frame40Response ->

                    if (frame40Response != null) {
                        logger.d("frame40Response = $frame40Response")

                        when (frame40Response) {
                            is ReporteOnlineResponse -> {
                                // If a report has no cooler data, the value posted earlier stays
                                // in place.
                                frame40Response.notificacionOnlineModel.coolerModelData?.let { coolerData.postValue(it) }
                            }
                        }
                    }


                }) { error -> logger.e("frameSubject error $error") }

        disposables.add(bleConnection.deviceMac, frameSubscriber)
    }

    /**
     * Turns the literal text "null" into a dash for display. For example, "null" becomes "-" and
     * "4.5" stays "4.5".
     */
    fun getDataZone(data: String): CharSequence = if (data == "null") "-" else data

    override fun onCleared() {
        super.onCleared()
        // This disposes the response subscription stored under the device MAC.
        disposables.removeAll()
    }
}
