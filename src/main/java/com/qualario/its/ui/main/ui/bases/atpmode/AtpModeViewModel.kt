/*
 * Drives a lab-mode screen for wireless probes reached through the current BLE connection held by
 * App. On creation it subscribes to the connection's response stream and sends the first queries:
 * iON gets a notification config and a position request, while MTi S gets nothing. Probes reported
 * in responses are added to the adapter list, and their serials are published to LiveData for the
 * UI. The UI can then query firmware and lab mode, or set lab mode on each probe. Replies update
 * adapter rows by looking up each serial's index in deviceListConnectedLabMode, so that list must
 * first be filled by checkActivateLaboratoryMode or activateLaboratoryMode.
 */
package com.qualario.its.ui.main.ui.bases.atpmode

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.ui.main.adapters.DevicesLabDataAdapter
import com.qualario.its.utils.Logger
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.ActualPositionRequest
import com.qualario.itslib.mdt3.request.ion.ConfigNotificationiONRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.its.FirmwareNotLegalVersionRequest
import com.qualario.itslib.mdt3.request.its.GetLabModeRequest
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.its.SetLabModeRequest
import com.qualario.itslib.mdt3.request.mti.CurrentPositionRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.FirmwareVersionExtResponse
import com.qualario.itslib.mdt3.response.its.GetLabModeResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import com.qualario.itslib.mdt3.response.its.ReporteOnlineItsResponse
import com.qualario.itslib.mdt3.response.mti.WiredDevicesResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AtpModeViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()

    /**
     * Holds the response subscriptions under the connected device's MAC address; onCleared removes
     * them all.
     */
    val disposables = HashMapCompositeDisponsable()

    var disconnected = MutableLiveData<Boolean>()
    val devicesReadyLabMode = DevicesLabDataAdapter()
    val itsConsultada= MutableLiveData<Int>()
    var deviceTypeConnected = MutableLiveData<DevicesTypeHex?>()

    /**
     * Set true after each device report is processed and false by removeData;
     * checkActivateLaboratoryMode reads it to decide whether to query again.
     */
    val checkStatusLabProbes = MutableLiveData<Boolean>()
    val labModeUpdated = MutableLiveData<Boolean>()
    val allOK = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()
    val nameDeviceConnected = MutableLiveData<String>()
    val probesToActivateLaboratoryMode = MutableLiveData<List<Int>>()
    val deviceListConnectedLabMode = MutableLiveData<List<Int>>()
    /**
     * Serials of wireless probes in the order setDevicesInList added them; removeData takes
     * entries out from the front.
     */
    var serialNumbers= arrayListOf<Int>()

    init {
        // With no connection, nothing is sent and every LiveData stays unset.
        app.bleConnection?.also {
            val typeDevice = it.deviceType
            deviceTypeConnected.value = it.deviceType

            // The subscription is made before sending, so replies to the first requests reach the
            // handler.
            responseSubscribe(it)
            sendRequest(it, typeDevice)

            if(typeDevice == DevicesTypeHex.TYPE_MTIS){
                // The device name carries the id as its second token
                val id= app.deviceMti?.name?.split(" ","/")
                try {
                    nameDeviceConnected.postValue("MTi S ${id?.get(1)}")
                }catch (e: Throwable){
                    nameDeviceConnected.postValue("MTi S ")
                }

            }else{
                // Every type other than MTi S lands here; a missing iON id prints as "null".
                nameDeviceConnected.postValue("iON ${app.deviceIon?.ionDevice?.id}")
            }
        }
    }

    /**
     * Clears the adapter list first, so probes are collected again from the new replies.
     */
    fun updateData() {
        devicesReadyLabMode.removeList()
        app.bleConnection?.also {
            responseSubscribe(it)
            val typeDevice = it.deviceType
            sendRequest(it, typeDevice)
        }
    }

    /**
     * Only MTi S hides the loader here; for types other than iON and MTi S the loader stays shown.
     */
    private fun sendRequest(bleConnection: IBleConnection, typeDev: DevicesTypeHex) {
        showLoading.value = true
        when (typeDev) {
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIOn(bleConnection)
            }
            DevicesTypeHex.TYPE_MTIS -> {
                notAvalible()
            }
            else -> {
            }
        }

    }

    private fun notAvalible() {
        showLoading.value = false
    }

    /**
     * Only iON sends anything; for other types showLoading stays true.
     */
    private fun sendCheckStatusLaboratory(bleConnection: IBleConnection, typeDev: DevicesTypeHex, serialNumber: Int) {
        showLoading.value = true
        when (typeDev) {
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIonLab(bleConnection, serialNumber)
            }
            else -> {}
        }
    }

    /**
     * The index of the serial in deviceListConnectedLabMode is used as the adapter index, which
     * holds because that list is built from the adapter in the same order. Example: list [11,22]
     * and a reply for 22 with labMode true set devices[1].labMode = 1 and refresh row 1. A serial
     * that is missing, or a null or empty list, changes nothing.
     */
    private fun changeStatusReciclerview(
        itsConsultada: Int,
        labMode: Boolean
    ) {
        deviceListConnectedLabMode.value.let { itsDevices ->
            if (itsDevices != null) {
                if (itsDevices.isNotEmpty()) {
                    var contador = 0
                    for (it in itsDevices) {
                        if (it == itsConsultada) {
                            if(labMode){
                                devicesReadyLabMode.devices[contador].labMode = 1
                            }else{
                                devicesReadyLabMode.devices[contador].labMode = 2
                            }
                            devicesReadyLabMode.notifyItemChanged(contador)
                            // Drops the head of serialNumbers whichever serial answered, and
                            // resets checkStatusLabProbes.
                            removeData(0)
                            return
                        }
                        contador++
                    }
                }
            }
        }
    }

    // Adds new wireless probes that are not already in the list
    private fun setDevicesInList(deviceData: WiredDevices) {
        // A probe counts as a duplicate only if deviceType, serialNumber and alias all match;
        // entries that are not wireless probes are never added.
        var itExist = false
        devicesReadyLabMode.devices.forEach {
            if(!itExist) {
                if (it.deviceType == deviceData.deviceType && it.serialNumber == deviceData.serialNumber && it.alias == deviceData.alias) {
                    itExist = true
                }
            }
        }
        if (!itExist) {
            if (deviceData.deviceType == DevicesTypeHex.TYPE_WIRELESS_PROBE) {
                devicesReadyLabMode.devices.add(deviceData)
                serialNumbers.add(deviceData.serialNumber)
                // Publishing the new serial lets observers start querying that probe.
                itsConsultada.value = deviceData.serialNumber
            }
        }
        // Runs even when nothing was added, so every report hides the loader.
        showLoading.value = false
        checkStatusLabProbes.value = true
    }

    /**
     * On an empty list it queries again only when checkStatusLabProbes is explicitly false; null
     * or true just hides the loader. Otherwise it publishes the adapter's serials to both lists.
     */
    fun checkActivateLaboratoryMode(){
        if(devicesReadyLabMode.devices == null  || devicesReadyLabMode.devices.isEmpty()){
            if (checkStatusLabProbes.value == false){
              updateData()
            }else{
                showLoading.value = false
            }
        }else{
            val deviceList= emptyList<Int>().toMutableList()
            devicesReadyLabMode.devices.forEach {
                deviceList.add(it.serialNumber)
            }
            probesToActivateLaboratoryMode.value = deviceList
            deviceListConnectedLabMode.value= deviceList
        }
    }

    /**
     * Publishes the serials the same way, then sends one SetLabModeRequest per serial with hours
     * passed unchanged; an empty list triggers a refresh instead.
     */
    fun activateLaboratoryMode(labMode: Boolean, hours:Byte){
        if (devicesReadyLabMode.devices == null  || devicesReadyLabMode.devices.isEmpty()){
            updateData()
        }else{
            val deviceList= emptyList<Int>().toMutableList()
            devicesReadyLabMode.devices.forEach {
                deviceList.add(it.serialNumber)
            }
            probesToActivateLaboratoryMode.value = deviceList
            deviceListConnectedLabMode.value= deviceList

            app.bleConnection?.let {
                val typeDevice = it.deviceType
                deviceListConnectedLabMode.value?.forEach{serialNum->
                    updateLabMode(it, typeDevice, serialNum, labMode, hours)
                }
            }
        }
    }
    fun checkStatus(serialNumber: Int){
        app.bleConnection?.let {
            sendCheckStatusLaboratory(it, it.deviceType, serialNumber)
        }
    }
    /**
     * Sends the same firmware-then-lab-mode sequence as checkStatus.
     */
    fun checkFirmware(serialNumber: Int){
        app.bleConnection?.let {
            sendCheckStatusLaboratory(it, it.deviceType, serialNumber)
        }
    }

    /**
     * An out-of-range position throws inside the try and is swallowed; the serialNumbers list
     * itself is posted as the new value.
     */
    fun removeData(position: Int) {
        try {
            if(serialNumbers.isNotEmpty()) {
                serialNumbers.removeAt(position)
                probesToActivateLaboratoryMode.value= serialNumbers
                checkStatusLabProbes.value = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Subscribes through app.bleConnection, but sends on the connection passed in; only iON sends
     * the request.
     */
    private fun updateLabMode(
        bleConnectionIon: IBleConnection,
        typeDevice: DevicesTypeHex,
        serialNumber: Int,
        state: Boolean,
        hour: Byte
    ) {
        showLoading.value = true
        app.bleConnection?.also {
            responseSubscribe(it)
            when(typeDevice) {
                DevicesTypeHex.TYPE_ION -> {
                    val request = SetLabModeRequest(state, hour)
                    bleConnectionIon.sendRoutedQuery(request, DevicesTypeHex.TYPE_WIRELESS_PROBE.num, serialNumber)
                }
                else -> {}}
        }
    }

    /**
     * The firmware query goes first, and a no-argument Handler on the calling thread's looper
     * sends GetLabModeRequest 1500 ms later. Their replies reach checkOnlineITS and
     * changeStatusReciclerview.
     */
    private fun sendRequestIonLab(bleConnectionIon: IBleConnection, serialNumber: Int) {

            val request = FirmwareNotLegalVersionRequest()
            sendLab(bleConnectionIon, request, serialNumber)
            Handler().postDelayed({
                sendLab(bleConnectionIon, GetLabModeRequest(), serialNumber)
            },1500)


    }

    private fun sendLab(bleConnectionIon: IBleConnection, request: ItsRequest, serialNumber: Int) {
        // Routed to the probe addressed by the wireless-probe type number and its serial.
        bleConnectionIon.sendRoutedQuery(request, DevicesTypeHex.TYPE_WIRELESS_PROBE.num, serialNumber)
    }

    private fun sendRequestIOn(bleConnectionIon: IBleConnection) {
        // A notification config built from a fixed hex payload, followed by a position request.
        val request = ConfigNotificationiONRequest("02011C".hexToByteArray())
        send(bleConnectionIon, request)
        val request2 = ActualPositionRequest()
        send(bleConnectionIon,request2)


    }
    private fun sendRequestMTi(bleConnectionIon: IBleConnection) {
        val request = CurrentPositionRequest()
        send(bleConnectionIon, request)


    }


    /**
     * The overload is chosen by request type: iON requests use sendIonQuery, MTi requests use
     * sendMtiQuery.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.removeAll()
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        // Null frames are skipped, and each check below is independent, so a frame runs every
        // branch whose type it matches.
        val disposable = bleConnection.responseSucriber.subscribe({ frame ->
            frame?.also {
                logger.d("frame40Response = $it")

                if (it is GetLabModeResponse) {
                    logger.d("GetLabModeResponse ${it.labMode}")
                    changeStatusReciclerview(it.serialNumberiTS, it.labMode)
                }
                if (it is AckResponse){
                    logger.d("AckResponse")
                    // Only an ack for SetLabModeRequest reports success, posted 1500 ms later with
                    // postValue so any thread can call it.
                    if(it.requestCmd == SetLabModeRequest.CMD) {
                        Handler().postDelayed({
                            labModeUpdated.postValue(true)
                        },1500)
                    }
                }

                if (it is AckResponseIon){
                    logger.d("AckResponse")
                }
                // Any Nack reports failure, whichever request it answers.
                if (it is NackResponse){
                    logger.d("NackResponse")
                    labModeUpdated.postValue(false)
                }
                if (it is FirmwareVersionExtResponse) {
                    // A firmware reply marks the probe's row online; labMode is always passed as
                    // true here.
                    checkOnlineITS(it.serialNumberiTS, true)
                }

                if (it is WiredDevicesResponse){
                    it.wiredDevices.forEach { it2 ->
                        setDevicesInList(it2!!)
                    }
                }
                if (it is ReporteOnlineItsResponse){
                    setDevicesInList(it.device )
                }

            }
        }, { e ->
            logger.e("frameSubject error $e", )
        })

        // The new subscription is registered under the device's MAC address.
        disposables.add(bleConnection.deviceMac, disposable)
    }

    /**
     * Uses the same index mapping as changeStatusReciclerview, and only an Int serial can match a
     * row. A matching row's status is set from labMode, then the row is refreshed.
     */
    private fun checkOnlineITS (
        serialNumberiTS: Any?,
        labMode: Boolean
    ) {
        deviceListConnectedLabMode.value.let { itsDevices ->
            if (itsDevices != null) {
                if (itsDevices.isNotEmpty()) {
                    var contador = 0
                    for (it in itsDevices) {
                        if (serialNumberiTS is Int) {
                            if (it == serialNumberiTS) {
                                if (labMode) {
                                    devicesReadyLabMode.devices[contador].status = true
                                }else{
                                    if (!labMode) {
                                        devicesReadyLabMode.devices[contador].status = false
                                    }
                                }
                                devicesReadyLabMode.notifyItemChanged(contador)

                                return
                            }
                            contador++
                        }
                    }
                }
            }
        }
    }
}
