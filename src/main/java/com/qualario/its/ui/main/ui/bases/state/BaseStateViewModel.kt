/*
 * Drives the live-state screen for a base device reached over BLE. On construction it records
 * which device is connected, subscribes to the device's response stream and sends a first batch of
 * queries chosen by device type (MTi S or iON). After seven seconds it subscribes again and
 * resends the batch. Responses are dispatched by class: wired-device and alias responses fill the
 * adapter list, the shared LocalPreferences.ITSCONNECTADAS list and devicesTempCurrent;
 * config-version responses set serial, plate and clock; online reports feed the LiveData fields.
 * makeReportData keeps a TempCurrentState snapshot that getReportData returns.
 */
package com.qualario.its.ui.main.ui.bases.state

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.qualario.its.R
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.model.TempCurrentState
import com.qualario.its.ui.common.UpdateFileBLE
import com.qualario.its.ui.main.adapters.DevicesTempDataAdapter
import com.qualario.its.ui.main.adapters.DevicesTempiColdDataAdapter
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.toParcelableObjetWirdDevices
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.AliasRequestIon
import com.qualario.itslib.mdt3.request.ion.ConfigNotificationiONRequest
import com.qualario.itslib.mdt3.request.ion.ConfigRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.mti.AliasRequest
import com.qualario.itslib.mdt3.request.mti.ConfigNotificationMTiRequest
import com.qualario.itslib.mdt3.request.mti.ConfigRequestMTi
import com.qualario.itslib.mdt3.request.mti.CurrentPositionRequest
import com.qualario.itslib.mdt3.request.mti.IdentityRequestMTi
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.DevicesTypeThirdHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.AliasResponseBases
import com.qualario.itslib.mdt3.response.ion.ConfigVersionResponse
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.its.ReporteOnlineItsResponse
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.IdentityResponseMTi
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.mti.WiredDevicesResponse
import com.qualario.itslib.mdt3.response.mti.model.DevicesAlias
import com.qualario.itslib.mdt3.response.onlineReport.NotificacionOnlineModel
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.CoolerInfoModel
import com.qualario.itslib.mdt3.response.onlineReport.models.IColdModel
import com.qualario.itslib.mdt3.response.onlineReport.models.IOStatusInfoModel
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredTempSensorModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Each entry point that reads app.bleConnection wraps its work in a let, so it does nothing while
 * no connection exists.
 */
class BaseStateViewModel : UpdateFileBLE() {

    /**
     * Holds one wired device per serial number, kept that way by setDevicesInList and
     * setAliasDevicesList; its itemUnlink stream is forwarded to the itemUnlink LiveData.
     */
    val devicesConnectedAdapter = DevicesTempDataAdapter()
    /**
     * Holds the probes of the most recent iCold model, rebuilt by setInList on each online report
     * that carries one.
     */
    val devicesConnectedAdapterICold = DevicesTempiColdDataAdapter()
    /**
     * Its date is exposed through clock and is written only from config-version responses.
     */
    private val clockHandler = ClockHandler()
    /**
     * Assigned only by makeReportData once clock and serial both have values, so getReportData
     * must not be called before then; reading an unassigned lateinit property throws.
     */
    private lateinit var tempCurrentState: TempCurrentState

    /**
     * Written from frame40.source of both identity and config-version responses, and required by
     * makeReportData.
     */
    val serial = MutableLiveData<Int>()
    val idColdEngineEntry = MutableLiveData<Int>()
    /**
     * Built only from full WiredDevices records, never from alias-only entries, and passed as the
     * records of each report.
     */
    var devicesTempCurrent: ArrayList<CurrentTempRecord> = arrayListOf()
    val location = MutableLiveData<String>()
    val numSatellites = MutableLiveData<Int>()
    val signalGSM = MutableLiveData<Int>()
    val statusCold = MutableLiveData<Int>()
    val plate = MutableLiveData<String>()
    val nameDevice = MutableLiveData<String>()
    val coolerData = MutableLiveData<CoolerInfoModel>()
    val iCoolerData = MutableLiveData<IColdModel>()
    val nameDeviceConnected = MutableLiveData<String>()
    val deviceConnected = MutableLiveData<DevicesTypeHex>()
    val openDoor = MutableLiveData<Int>()
    val dataMtiS = MutableLiveData<Int>()
    val itemUnlink = MutableLiveData<WiredDevices>()

    var handler: Handler? = null

    init {
        // Empties the shared list so that it holds only devices reported to this view model.
        LocalPreferences.ITSCONNECTADAS.clear()
        handler = Handler()
        app.bleConnection?.let { bleConnection ->
            val typeDevices = bleConnection.deviceType
            // Any device type other than MTi S is handled here as iON.
            if (typeDevices == DevicesTypeHex.TYPE_MTIS) {
                // Splits the name on spaces and slashes and shows the second token. "MTi 1234"
                // becomes "MTi S 1234". With only one token, get(1) throws and the catch posts
                // "MTi S ". A null name yields "MTi S null".
                val splitMaiName = app.deviceMti?.name?.split(" ", "/")
                val mtiDevice = app.deviceMti?.mtiDevice
                try {
                    nameDeviceConnected.postValue("MTi S ${splitMaiName?.get(1)}")
                } catch (e: Throwable) {
                    nameDeviceConnected.postValue("MTi S ")
                }
                // A missing device stores the text "null", because toString is called on the
                // nullable id.
                LocalPreferences.LAST_DEVICE_CONNECTED = mtiDevice?.id.toString()
                LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = mtiDevice?.type.toString()
            } else {
                val ionDevice = app.deviceIon?.ionDevice
                nameDeviceConnected.postValue("iON ${ionDevice?.id.toString()}")
                LocalPreferences.LAST_DEVICE_CONNECTED = ionDevice?.id.toString()
                // The iON branch stores a fixed type value rather than reading it from the device.
                LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = "14"
            }
            // The subscription is attached before the first queries go out, so the handlers are
            // already in place when answers come back.
            responseSubscribe(bleConnection)
            sendRequest(bleConnection, typeDevices)
            deviceConnected.postValue(bleConnection.deviceType)
            // After 7000 ms on the IO dispatcher, subscribes again and resends the query batch
            // through updateData, which also resets CHANGE_ALIAS_RETURN.
            GlobalScope.launch(Dispatchers.IO) {
                delay(7000)
                responseSubscribe(bleConnection)
                updateData()
            }
        }

        // Adapter selections are delivered on the main thread, as onSelectedDevice requires for
        // its setValue; the subscription is disposed in onCleared.
        disposables.add(
            devicesConnectedAdapter.itemUnlink
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onSelectedDevice(it!!)
                }
        )
    }

    /**
     * Read-only view of the clock; makeReportData reads its current value.
     */
    val clock: LiveData<Date>
        get() {
            return clockHandler.date
        }

    fun getReportData(): TempCurrentState {
        return tempCurrentState
    }

    private fun onSelectedDevice(device: WiredDevices) {
        logger.d("onSelectedDevice $device")
        this.itemUnlink.value = device
    }

    /**
     * Public refresh. It resets CHANGE_ALIAS_RETURN to false and then resends the query batch for
     * the connected device type.
     */
    fun updateData() {
        LocalPreferences.CHANGE_ALIAS_RETURN = false
        app.bleConnection?.let {
            update(it.deviceType)
        }
    }

    /**
     * Same dispatch as sendRequest, but it takes the connection from app; types other than MTi S
     * and iON send nothing.
     */
    private fun update(typeDevices: DevicesTypeHex) {
        app.bleConnection?.let {
            when (typeDevices) {
                DevicesTypeHex.TYPE_MTIS -> {
                    sendRequestMTi(it)
                }
                DevicesTypeHex.TYPE_ION -> {
                    sendRequestIOn(it)
                }
                else -> {}
            }
        }
    }

    /**
     * Used once from init with the connection and type already read there.
     */
    private fun sendRequest(bleConnection: IBleConnection, typeDevices: DevicesTypeHex) {
        when (typeDevices) {
            DevicesTypeHex.TYPE_MTIS -> {
                sendRequestMTi(bleConnection)
            }
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIOn(bleConnection)
            }
            else -> {}
        }
    }

    /**
     * Clears the shared wired-device list before asking for config and aliases, so answers rebuild
     * it from scratch.
     */
    private fun sendRequestIOn(bleConnectionIon: IBleConnection) {
        WiredTempSensorModel.wiredDevices.clear()
        send(bleConnectionIon, ConfigRequest(hexToByteArray("03FFFF")))
        send(bleConnectionIon, AliasRequestIon())
    }

    /**
     * The two send overloads are chosen by request type: IonRequest goes to sendIonQuery and
     * MTiRequest to sendMtiQuery.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    /**
     * Sends identity, config and alias queries in that order; the identity answer sets serial and
     * dataMtiS.
     */
    private fun sendRequestMTi(bleConnection: IBleConnection) {
        WiredTempSensorModel.wiredDevices.clear()
        send(bleConnection, IdentityRequestMTi())
        send(bleConnection, ConfigRequestMTi(hexToByteArray("03FFFF")))
        send(bleConnection, AliasRequest())
    }

    /**
     * Sends only a CurrentPositionRequest through the MTi path, whatever the connected type.
     */
    fun getForceCurrentPosition() {
        WiredTempSensorModel.wiredDevices.clear()
        app.bleConnection?.let {
            send(it, CurrentPositionRequest())
        }
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    /**
     * Subcribir a respuestas de dispositivo
     */
    private fun responseSubscribe(bleConnection: IBleConnection) {
        // Null responses are ignored and stream errors are only logged. Handlers run on whichever
        // thread the stream emits on, since no scheduler is set here.
        val disposable = bleConnection.responseSucriber.subscribe({ response ->
            response?.let {
                when (it) {
                    is WiredDevicesResponse -> {
                        it.wiredDevices.forEach { wiredDevices ->
                            setDevicesInList(wiredDevices)
                        }
                    }
                    is ReporteOnlineItsResponse -> {
                        setDevicesInList(it.device)
                    }
                    is IdentityResponseMTi -> {
                        serial.value = it.frame40.source
                        dataMtiS.postValue(it.tipoFirmware.toInt())
                    }
                    is AliasResponseBases -> {
                        it.devices.forEach { devicesAlias ->
                            setAliasDevicesList(devicesAlias)
                        }
                    }
                    is ReporteOnlineResponse -> {
                        handleReporteOnlineResponse(it)
                    }
                    is ConfigVersionResponse -> {
                        handleConfigVersionResponse(it, bleConnection)
                    }
                    is AckResponseMTi -> {
                        handleAckResponseMTi(it)
                    }
                    is AckResponseIon -> {
                        handleAckResponseIon(it)
                    }
                    is NackResponseIon -> {
                        logger.e("NackResponse: ${it.requestCmd.toInt()} - ${it.requestSeq}")
                    }
                    is NackResponse -> {
                        logger.e("NackResponse: ${it.requestCmd.toInt()} - ${it.requestSeq}")
                    }
                    else -> {}
                }
            }
        }, {
            logger.e("frameSubject error $it")
        })
        // Stored under the device MAC so that onCleared can dispose it through removeAll.
        disposablesResponse.add(bleConnection.deviceMac, disposable!!)
    }

    /**
     * An ack to the notification-config request ends the exchange. Any other ack resends the whole
     * MTi batch; for example, an ack to the identity query sends identity, config and alias again.
     */
    private fun handleAckResponseMTi(it: AckResponseMTi) {
        logger.d("AckResponseMTi")
        if (it.requestCmd == ConfigNotificationMTiRequest.CMD) {
            print("OK")
        } else {
            update(DevicesTypeHex.TYPE_MTIS)
        }
    }

    private fun handleAckResponseIon(it: AckResponseIon) {
        logger.d("AckResponseIon")
        if (it.requestCmd == ConfigNotificationiONRequest.CMD) {
            print("OK")
        } else {
            update(DevicesTypeHex.TYPE_ION)
        }
    }

    /**
     * For MTi S with DEVICE_TERMOTEL set, asks for the current position; otherwise it configures
     * notifications. iON always configures notifications, and the ack to that request is the one
     * that stops the resend cycle in the ack handlers.
     */
    private fun handleConfigVersionResponse(
        it: ConfigVersionResponse,
        bleConnection: IBleConnection
    ) {
        logger.d("ConfigVersionResponse")

        when (bleConnection.deviceType) {
            DevicesTypeHex.TYPE_MTIS -> {
                if (LocalPreferences.DEVICE_TERMOTEL) {
                    send(bleConnection, CurrentPositionRequest())
                } else {
                    send(bleConnection, ConfigNotificationMTiRequest(hexToByteArray("02011C")))
                }
            }
            DevicesTypeHex.TYPE_ION -> {
                send(bleConnection, ConfigNotificationiONRequest(hexToByteArray("02011C")))
            }
            else -> {}
        }

        // The cold-entry id is optional and is only written when present.
        it.coldEntryIdentifier?.let {
            idColdEngineEntry.value = it.toInt()
        }
        serial.value = it.frame40.source
        // The plate bytes are decoded as UTF-8, with "+-" shown when absent.
        plate.value = it.plate?.toString(Charsets.UTF_8) ?: "+-"
        // If second is null the clock is set to null; otherwise year, month, day, hour and minutes
        // must all be non-null. For example, 24/3/5 10:20:30 becomes 5 March 2024 10:20:30.
        clockHandler.date.value = it.second?.let { second ->
            seconds2kToDate(
                it.year!!,
                it.month!!,
                it.day!!,
                it.hour!!,
                it.minutes!!,
                second
            )
        }
        // Runs after serial and clock are updated, so the snapshot can be built from this response
        // alone.
        makeReportData()
    }

    /**
     * Each optional section of the report updates only its own fields, so sections missing from
     * one report leave earlier values in place.
     */
    private fun handleReporteOnlineResponse(it: ReporteOnlineResponse) {
        val notificationModel: NotificacionOnlineModel = it.notificacionOnlineModel
        notificationModel.coolerModelData?.let {
            logger.d("coolerModelData")
            coolerData.postValue(it)
        }
        notificationModel.ioStatusData?.let {
            logger.d("ioStatusData")
            statusCold.value = it.motorDeFrioActivo
        }
        notificationModel.iColdModelData?.let {
            logger.d("iColdModelData")
            iCoolerData.postValue(it)
            setInList(it)
        }
        // Posted on every online report, taken from a static field of IOStatusInfoModel rather
        // than from this report's ioStatusData.
        openDoor.postValue(IOStatusInfoModel.puertaCerrada)
        notificationModel.wiredTempSensorData?.let {
            it.wiredDevices?.let { wiredDevices ->
                wiredDevices.takeIf { it.isNotEmpty() }?.let {
                    wiredDevices.forEach { wiredDevices ->
                        logger.d("wiredTempSensorData")
                        setDevicesInList(wiredDevices)
                    }
                }
            }
        }
        notificationModel.termotelInfoModel?.let { termotelInfoModel ->
            termotelInfoModel.wiredDevices?.forEach { wiredDevices ->
                logger.d("termotelInfoModel")
                setDevicesInList(wiredDevices)
            }
        }
        notificationModel.GPSModelInfo?.let {
            logger.d("gPSModelInfo")
            numSatellites.postValue(it.satellites)
        }
        notificationModel.GSMModelInfo?.let {
            logger.d("gSMModelInfo")
            signalGSM.postValue(it.signalLevel)
        }
    }

    /**
     * Works as an upsert keyed by serial number. An existing entry is removed from the adapter,
     * devicesTempCurrent and ITSCONNECTADAS, then the new data is appended to all three. With
     * [A(1), B(2)], an update for serial 1 gives [B, A'].
     */
    private fun setDevicesInList(deviceData: WiredDevices) {
        val index =
            devicesConnectedAdapter.devices.indexOfFirst { it.serialNumber == deviceData.serialNumber }
        if (index != -1) {
            devicesConnectedAdapter.devices.removeAt(index)
            removeDeviceFromLists(deviceData.serialNumber)
        }

        val record = toParcelableObjetWirdDevices(deviceData)
        devicesTempCurrent.add(record)
        LocalPreferences.ITSCONNECTADAS.add(deviceData)
        devicesConnectedAdapter.devices.add(deviceData)
        devicesConnectedAdapter.notifyDataSetChanged()
        makeReportData()

    }

    /**
     * Uses removeAll, so every record with the serial goes, while the adapter loses only its first
     * match.
     */
    private fun removeDeviceFromLists(serialNumber: Int) {
        devicesTempCurrent.removeAll { it.serialNumber == serialNumber }
        LocalPreferences.ITSCONNECTADAS.removeAll { it.serialNumber == serialNumber }
    }

    /**
     * After removeList, any probe whose alias is already present replaces the earlier one. Probe
     * aliases [X, Y, X] therefore end as [Y, X], with the last X kept.
     */
    private fun setInList(it: IColdModel) {
        devicesConnectedAdapterICold.removeList()
        it.probes.forEach { probes ->
            if (devicesConnectedAdapterICold.devices.any { it.alias == probes.alias }) {
                devicesConnectedAdapterICold.devices.removeAll { it.alias == probes.alias }
            }
            devicesConnectedAdapterICold.devices.add(probes)
        }

        devicesConnectedAdapterICold.notifyDataSetChanged()
    }

    /**
     * Adds an entry only when no device with that serial exists, so an alias never overwrites
     * wired data, while later wired data does replace the alias entry. Alias entries are not added
     * to devicesTempCurrent, so they never appear in the report.
     */
    private fun setAliasDevicesList(deviceData: DevicesAlias) {
        if (devicesConnectedAdapter.devices.any {
                it.serialNumber == deviceData.idDevice
            }) {
            return
        }

        val aliasConduces = toParcelableObjetWirdDevices(deviceData)
        devicesConnectedAdapter.devices.add(aliasConduces)
        LocalPreferences.ITSCONNECTADAS.add(aliasConduces)
        devicesConnectedAdapter.notifyDataSetChanged()
    }

    /**
     * Without both a clock value and a serial, the previous snapshot stays. The plate may be null.
     */
    private fun makeReportData() {
        val date = clock.value
        val serial = serial.value
        val devices = devicesTempCurrent
        val mPlate = plate.value

        if (date != null && serial != null) {
            val report = TempCurrentState(
                date = date,
                serial = serial,
                records = devices,
                plate = mPlate
            )
            tempCurrentState = report
        }
    }

    /**
     * The year is an offset from 2000 and the month is 1-based, so date2k 24 and month 3 become
     * year 2024 and Calendar month index 2.
     */
    private fun seconds2kToDate(
        date2k: Byte,
        month: Byte,
        day: Byte,
        hour: Byte,
        minutes: Byte,
        second: Byte
    ): Date {
        val calendar = Calendar.getInstance()
        calendar.set(
            date2k + 2000,
            month - 1,
            day.toInt(),
            hour.toInt(),
            minutes.toInt(),
            second.toInt()
        )
        val timeZone = TimeZone.getTimeZone("UTC")
        calendar.timeZone = timeZone
        return calendar.time
    }

    /**
     * Parses decimal text as a Byte, so non-numeric or out-of-range text throws. The first
     * matching type wins, and an unknown value returns an empty string.
     */
    fun getDeviceType(device: String): String {
        val deviceByte = device.toByte()
        return when {
            deviceByte == DevicesTypeHex.TYPE_MTIS.num -> app.getString(R.string.mti)
            deviceByte == DevicesTypeHex.TYPE_TERMOTEL.num -> app.getString(R.string.termotel)
            deviceByte == DevicesTypeHex.TYPE_ST0.num -> app.getString(R.string.sonda)
            deviceByte == DevicesTypeHex.TYPE_MODEM.num -> app.getString(R.string.modem)
            deviceByte == DevicesTypeHex.TYPE_GPS.num -> app.getString(R.string.gps)
            deviceByte == DevicesTypeHex.TYPE_BLUETOOTH.num -> app.getString(R.string.bluetooth)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_HUB.num -> app.getString(R.string.wireless_hub)
            deviceByte == DevicesTypeHex.TYPE_COOLER.num -> app.getString(R.string.frigo)
            deviceByte == DevicesTypeHex.TYPE_EXPANDER.num -> app.getString(R.string.expansor)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_PROBE.num -> app.getString(R.string.sonda_inalambrica)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_HUB_SPI.num -> app.getString(R.string.sonda_inalambrica)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR.num -> app.getString(R.string.sensor_puerta)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num -> app.getString(R.string.ican)
            deviceByte == DevicesTypeHex.TYPE_ION.num -> app.getString(R.string.ion)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_ION_HUB.num -> app.getString(R.string.ion_hub)
            deviceByte == DevicesTypeHex.TYPE_WIRELESS_PROBE_HUB.num -> app.getString(R.string.probe_hub)
            else -> ""
        }
    }

    /**
     * Same parsing as getDeviceType, with the third-party type code converted to Byte before
     * comparing.
     */
    fun getDeviceTypeThird(device: String): String {
        val deviceByte = device.toByte()
        return when {
            deviceByte == DevicesTypeThirdHex.TYPE_CAUDALIMETRO.num.toByte() -> app.getString(R.string.caudalimetro)
            else -> ""
        }
    }

    /**
     * Disposes the adapter subscription and every response subscription stored by MAC.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        disposablesResponse.removeAll()
    }
}
