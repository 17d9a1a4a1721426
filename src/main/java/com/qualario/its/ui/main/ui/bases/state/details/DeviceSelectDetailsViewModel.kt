/*
 * Sends alias configuration requests over the app's current BLE connection and reports their
 * acknowledgement through LiveData. On creation the view model subscribes to the connection's
 * response stream. deleteAlias and changeAlias build a hex payload (alias bit mask plus device
 * identifier) and dispatch it as an MTi or ION request, chosen by the connected device type. A
 * matching acknowledgement sets operationOK to true, and the subscription is disposed when the
 * view model is cleared.
 */
package com.qualario.its.ui.main.ui.bases.state.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.Logger
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.ConfigurationAliasRequestION
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.mti.ConfigurationAliasRequestMTi
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date
import kotlin.math.pow

class DeviceSelectDetailsViewModel() : ViewModel(), KoinComponent {
    val app: App by inject()
    val logger: Logger by inject()
    val disposables = HashMapCompositeDisponsable()

    var deleteAlias = MutableLiveData(false)
    var changeAliasValue = MutableLiveData(false)
    var operationOK = MutableLiveData(false)
    var aliasNew = MutableLiveData<Int>()

    val clockHandler = ClockHandler()
    val clock: LiveData<Date>
        get() = clockHandler.date
    var actualState = MutableLiveData<CurrentTempRecord>()

    init {
        // Subscription happens only if a connection exists at construction; without one, this
        // instance never observes acknowledgements.
        app.bleConnection?.let { responseSubscribe(it) }
    }

    fun deleteAlias(alias: Int) {
        // alias bit mask followed by an all-ones device identifier
        val byte = "${(2.0.pow(alias - 1)).toInt().decimalAHexadecimalPad(6)}FFFFFFFF"
        app.bleConnection?.let { connection ->
            when (connection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> send(connection, ConfigurationAliasRequestMTi(byte.hexToByteArray()))
                DevicesTypeHex.TYPE_ION -> send(connection, ConfigurationAliasRequestION(byte.hexToByteArray()))
                else -> {}
            }
        }
    }

    /**
     * Overload resolution picks sendMtiQuery or sendIonQuery from the request's static type.
     */
    private fun send(connection: IBleConnection, request: MTiRequest) {
        connection.sendMtiQuery(request)
    }

    private fun send(connection: IBleConnection, request: IonRequest) {
        connection.sendIonQuery(request)
    }

    private fun responseSubscribe(connection: IBleConnection) {
        // Responses other than alias-command acknowledgements are only logged.
        val disposable = connection.responseSucriber.subscribe({
            it?.let {
                logger.d("frame40Response = $it")

                if (it is AckResponseMTi) {
                    if (it.requestCmd == ConfigurationAliasRequestMTi.CMD) {
                        // postValue can be called from any thread, so the subscriber's callback
                        // thread does not matter.
                        operationOK.postValue(true)
                    }
                }

                if (it is AckResponseIon) {
                    if (it.requestCmd == ConfigurationAliasRequestION.CMD) {
                        operationOK.postValue(true)
                    }
                }
            }
        }, {
            logger.d("frameSubject error $it")
        })
        // The disposable is stored under the device MAC so onCleared can dispose it.
        disposables.add(connection.deviceMac, disposable)
    }

    override fun onCleared() {
        // Disposing before super.onCleared stops responses from posting into a cleared view model.
        disposables.removeAll()
        super.onCleared()
    }

    fun changeAlias(actualState: CurrentTempRecord) {
        // The identifier is the device type as two hex digits followed by the serial as six.
        var byte = "${actualState.deviceType.num.toInt().decimalAHexadecimalPad(2)}" +
                actualState.serialNumber.decimalAHexadecimalPad(6)
        // aliasNew must be set before the call, or !! throws. Alias 1 gives mask 1, which is
        // placed before the identifier.
        byte = "${(2.0.pow(aliasNew.value!! - 1)).toInt().decimalAHexadecimalPad(6)}$byte"
        app.bleConnection?.let { connection ->
            when (connection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> send(connection, ConfigurationAliasRequestMTi(byte.hexToByteArray()))
                DevicesTypeHex.TYPE_ION -> send(connection, ConfigurationAliasRequestION(byte.hexToByteArray()))
                else -> {}
            }
        }
    }

}
