/*
 * Runs a screen for an iON unit reached through the Bluetooth connection held by App. On creation
 * it subscribes to that connection's response stream and sends five queries, and each reply is
 * matched by type and turned into LiveData values or rows of the linked-devices adapter. Link and
 * unlink calls build hex payloads from LocalPreferences and send them as requests. An
 * acknowledgement reply calls update(), which empties the adapter and repeats the five queries so
 * the list shows the device's new state. The subscription is stored in disposables under the
 * device MAC and released in onCleared.
 */
package com.qualario.its.ui.connection.ion.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.ConfigRequest
import com.qualario.itslib.mdt3.request.ion.FirmwareVersionRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.IpPublicRequest
import com.qualario.itslib.mdt3.request.ion.LinkNewDeviceRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedDevicesRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedIonDevicesThirdRequest
import com.qualario.itslib.mdt3.request.ion.UnlinkIonDeviceRequest
import com.qualario.itslib.mdt3.request.ion.UnlinkIonThirdDeviceRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.DevicesTypeThirdHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.ConfigVersionResponse
import com.qualario.itslib.mdt3.response.ion.FirmwareVersionResponseION
import com.qualario.itslib.mdt3.response.ion.IpPublicResponse
import com.qualario.itslib.mdt3.response.ion.LinkedDevicesThirdResponseIon
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.text.Charsets

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IonLinkViewModel : ViewModel(), KoinComponent{

    private val logger by inject<Logger>()
    private val app by inject<App>()
    val devicesConnectedAdapter = DevicesListLinkedAdapter()
    val itemUnlink = MutableLiveData<DeviceLink>()
    var disconnected = MutableLiveData<Boolean>()
    /**
     * Holds the response subscription under the connection's deviceMac key, so that onCleared can
     * dispose it when the ViewModel goes away.
     */
    private val disposables = HashMapCompositeDisponsable()
    val nameDeviceION = MutableLiveData<String>()
    val serial = MutableLiveData<Int>()

    private val clockHandler = ClockHandler()
    /**
     * Read-only view of the clock handler's date, which is only written here when a
     * ConfigVersionResponse arrives.
     */
    val clock: LiveData<Date>
        get() = clockHandler.date

    private val preferences by inject<Preferences>()

    val location = MutableLiveData<String>()
    val firmware = MutableLiveData<String>()
    val ipPublic = MutableLiveData("")
    val crcFirmware = MutableLiveData<String>()
    val crcAdjust = MutableLiveData<String>()
    val plate = MutableLiveData<String>()
    val icanConnected = MutableLiveData<Boolean>()
    val itsConnected = MutableLiveData<Boolean>()
    val flowmeterConnected = MutableLiveData<Boolean>()


    /**
     * The subscription is made before the requests go out so their replies have a handler; with no
     * bleConnection, nothing is subscribed or sent and the fields stay empty.
     */
    init {
        app.bleConnection?.let {
            responseSubscribe(it)
            sendRequest(it)
        }

        app.deviceIon?.ionDevice?.let { ionDevice ->
            nameDeviceION.value = "iON " + ionDevice.id
        }

        // Starts false; in this class only checkDeviceInList sets it to true, and an unlink sets
        // it back to false.
        itsConnected.postValue(false)

    }

    /**
     * Clears the adapter before re-querying, because setDeviceListLinked only adds entries it has
     * not seen, so without the clear, devices that were unlinked would stay in the list.
     */
    fun update(){
        app.bleConnection?.let {
            devicesConnectedAdapter.devices.clear()
            devicesConnectedAdapter.notifyDataSetChanged()
            sendRequest(it)
        }

    }

    /**
     * Disposes the response subscription first, so that no later reply can touch LiveData or the
     * adapter of a cleared ViewModel.
     */
    override fun onCleared() {
        disposables.removeAll()
        super.onCleared()
    }

    // MARK - Requests
    private fun sendRequestLinked(bleConnectionIon: IBleConnection) {
        // The payload is the last connected type converted with decimalAHexadecimalPad to width 2,
        // then its serial at width 6, then the password string; both values throw
        // NumberFormatException if the stored preference is not a decimal number.
        val deviceType = LocalPreferences.LAST_DEVICE_TYPE_CONNECTED.toInt().decimalAHexadecimalPad(2)
        val id = LocalPreferences.LAST_DEVICE_CONNECTED.toInt().decimalAHexadecimalPad(6)

        // Both forms start with FF. Developer mode sends a fixed string, and otherwise the stored
        // preferences key follows the FF.
        val pass =
            if (preferences.developerCompanie) {
                "FF00000000000000000000"
            } else {
                "FF${preferences.key}"
            }
        val dataPayload = "$deviceType$id$pass"
        send(bleConnectionIon, LinkNewDeviceRequestIon(dataPayload))
        devicesConnectedAdapter.removeList()
    }

    private fun sendUnRequestLinked(bleConnectionIon: IBleConnection, deviceType: String, serialNumber: String) {
        // toLong throws NumberFormatException on non-numeric input, and toInt keeps only the low
        // 32 bits before the serial is padded to width 6.
        val serialHex = serialNumber.toLong().toInt().decimalAHexadecimalPad(6)
        val id = deviceType.toLong().toInt().decimalAHexadecimalPad(2) + serialHex

        val dataPayload = "$id"
        send(bleConnectionIon, UnlinkIonDeviceRequest(dataPayload))
        itsConnected.postValue(false)
        icanConnected.postValue(false)
        devicesConnectedAdapter.removeList()
    }

    private fun sendUnRequestLinkedFlowmeters(bleConnectionIon: IBleConnection) {
        // The serial is written in lowercase hex and left-padded with zeros to 12 characters; for
        // example, 255 becomes "ff" and then "0000000000ff".
        val deviceTypHex = LocalPreferences.LAST_DEVICE_CONNECTED.toLong().toString(16).padStart(12, '0')

        val id = "000106$deviceTypHex"
        val dataPayload = "$id"
        send(bleConnectionIon, UnlinkIonThirdDeviceRequest(dataPayload))
        flowmeterConnected.postValue(false)
        devicesConnectedAdapter.removeList()
    }

    fun linkedDevices(){
        app.bleConnection?.let{
            sendRequestLinked(it)
        }
    }

    fun unLinkedDevices(deviceType: String, serialNumber: String){
        app.bleConnection?.let{
            sendUnRequestLinked(it, deviceType, serialNumber)
        }
    }

    fun unLinkedDevicesFlowmeters(){
        app.bleConnection?.let{
            sendUnRequestLinkedFlowmeters(it)
        }
    }

    /**
     * Each of these five queries has its own branch in responseSubscribe; the requests are sent
     * one after another without waiting for any reply.
     */
    private fun sendRequest(bleConnectionIon: IBleConnection) {
        send(bleConnectionIon, FirmwareVersionRequest())
        send(bleConnectionIon, ConfigRequest("03FFFF".hexToByteArray()))
        send(bleConnectionIon, LinkedIonDevicesThirdRequest())
        send(bleConnectionIon, IpPublicRequest())
        send(bleConnectionIon, LinkedDevicesRequestIon())
    }

    /**
     * All outgoing traffic goes through this one call into sendIonQuery on the connection.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    //Responses
    private fun responseSubscribe(bleConnectionIon: IBleConnection) {
        // Every non-null frame is tested against each response type with a safe cast, so a frame
        // is handled by whichever branch matches its class; null frames are ignored, and stream
        // errors are only logged.
        val disposable =
            bleConnectionIon.responseSucriber.subscribe({ frame40Response ->
                if (frame40Response != null) {
                    logger.d("frame40Response = $frame40Response")

                    (frame40Response as? FirmwareVersionResponseION)?.let { firmVersion ->
                        logger.d("firmware version = ${firmVersion.version.toInt()} Subversion = ${firmVersion.versionLibrary} CRC Firm =${firmVersion.versionBootloader} CRC Params =${firmVersion.stateUpdateBootloader.toInt()}  Dispositivo = ${firmVersion.deviceType.toInt()} Serial = ${firmVersion.frame40.source} Data = ${firmVersion.versionApp}}")
                        serial.value = firmVersion.frame40.source
                        firmware.value = firmVersion.versionApp
                        crcFirmware.value = firmVersion.versionBootloader.toString()
                        crcAdjust.value = firmVersion.deviceType.toString()
                    }
                    (frame40Response as? LinkedDevicesResponse)?.let { bleDeviceMti ->
                        logger.d("Num de dispositivos conectados = ${bleDeviceMti.numDevices.toInt()} | Link Device version = ${bleDeviceMti.listDevices} }")
                        // Standard and third-party linked-device replies fill the same adapter, so
                        // rows from both queries end up in one list, each pair of type and id
                        // appearing once.
                        setDeviceListLinked(bleDeviceMti.listDevices)
                        checkDeviceInList(bleDeviceMti.listDevices)
                    }
                    (frame40Response as? LinkedDevicesThirdResponseIon)?.let { bleDeviceIon ->
                        logger.d("Num de dispositivos conectados = ${bleDeviceIon.numDevices.toInt()} | Link Device version = ${bleDeviceIon.listDevices} }")
                        setDeviceListLinked(bleDeviceIon.listDevices)
                        checkDeviceInList(bleDeviceIon.listDevices)
                    }
                    (frame40Response as? ConfigVersionResponse)?.let { configResponse ->
                        if(configResponse.plate == null){
                            plate.value = "-"
                        }else{
                            plate.value = configResponse.plate?.toString(Charsets.UTF_8)
                        }
                        // Each date field is force-unwrapped, so a reply with any of them null
                        // throws a NullPointerException inside the subscriber instead of posting a
                        // date.
                        val fecha =
                                seconds2kToDate(
                                    configResponse.year!!,
                                    configResponse.month!!,
                                    configResponse.day!!,
                                    configResponse.hour!!,
                                    configResponse.minutes!!,
                                    configResponse.second!!
                                )
                        clockHandler.date.postValue(fecha)
                    }
                    (frame40Response as? AckResponseIon)?.let {
                        // Link and unlink requests are answered with an acknowledgement, and
                        // reloading here refreshes the list and the connection flags after such a
                        // change.
                        update()
                    }
                    (frame40Response as? IpPublicResponse)?.let { ipResponse ->
                        ipPublic.postValue(ipResponse.ipPublica)
                    }
                }
            }) { throwable: Throwable ->
                logger.d("frameSubject error $throwable")
            }

        // Keying by deviceMac ties the subscription to the connection it listens to.
        disposables.add(bleConnectionIon.deviceMac, disposable)
    }

    private fun seconds2kToDate(
        date2: Byte,
        month: Byte,
        day: Byte,
        hour: Byte,
        minutes: Byte,
        second: Byte
    ): Date {
        val instance = Calendar.getInstance()
        // Years are stored as an offset from 2000, and Calendar months start at zero; for example,
        // year 24, month 3, day 5 gives 5 March 2024.
        instance.set(date2+2000,month-1,day.toInt(),hour.toInt(),minutes.toInt(),second.toInt())
        instance.timeZone = TimeZone.getTimeZone("UTC")
        return instance.time
    }

    /**
     * Adds each incoming device only if no adapter row already has the same typeDevices and
     * idDevice, and notifies the adapter after each addition.
     */
    private fun setDeviceListLinked(deviceList: ArrayList<DeviceLink>){
        deviceList.forEach { itemDevice ->
            var diff = false
            devicesConnectedAdapter.devices.forEach {  dev ->
                if (!diff && dev.typeDevices == itemDevice.typeDevices && dev.idDevice == itemDevice.idDevice){
                    diff = true
                }
            }
            if(!diff){
                devicesConnectedAdapter.devices.add(itemDevice)
                devicesConnectedAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Marks the ITS as linked when a reply contains the last connected device: its id must match,
     * and its type name must match the label getDeviceType gives for the stored type.
     */
    private fun checkDeviceInList(deviceList: ArrayList<DeviceLink>){

        var deviceName = ""

        // deviceName stays empty unless an ITS connection is recorded, and the match below also
        // requires that flag.
        if(LocalPreferences.ITS_CONECTED){
            deviceName = getDeviceType(LocalPreferences.LAST_DEVICE_TYPE_CONNECTED)
        }

        deviceList.forEach { itemDevice ->

            if(itemDevice.idDevice == LocalPreferences.LAST_DEVICE_CONNECTED && deviceName == itemDevice.typeDevices && LocalPreferences.ITS_CONECTED){
                itsConnected.postValue(true)
            }
        }
    }

    fun getDeviceType(device: String): String{
        // toByte throws NumberFormatException for non-numeric text or values outside -128..127;
        // the stored type is compared against each known code in turn, and an unknown code gives
        // an empty string.
        val deviceType = device.toByte()
        if (deviceType == DevicesTypeHex.TYPE_MTIS.num) {
            return app.getString(com.qualario.its.R.string.mti)
        } else if (deviceType == DevicesTypeHex.TYPE_TERMOTEL.num) {
            return app.getString(com.qualario.its.R.string.termotel)
        } else if (deviceType == DevicesTypeHex.TYPE_ST0.num) {
            return app.getString(com.qualario.its.R.string.sonda)
        } else if (deviceType == DevicesTypeHex.TYPE_MODEM.num) {
            return app.getString(com.qualario.its.R.string.modem)
        } else if (deviceType == DevicesTypeHex.TYPE_GPS.num) {
            return app.getString(com.qualario.its.R.string.gps)
        } else if (deviceType == DevicesTypeHex.TYPE_BLUETOOTH.num) {
            return app.getString(com.qualario.its.R.string.bluetooth)
        } else if (deviceType == DevicesTypeHex.TYPE_WIRELESS_HUB.num) {
            return app.getString(com.qualario.its.R.string.wireless_hub)
        } else if (deviceType == DevicesTypeHex.TYPE_COOLER.num) {
            return app.getString(com.qualario.its.R.string.frigo)
        } else if (deviceType == DevicesTypeHex.TYPE_EXPANDER.num) {
            return app.getString(com.qualario.its.R.string.expansor)
        } else if (deviceType == DevicesTypeHex.TYPE_WIRELESS_PROBE.num) {
            return app.getString(com.qualario.its.R.string.sonda_inalambrica)
        } else if (deviceType == DevicesTypeHex.TYPE_WIRELESS_HUB_SPI.num) {
            return app.getString(com.qualario.its.R.string.sonda_inalambrica)
        } else if (deviceType ==  DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR.num) {
            return app.getString(com.qualario.its.R.string.sensor_puerta)
        } else if (deviceType ==  DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num) {
            return app.getString(com.qualario.its.R.string.ican)
        } else if (deviceType ==  DevicesTypeHex.TYPE_ION.num) {
            return app.getString(com.qualario.its.R.string.ion)
        } else if (deviceType ==  DevicesTypeHex.TYPE_WIRELESS_ION_HUB.num) {
            return app.getString(com.qualario.its.R.string.ion_hub)
        } else if (deviceType ==  DevicesTypeHex.TYPE_WIRELESS_PROBE_HUB.num) {
            return app.getString(com.qualario.its.R.string.probe_hub)
        } else {
            return ""
        }

    }

    fun getDeviceTypeThird(device: String): String{
        val deviceType = device.toByte()
        // The third-party code is converted to Byte so it can be compared with the parsed type;
        // any other value returns an empty string.
        if (deviceType == DevicesTypeThirdHex.TYPE_CAUDALIMETRO.num.toByte()) {
            return app.getString(com.qualario.its.R.string.caudalimetro)
        }else{
            return ""
        }

    }
}
