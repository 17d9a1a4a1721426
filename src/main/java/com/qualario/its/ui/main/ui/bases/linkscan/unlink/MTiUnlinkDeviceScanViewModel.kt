/*
 * Lists the devices linked to the unit on the app's Bluetooth connection and sends requests to
 * unlink them. On creation it subscribes to the connection's response stream, then sends two
 * linked-device queries, picking MTi or Ion request classes from the connection's device type.
 * Responses that list linked devices are merged into the adapter without duplicates, and an
 * acknowledgement of either kind repeats the queries. Each unlink request clears the adapter list
 * and re-queries at once, while taps from the adapter reach the UI through itemUnlink. Every
 * subscription is released in onCleared.
 */
package com.qualario.its.ui.main.ui.bases.linkscan.unlink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.ui.main.adapters.DevicesUnLinkedAdapter
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.LinkedDevicesRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedIonDevicesThirdRequest
import com.qualario.itslib.mdt3.request.ion.UnlinkIonDeviceRequest
import com.qualario.itslib.mdt3.request.ion.UnlinkIonThirdDeviceRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesThirdRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.request.mti.UnlinkDeviceRequest
import com.qualario.itslib.mdt3.request.mti.UnlinkThirdDeviceRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.LinkedDevicesThirdResponseIon
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesResponse
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesThirdResponse
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent lets the by inject() properties resolve the logger, App and database lazily on
 * first use.
 */
class MTiUnlinkDeviceScanViewModel : ViewModel(), KoinComponent {
    private val logger: Logger by inject()
    private val app: App by inject()
    val devicesConnectedAdapter = DevicesUnLinkedAdapter()
    private val database: ItsRoomDatabase by inject()
    /**
     * Set on the main thread by onSelectedDevice with the DeviceLink emitted from the adapter.
     */
    val itemUnlink = MutableLiveData<DeviceLink>()
    private val clockHandler = ClockHandler()
    var disconnected = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    /**
     * Holds the response subscription keyed by the connection's deviceMac; emptied in onCleared.
     */
    private val disposablesResponse = HashMapCompositeDisponsable()
    val serial = MutableLiveData<Int>()
    val location = MutableLiveData<String>()
    val firmware = MutableLiveData<String>()
    val plate = MutableLiveData<String>()


    /**
     * Read-only view of the date LiveData of the ClockHandler owned by this view model.
     */
    val clock: LiveData<Date>
        get() = clockHandler.date

    /**
     * The adapter's selection stream is subscribed on io and observed on the main thread, so
     * itemUnlink.value is set from the main thread.
     */
    init {
        val disposable =
            devicesConnectedAdapter.itemUnlink
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onSelectedDevice(it)
                }
        disposables.add(disposable)

        // The response listener is attached before the queries go out, so it is in place when
        // replies arrive; with no connection nothing is subscribed or sent.
        app.bleConnection?.apply {
            val disconnect = responseSucriber
            val typeDevice = deviceType
            responseSubscribe(this)
            sendRequest(this, typeDevice)
        }
    }

    /**
     * Room query turned into LiveData; it emits the thermograph rows while observed.
     */
    val allThermograph: LiveData<List<Thermographs>> = database.thermographsDao().getThermographs().asLiveData()

    /**
     * Unlinks the last connected device recorded in LocalPreferences; does nothing without a
     * connection.
     */
    fun unLinkedDevices() {
        app.bleConnection?.apply {
            val typeDevice = deviceType

            sendUnRequestLinked(this, typeDevice)
        }
    }

    /**
     * idDevice must be a decimal string that fits a Long, or toLong throws NumberFormatException.
     */
    fun unLinkedDevicesFlowmeters(idDevice: String) {
        app.bleConnection?.apply {
            val typeDevice = deviceType

            sendUnRequestLinkedFlowmeters(this, idDevice, typeDevice)
        }
    }

    /**
     * Public re-query of the linked lists; device types other than MTi and Ion are ignored.
     */
    fun update(typeDevices: DevicesTypeHex) {
        app.bleConnection?.apply {
            when (typeDevices) {
                DevicesTypeHex.TYPE_MTIS -> {
                    sendRequestMTi(this)
                }
                DevicesTypeHex.TYPE_ION -> {
                    sendRequestIOn(this)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Same dispatch as update, but takes the connection explicitly; used only from init.
     */
    private fun sendRequest(bleConnection: IBleConnection, typeDevicesTypeHex: DevicesTypeHex) {
        when (typeDevicesTypeHex) {
            DevicesTypeHex.TYPE_MTIS -> {
                sendRequestMTi(bleConnection)
            }
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIOn(bleConnection)
            }
            else -> {

            }
        }
    }

    /**
     * One query for directly linked devices and one for third-party devices; both replies end in
     * setDeviceListLinked.
     */
    private fun sendRequestMTi(bleConnection: IBleConnection) {
        val linkeDevicesRequest = LinkedDevicesRequest()
        send(bleConnection, linkeDevicesRequest)

        val linkedDevicesThirdRequest = LinkedDevicesThirdRequest()
        send(bleConnection, linkedDevicesThirdRequest)
    }

    private fun sendRequestIOn(bleConnection: IBleConnection) {
        val linkeDevicesRequest = LinkedDevicesRequestIon()
        send(bleConnection, linkeDevicesRequest)

        val linkedDevicesThirdRequest = LinkedIonDevicesThirdRequest()
        send(bleConnection, linkedDevicesThirdRequest)
    }

    /**
     * Overload picked by request type: Ion requests go through sendIonQuery, MTi requests through
     * the send overload below using sendMtiQuery.
     */
    private fun send(bleConnection: IBleConnection, request: IonRequest) {
        bleConnection.sendIonQuery(request)
    }


    private fun onSelectedDevice(device: DeviceLink) {
        logger.d("onSelectedDevice $device")
        itemUnlink.value = device
    }

    private fun sendUnRequestLinked(bleConnection: IBleConnection, typeDevicesTypeHex: DevicesTypeHex) {
        // The device code is the stored type run through decimalAHexadecimalPad(2) followed by the
        // stored number run through decimalAHexadecimalPad(6); both preferences must parse as Int.
        val deviceNumber = LocalPreferences.LAST_DEVICE_CONNECTED.toInt().decimalAHexadecimalPad(6)
        val deviceCode =  LocalPreferences.LAST_DEVICE_TYPE_CONNECTED.toInt().decimalAHexadecimalPad(2) + deviceNumber
        when (typeDevicesTypeHex) {
            DevicesTypeHex.TYPE_MTIS -> {
                // Termotel units get the code plus "FF"; others get "FF" followed by twenty zero
                // characters.
                val unLinkRequest = if (LocalPreferences.DEVICE_TERMOTEL){
                    UnlinkDeviceRequest(deviceCode+"FF")
                } else {
                    UnlinkDeviceRequest(deviceCode+"FF00000000000000000000")
                }

                send(bleConnection, unLinkRequest)
            }
            DevicesTypeHex.TYPE_ION -> {
                val unLinkRequest = UnlinkIonDeviceRequest(deviceCode)
                send(bleConnection, unLinkRequest)
            }
            else -> {

            }
        }
        // The list is cleared and re-queried straight after sending, without waiting for the
        // acknowledgement; the later ack triggers another update, and setDeviceListLinked skips
        // entries already present.
        devicesConnectedAdapter.removeList()
        update(typeDevicesTypeHex)
    }

    private fun sendUnRequestLinkedFlowmeters(bleConnection: IBleConnection, idDevice: String, typeDevices: DevicesTypeHex) {
        // Worked example: idDevice "255" gives 255, hex "ff", padded "0000000000ff", so the code
        // is "0001060000000000ff" (lowercase hex from toString(16)).
        val deviceCode = ("000106") +idDevice.toLong().toString(16).padStart(12, '0')
        when (typeDevices) {
            DevicesTypeHex.TYPE_MTIS -> {
                val unLinkRequest = UnlinkThirdDeviceRequest(deviceCode)
                send(bleConnection, unLinkRequest)
            }
            DevicesTypeHex.TYPE_ION -> {
                val unLinkRequest = UnlinkIonThirdDeviceRequest(deviceCode)
                send(bleConnection, unLinkRequest)
            }
            else -> {

            }
        }

        // Same clear-and-requery step as for the main unlink.
        devicesConnectedAdapter.removeList()
        update(typeDevices)
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    /**
     * Each frame is tested against every response type in turn: listing responses merge into the
     * adapter, MTi and Ion acknowledgements re-query for their own type. Null frames are skipped
     * and stream errors are only logged.
     */
    private fun responseSubscribe(bleConnection: IBleConnection) {
        bleConnection.apply {
            val disponsable = responseSucriber
                .subscribe({ frame ->
                    frame?.let { frame40 ->
                        frame40.let {
                            logger.d("frame40Response = $frame40")

                            if (frame40 is LinkedDevicesResponse) {
                                frame40.let {
                                    logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                                    setDeviceListLinked(it.listDevices)
                                }
                            }
                            if (frame40 is LinkedDevicesThirdResponse) {
                                frame40.let {
                                    logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                                    setDeviceListLinked(it.listDevices)
                                }
                            }
                            if (frame40 is LinkedDevicesThirdResponseIon) {
                                frame40.let {
                                    logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                                    setDeviceListLinked(it.listDevices)
                                }
                            }
                            if (frame40 is AckResponseIon) {
                                update(DevicesTypeHex.TYPE_ION)
                            }
                            if (frame40 is AckResponseMTi) {
                                update(DevicesTypeHex.TYPE_MTIS)
                            }

                            if (frame40 is NackResponse) {
                            }
                        }
                    }
                }, {
                    logger.d("frameSubject error $it")
                })
            // Kept per MAC so removeAll in onCleared disposes it with the rest.
            disposablesResponse.add(deviceMac, disponsable)
        }
    }

    /**
     * Disposes the adapter subscription and the per-MAC response subscriptions before the
     * ViewModel is dropped.
     */
    override fun onCleared() {
        disposables.clear()
        disposablesResponse.removeAll()
        super.onCleared()
    }

    /**
     * Linear duplicate check on the (typeDevices, idDevice) pair: with (A,5) already shown, a
     * reply holding (A,5) and (A,6) adds only (A,6). A repeat inside one reply is caught too,
     * since the first copy is already added; each addition calls notifyDataSetChanged.
     */
    private fun setDeviceListLinked(deviceList: ArrayList<DeviceLink>) {
        deviceList.forEach { response ->
            var exist = false
            devicesConnectedAdapter.devices.forEach {
                if (!exist) {
                    exist = (it.typeDevices == response.typeDevices && it.idDevice == response.idDevice)
                }
            }

            if (!exist) {
                devicesConnectedAdapter.devices.add(response)
                devicesConnectedAdapter.notifyDataSetChanged()
            }
        }
    }

}
