/*
 * Shows the devices linked to the unit connected over BLE, and links or unlinks them. On creation
 * it subscribes to the connection's response stream and sends firmware and linked-device queries,
 * choosing MTi or ION request classes by the connection's device type. Replies are told apart by
 * their class: firmware replies fill the LiveData fields, linked-device replies are merged into
 * the adapter without duplicates, and any ack clears the adapter and sends the queries again. Link
 * and unlink calls build hex payloads from stored or given type and serial values. The
 * subscription is kept under the device MAC and released in onCleared.
 */
package com.qualario.its.ui.main.ui.bases.linkdeviceconnected

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.decimalAHexadecimalPad
import com.qualario.itslib.mdt3.request.ion.FirmwareVersionRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.LinkNewDeviceRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedDevicesRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedIonDevicesThirdRequest
import com.qualario.itslib.mdt3.request.ion.UnlinkIonDeviceRequest
import com.qualario.itslib.mdt3.request.mti.FirmwareRequest
import com.qualario.itslib.mdt3.request.mti.LinkNewDeviceRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesThirdRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.request.mti.UnlinkDeviceRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.DevicesTypeHex.*
import com.qualario.itslib.mdt3.response.DevicesTypeThirdHex
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.FirmwareVersionResponseMTi
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesResponse
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesThirdResponse
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Needs app.bleConnection to be set when the instance is built; if it is null, no subscription or
 * query is made, and nothing here tries again later.
 */
class MtisDataViewModel : ViewModel(), KoinComponent {
    private val app: App by inject()
    private val logger: Logger by inject()
    /**
     * Holds frame40.source of the latest firmware reply, converted to Int.
     */
    val serial = MutableLiveData<Int>()
    val itemUnlink = MutableLiveData<DeviceLink>()
    private val preferences: Preferences by inject()
    val devicesConnectedAdapter = DevicesListLinkedAdapter()
    /**
     * Set to true only by checkDeviceInList, when a linked-devices reply contains the stored last
     * device with a matching type label. It is set to false at start and after each unlink
     * request.
     */
    val itsConectado = MutableLiveData<Boolean>()
    val firmware = MutableLiveData<String>()
    val versionLibrary = MutableLiveData<String>()
    val versionBootloader = MutableLiveData<String>()
    val nameDeviceMti = MutableLiveData<String>()

    /**
     * Subscriptions are stored under the connection's device MAC, so a second add for the same MAC
     * uses the same key.
     */
    private val disposables = HashMapCompositeDisponsable()

    override fun onCleared() {
        // Disposing before super stops replies from writing into LiveData after the ViewModel is
        // cleared.
        disposables.removeAll()
        super.onCleared()
    }

    init {
        app.bleConnection?.let {
            val typeDevice = it.deviceType
            // Subscribing comes before the queries, so the replies to the queries sent next
            // already have a handler.
            responseSubscribe(it)
            sendRequest(it, typeDevice)
        }
        app.deviceMti?.mtiDevice?.let {
            // Uses the connection's serial number when there is one, otherwise the id of the
            // stored MTi device.
            nameDeviceMti.value = "MTi S ${app.bleConnection?.serialNumber ?: it.id}"
        }
        // postValue only schedules the change on the main thread, so a true posted by a reply
        // later still comes after this false.
        itsConectado.postValue(false)
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        val frameSubscriber = bleConnection.responseSucriber.subscribe({
            it?.let { frame40Response ->
                logger.d("frame40Response = $frame40Response")
                // Response MTi
                (frame40Response as? FirmwareVersionResponseMTi)?.apply {
                    logger.d("firmware version = $version Subversion = $versionLibrary " + "CRC Firm =$versionBootloader CRC Params =${stateUpdateBootloader} " + " Dispositivo = $deviceType Serial = ${frame40.source} Data = ${versionApp}}")
                    // source is converted to Int before it is published.
                    serial.value = frame40.source.toInt()
                    firmware.value = versionApp
                    this@MtisDataViewModel.versionLibrary.value = versionLibrary
                    this@MtisDataViewModel.versionBootloader.value = versionBootloader
                }
                // Response ID/Número de dispositivos conectados
                (frame40Response as? LinkedDevicesResponse)?.apply {
                    logger.d("Num de dispositivos conectados = $numDevices | Link Device version = $listDevices }")
                    // The list is merged first, so the adapter already holds these devices when
                    // the connection flag is checked.
                    setDeviceListLinked(listDevices)
                    checkDeviceInList(listDevices)
                }
                // Response ID/Número de dispositivos conectados de terceros
                (frame40Response as? LinkedDevicesThirdResponse)?.apply {
                    logger.d("Num de dispositivos conectados = ${numDevices} | Link Device version = ${listDevices} }")
                    setDeviceListLinked(listDevices)
                    checkDeviceInList(listDevices)
                }
                // La versión de librería queda la del bloque anterior
                (frame40Response as? FirmwareVersionResponseMTi)?.apply {
                    logger.d("firmware version = $version Subversion = $versionLibrary " + "CRC Firm =$versionBootloader CRC Params =${stateUpdateBootloader} " + " Dispositivo = $deviceType Serial = ${frame40.source} Data = ${versionApp}}")
                    serial.value = frame40.source.toInt()
                    firmware.value = versionApp
                    this@MtisDataViewModel.versionBootloader.value = versionBootloader
                }
                // Any ack reloads the lists with the requests for the connected device type.
                if (frame40Response is AckResponseMTi) update(bleConnection.deviceType)
                (frame40Response as? NackResponse)?.apply {
                    val requestCmd1 = requestCmd
                    val errorCode1 = errorCode
                }
            }
        }, {
            // Errors are only logged; the stream is not subscribed again, so no more replies are
            // handled.
            logger.d("frameSubject error $it")
        })

        disposables.add(bleConnection.deviceMac, frameSubscriber)
    }

    /* Método para actualizar Lists de dispositivos */
    fun update(typeDevices: DevicesTypeHex) {
        // The list is cleared and the adapter told. It is refilled as the linked-devices
        // responses arrive.
        app.bleConnection?.let { bleConnection ->
            devicesConnectedAdapter.devices.clear()
            // The adapter is notified of a full data change because the list was emptied in one
            // step.
            devicesConnectedAdapter.notifyDataSetChanged()
            // For any other device type the list is still emptied, but no query is sent to fill it
            // again.
            when (typeDevices) {
                DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
                DevicesTypeHex.TYPE_ION -> sendRequestIOn(bleConnection)
                else -> {}
            }
        }
    }

    /**
     * Can only turn itsConectado on, never off. If LocalPreferences.ITS_CONECTED is false, the
     * label stays "" and no device matches.
     */
    private fun checkDeviceInList(deviceList: ArrayList<DeviceLink>) {
        var mTiDeviceType = ""
        if (LocalPreferences.ITS_CONECTED) mTiDeviceType =
            getDeviceType(LocalPreferences.LAST_DEVICE_TYPE_CONNECTED)
        for (device in deviceList) {
            // typeDevices is compared with the text label from getDeviceType, not with the numeric
            // type, so a match needs the device's type stored as that same label.
            if (device.idDevice == LocalPreferences.LAST_DEVICE_CONNECTED && mTiDeviceType == device.typeDevices && LocalPreferences.ITS_CONECTED) {
                itsConectado.postValue(true)
            }
        }
    }

    /* Método para obtener tipo de dispositivo hexadecimal => String */
    fun getDeviceType(device: String): String {

        // toByte throws NumberFormatException when the text is not a decimal number from -128 to
        // 127.
        val deviceLinked: Byte = device.toByte()
        // The first matching branch wins. TYPE_WIRELESS_PROBE and TYPE_WIRELESS_HUB_SPI give the
        // same label, and any unknown code gives "".
        return when {
            deviceLinked == TYPE_MTIS.num -> app.getString(R.string.mti)
            deviceLinked == TYPE_TERMOTEL.num -> app.getString(R.string.termotel)
            deviceLinked == TYPE_ST0.num -> app.getString(R.string.sonda)
            deviceLinked == TYPE_MODEM.num -> app.getString(R.string.modem)
            deviceLinked == TYPE_GPS.num -> app.getString(R.string.gps)
            deviceLinked == TYPE_BLUETOOTH.num -> app.getString(R.string.bluetooth)
            deviceLinked == TYPE_WIRELESS_HUB.num -> app.getString(R.string.wireless_hub)
            deviceLinked == TYPE_COOLER.num -> app.getString(R.string.frigo)
            deviceLinked == TYPE_EXPANDER.num -> app.getString(R.string.expansor)
            deviceLinked == TYPE_WIRELESS_PROBE.num -> app.getString(R.string.sonda_inalambrica)
            deviceLinked == TYPE_WIRELESS_HUB_SPI.num -> app.getString(R.string.sonda_inalambrica)
            deviceLinked == TYPE_WIRELESS_DOOR_SENSOR.num -> app.getString(R.string.sensor_puerta)
            deviceLinked == TYPE_WIRELESS_CAN_BRIDGE.num -> app.getString(R.string.ican)
            deviceLinked == TYPE_ION.num -> app.getString(R.string.ion)
            deviceLinked == TYPE_WIRELESS_ION_HUB.num -> app.getString(R.string.ion_hub)
            deviceLinked == TYPE_WIRELESS_PROBE_HUB.num -> app.getString(R.string.probe_hub)
            else -> ""
        }
    }

    /* Método para obtener tipo de dispositivo hexadecimal => String */
    fun getDeviceTypeThird(device: String): String {

        val deviceLinked: Byte = device.toByte()
        // Only one third-party type is recognised; every other code returns "".
        return when (deviceLinked) {
            DevicesTypeThirdHex.TYPE_CAUDALIMETRO.num.toByte() -> app.getString(R.string.caudalimetro)
            else -> ""
        }
    }


    // Funcion para enviar peticion MTi
    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        // Kotlin picks the overload from the request's declared type, so MTiRequest goes to
        // sendMtiQuery and IonRequest goes to sendIonQuery.
        return bleConnection.sendMtiQuery(request)
    }

    private fun sendRequest(bleConnection: IBleConnection, typeDevice: DevicesTypeHex) {
        when (typeDevice) { // Validamos tipo de dispositivo conectado BLE
            DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
            DevicesTypeHex.TYPE_ION -> sendRequestIOn(bleConnection)
            else -> {}
        }
    }

    /**
     * The queries go out in this order, but replies are matched by class in responseSubscribe, so
     * they can be handled in any order.
     */
    private fun sendRequestMTi(bleConnection: IBleConnection) {
        send(bleConnection, FirmwareRequest())
        send(bleConnection, LinkedDevicesRequest())
        send(bleConnection, LinkedDevicesThirdRequest())
    }

    private fun sendRequestIOn(bleConnection: IBleConnection) {
        // The ION set sends the third-party query before the linked-devices query, which is the
        // reverse of the MTi order.
        send(bleConnection, FirmwareVersionRequest())
        send(bleConnection, LinkedIonDevicesThirdRequest())
        send(bleConnection, LinkedDevicesRequestIon())
    }

    private fun send(bleConnection: IBleConnection, request: IonRequest) {
        return bleConnection.sendIonQuery(request)
    }

    /* Metodos para enviar peticion linked devices */
    fun sendRequestLinkedMTI() {
        app.bleConnection?.let { sendRequestLinked(it, it.deviceType) }
    }

    private fun sendRequestLinked(
        bleConnection: IBleConnection,
        typeDevices: DevicesTypeHex
    ) {
        // Both stored values must parse as Int. They are padded to 6 and 2 digits, and together
        // they form the first 8 characters of every payload below.
        val lastDeviceFormat =
            decimalAHexadecimalPad(LocalPreferences.LAST_DEVICE_CONNECTED.toInt(), 6)
        val lastDeviceTypeFormat =
            decimalAHexadecimalPad(LocalPreferences.LAST_DEVICE_TYPE_CONNECTED.toInt(), 2)
        // Payload layout is type (2) + id (6) + "FF" + suffix. The suffix is a fixed run of zeros
        // when developerCompanie is set, and the stored preferences.key otherwise.
        val key = if (preferences.developerCompanie) {
            lastDeviceTypeFormat + lastDeviceFormat + "FF00000000000000000000"
        } else {
            lastDeviceTypeFormat + lastDeviceFormat + "FF" + preferences.key
        }
        when (typeDevices) {
            DevicesTypeHex.TYPE_MTIS -> {
                // For Termotel on an MTi, the payload stops after "FF" and carries no suffix. ION
                // links always send the full key.
                if (LocalPreferences.DEVICE_TERMOTEL)
                    send(bleConnection, LinkNewDeviceRequest(lastDeviceTypeFormat + lastDeviceFormat + "FF"))
                else
                    send(bleConnection, LinkNewDeviceRequest(key))
            }

            DevicesTypeHex.TYPE_ION -> {
                send(bleConnection, LinkNewDeviceRequestIon(key))
            }

            else -> {}
        }
        // The adapter's removeList runs right after sending, without waiting for a reply. The list
        // is filled again through update only when an AckResponseMTi arrives.
        devicesConnectedAdapter.removeList()
    }

    /**
     * A device is added only if no entry with the same type and id is already present, so repeated
     * replies after each ack do not duplicate rows.
     */
    private fun setDeviceListLinked(deviceList: ArrayList<DeviceLink>) {
        for (findDevice in deviceList) {
            var isConnected = false

            for (linkedDevice in devicesConnectedAdapter.devices) {
                if (linkedDevice.typeDevices == findDevice.typeDevices && linkedDevice.idDevice == findDevice.idDevice) {
                    isConnected = true
                    break
                }
            }

            if (!isConnected) {
                devicesConnectedAdapter.devices.add(findDevice)
                // The adapter is notified once per added device, not once per reply.
                devicesConnectedAdapter.notifyDataSetChanged()
            }
        }
    }


    /* Metodos para enviar peticion unlinked devices */
    fun unLinkedDevicesMTI(deviceType: String, serialNumber: String) {
        app.bleConnection?.let {
            sendUnRequestLinked(
                it,
                deviceType,
                serialNumber,
                it.deviceType
            )
        }
    }

    private fun sendUnRequestLinked(
        bleConnection: IBleConnection,
        deviceType: String,
        serialNumber: String,
        typeDevicesCommand: DevicesTypeHex
    ) {
        // serialNumber is parsed as a Long and then cut to Int, which keeps only the low 32 bits.
        // It throws NumberFormatException if the text is not a number.
        val lastDeviceLinkedHex: String = decimalAHexadecimalPad(serialNumber.toLong().toInt(), 6)
        val typeDeviceHex: String =
            decimalAHexadecimalPad(deviceType.toLong().toInt(), 2) + lastDeviceLinkedHex

        // The MTi unlink payload ends in "FF", plus the zero suffix unless the device is Termotel.
        // The ION payload is only the 8 type and serial characters.
        when (typeDevicesCommand) {
            DevicesTypeHex.TYPE_MTIS -> {
                if (LocalPreferences.DEVICE_TERMOTEL)
                    send(bleConnection, UnlinkDeviceRequest("${typeDeviceHex}FF"))
                else
                    send(bleConnection,UnlinkDeviceRequest("${typeDeviceHex}FF00000000000000000000"))
            }

            DevicesTypeHex.TYPE_ION -> {
                send(bleConnection,UnlinkIonDeviceRequest(typeDeviceHex))
            }

            else -> {}
        }

        // The connected state and the list are reset as soon as the request is sent, whether or
        // not the unit acknowledges it.
        itsConectado.postValue(false)
        devicesConnectedAdapter.removeList()
    }
}
