/*
 * Shows the state of the connected device and drives its firmware update over the BLE link held in
 * app.bleConnectionIts. On creation it subscribes to the link's response stream, then sends a
 * first batch of requests. Most responses fill LiveData fields and the shared actualState, and
 * several send a follow-up request, so one refresh chains through location, date-time, adjust
 * parameters and the online report. The firmware path is driven by acknowledgements:
 * DefineTelecharge is acknowledged, then blocks are sent at the offsets the device returns, then
 * the download is validated and applied. Subscriptions are keyed by device MAC and released in
 * onCleared.
 */
package com.qualario.its.ui.main.ui.its.state

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.ActualState
import com.qualario.its.ui.common.UpdateFileBLE
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.dialog.CustomDialogFragment
import com.qualario.its.utils.extensions.decimalAHexadecimalPad
import com.qualario.its.utils.extensions.seconds2kToDate
import com.qualario.its.utils.extensions.toSeconds2k
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.request.its.ActualStateRequest
import com.qualario.itslib.mdt3.request.its.DefineTelecharge
import com.qualario.itslib.mdt3.request.its.DownloadSendRequest
import com.qualario.itslib.mdt3.request.its.DownloadValidateRequest
import com.qualario.itslib.mdt3.request.its.FirmwareNotLegalVersionRequest
import com.qualario.itslib.mdt3.request.its.FirmwareVersionRequest
import com.qualario.itslib.mdt3.request.its.GetAdjustParamsRequest
import com.qualario.itslib.mdt3.request.its.GetDateTimeRequest
import com.qualario.itslib.mdt3.request.its.GetLocationRequest
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.its.OnlineReportRequest
import com.qualario.itslib.mdt3.request.its.ResetRequest
import com.qualario.itslib.mdt3.request.its.SetDateTimeRequest
import com.qualario.itslib.mdt3.request.its.UpdateTemperatureRequest
import com.qualario.itslib.mdt3.request.its.ValidateUpdateAndCheckRequest
import com.qualario.itslib.mdt3.request.its.WetRequest
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.ActualStateResponse
import com.qualario.itslib.mdt3.response.its.FirmwareUploadResponseIts
import com.qualario.itslib.mdt3.response.its.FirmwareVersionExtResponse
import com.qualario.itslib.mdt3.response.its.FirmwareVersionResponse
import com.qualario.itslib.mdt3.response.its.GetAdjustParamsResponse
import com.qualario.itslib.mdt3.response.its.GetDateTimeResponse
import com.qualario.itslib.mdt3.response.its.GetLocationResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import com.qualario.itslib.mdt3.response.its.ReporteOnlineItsResponse
import com.qualario.itslib.mdt3.response.its.WetSTiResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.util.Date

class StateViewModel() : UpdateFileBLE() {
    /**
     * Holds the clock value read from the device; only GetDateTime responses and their NACKs write
     * it, and getClock exposes it read-only.
     */
    private val clockHandler = ClockHandler()

    /**
     * The same instance is assigned to app.actualState on every ActualStateResponse, so later
     * location, adjust and firmware writes also show through app.actualState.
     */
    var actualState: ActualState = ActualState()

    val lowBattery = MutableLiveData<Boolean>()
    val labModeEnabled = MutableLiveData<Boolean>()
    val crcParamsFail = MutableLiveData<Boolean>()
    val memoryFail = MutableLiveData<Boolean>()
    val name = MutableLiveData<String>()
    val serial = MutableLiveData<Int>()
    val temp = MutableLiveData<Double>()
    val wetData = MutableLiveData<Double>()
    val date = MutableLiveData<Date>()
    val location = MutableLiveData<String>()
    val firmwareVersion = MutableLiveData<String>()
    val adjust = MutableLiveData<String>()
    val crcFirmware = MutableLiveData<String>()
    val crcAdjust = MutableLiveData<String>()
    val seal = MutableLiveData<String>()
    val levelBattery = MutableLiveData<Double>()
    val power = MutableLiveData<Double>()
    val versionAplicacion = MutableLiveData<FirmwareVersionExtResponse>()

    /**
     * Both fall back to 0 when no device is connected, so callers cannot tell "no device" from a
     * device whose id or type is 0.
     */
    val deviceTarget: Int = app.deviceIts?.itsDevice?.id ?: 0
    val deviceType: Byte = app.deviceIts?.itsDevice?.type ?: 0

    init {
        val its = app.deviceIts?.itsDevice
        if (its != null) {
            // Picks one of two display labels from the certificate flag.
            name.value = if (its.certificate) "Conecta + iTS Compact" else "Conecta + STi Compact"
            LocalPreferences.LAST_DEVICE_CONNECTED = its.id.toString()
            LocalPreferences.LAST_DEVICE_TYPE_CONNECTED = its.type.toString()
            // Progress starts at 0 only when a device is present; sendFirmware later adds to
            // init.value with !!, so it needs this value set.
            init.postValue(0)
        }
        // The subscriber is attached before the first requests go out, so early responses reach
        // it.
        app.bleConnectionIts?.let {
            responseSubscribe(it)
            sendRequest(it)
        }
    }

    fun getClock(): LiveData<Date> {
        return clockHandler.date
    }

    fun refreshData() {
        app.bleConnectionIts?.let {
            sendRequest(it)
        }
    }

    /**
     * Sends six independent requests in a row; their responses arrive through responseSubscribe,
     * and some of them trigger more requests there.
     */
    private fun sendRequest(bleConnectionIts: IBleConnection) {
        send(bleConnectionIts, OnlineReportRequest())
        send(bleConnectionIts,ActualStateRequest())
        send(bleConnectionIts,FirmwareVersionRequest())
        send(bleConnectionIts,GetLocationRequest())
        send(bleConnectionIts,GetAdjustParamsRequest())
        send(bleConnectionIts,WetRequest())

    }

    /**
     * Each call runs one round: it asks the device to update its temperature and wet reading,
     * waits 5 s, then reads the full state so ActualStateResponse carries the new temperature.
     */
    fun updateTempEveryMin() {
        app.bleConnectionIts?.let { bleConnection ->
            GlobalScope.launch {
                send(bleConnection, UpdateTemperatureRequest())
                send(bleConnection, WetRequest())
                delay(5000)
                send(bleConnection, ActualStateRequest())
            }
        }
    }

    fun updateFirm() {
        app.bleConnectionIts?.let { bleConnection ->
            sendRequestFirm(bleConnection)
        }
    }

    /**
     * The first step of an upload; the ACK or NACK for DefineTelecharge in responseSubscribe
     * decides whether blocks are sent or the firmware is applied directly.
     */
    private fun sendRequestFirm(bleConnectionIts: IBleConnection) {
        send(bleConnectionIts, DefineTelecharge(idDeviceTypeToUpdate, sizeData, crcDeviceToUpdate))

    }

    private fun send(bleConnectionIts: IBleConnection, request: ItsRequest) {
        bleConnectionIts.send(request)
    }

    /**
     * Branches on the response type; one frame can match at most one of the type checks. LiveData
     * writes through .value need this callback on the main thread, while postValue writes do not.
     */
    private fun responseSubscribe(bleConnection: IBleConnection) {
        val disposable = bleConnection.responseSucriber.subscribe(
            { frame ->
                if (frame != null) {
                    logger.d("frame40Response = $frame")
                    val response = frame
                    if (response is ActualStateResponse) {
                        // Requests the location after every state response, which leads on to
                        // GetDateTime, so one state read also refreshes location and clock.
                        send(bleConnection, GetLocationRequest())
                        val state = response.state
                        logger.d("state=${state.raw}  " +
                                "date = ${seconds2kToDate(response.date)} temp=${response.instantTemp}")
                        // A reading of exactly 150.0 leaves temp unchanged, although
                        // actualState.temperature still gets it.
                        if(response.instantTemp != 150.0) temp.value = response.instantTemp
                        date.value = seconds2kToDate(response.date)
                        actualState.date = seconds2kToDate(response.date)
                        actualState.temperature = response.instantTemp
                        actualState.serial = response.frame40.source
                        app.actualState = actualState
                        // Only set when the device is known and wired is false; if deviceIts is
                        // null the comparison is false and lowBattery keeps its old value.
                        if (app.deviceIts?.itsDevice?.wired == false) lowBattery.value = state.lowBattery
                        labModeEnabled.value = state.labMode
                        crcParamsFail.value = state.crcParams
                        // True if any one of the four storage flags is set.
                        memoryFail.value = state.saveRecordFail
                                || state.configPartitionFail
                                || state.temperaturesPartitionFail
                                || state.incidencesPartitionFail
                    }
                    if (response is GetDateTimeResponse) {
                        val dateTime = seconds2kToDate(response.dateTime)
                        logger.d("date = $dateTime")
                        clockHandler.date.value = dateTime
                    }
                    if (response is NackResponse) {
                        if (response.requestCmd == GetDateTimeRequest.CMD) {
                            // A refused date-time read clears the clock to null instead of leaving
                            // a stale time.
                            clockHandler.date.value = null
                        } else if (response.requestCmd == DefineTelecharge.CMD) {
                            // Either of these two error codes skips the block upload and goes
                            // straight to applyFirmware; any other code is ignored.
                            when (response.errorCode) {
                                0x0c.toByte() -> {
                                    applyFirmware(bleConnection)
                                }
                                0x09.toByte() -> {
                                    applyFirmware(bleConnection)
                                }
                            }
                        }
                    }
                    if (response is FirmwareVersionExtResponse) {
                        bleConnection.send(GetAdjustParamsRequest())
                        versionAplicacion.postValue(response)

                        // Only state values 0x01 and 0x02 trigger an action; 0x01 fixes the target
                        // type to "02" before validating.
                        if (response.firmwareStateApp.toInt() == 0x01) {
                            idDeviceTypeToUpdate = "02"
                            validateUpdate(bleConnection, idDeviceTypeToUpdate)
                        }else if (response.firmwareStateApp.toInt() == 0x02) {
                            resetDevice(bleConnection)
                        }
                    }
                    if (response is FirmwareUploadResponseIts) {
                        // If either error field prints as "-1" the upload stops here, because no
                        // further block is sent. Otherwise the offset the device returns picks the
                        // next block.
                        if(response.errorTratamiento.toString() == "-1" ||
                            response.errorMemoria.toString() == "-1"){
                            System.out.print("error2")
                        }else{
                            // Type "0" (parsed as the integer 0, so "00" also matches) uploads
                            // bootloaderFile, and any other type uploads firmware; the ACK branch
                            // below uses the same rule.
                            if(idDeviceTypeToUpdate.toInt() == 0){
                                app.bleConnectionIts?.let { sendFirmware(it, response.offset, bootloaderFile) }
                            }else{
                                app.bleConnectionIts?.let { sendFirmware(it, response.offset, firmware) }
                            }
                        }
                    }
                    if (response is GetLocationResponse) {
                        logger.d("location = '${response.location?.toString(Charsets.UTF_8)}'")
                        // A null location leaves the field unchanged, but GetDateTime is still
                        // requested.
                        response.location?.let {
                            val loc = it.toString(Charsets.UTF_8)
                            location.value = loc
                            actualState.location = loc
                        }
                        send(bleConnection, GetDateTimeRequest())
                    }
                    if (response is GetAdjustParamsResponse) {
                        send(bleConnection, OnlineReportRequest())
                        // With a point decimal separator, offset 0.5 and slope 1.02 give
                        // "0.50000/1.02000"; DecimalFormat uses the default locale, so the
                        // separator can differ.
                        val df = DecimalFormat("0.00000")
                        logger.d("offset = ${response.offset} slope = ${response.slope}")
                        val adjustData = "${df.format(response.offset)}/${df.format(response.slope)}"
                        adjust.value = adjustData
                        actualState.adjust = adjustData
                    }
                    if (response is WetSTiResponse) {
                        wetData.value = response.wet
                    }
                    if (response is FirmwareVersionResponse) {
                        logger.d("firmware version = ${response.version.toInt()}." +
                                "${response.subversion.toInt()}.${response.crcFirmware.toUnsigned()}")
                        // The serial is taken from the source address of the frame, as
                        // actualState.serial is in the state branch.
                        serial.value = response.frame40.source
                        val firmware = "${response.version.toUnsigned()}.${response.subversion.toUnsigned()}"
                        firmwareVersion.value = firmware
                        actualState.firmware = firmware
                        crcFirmware.value = "${response.crcFirmware.toUnsigned()}"
                        crcAdjust.value = "${response.crcParams.toUnsigned()}"
                        // The seal shows the same value as crcFirmware.
                        seal.value = "${response.crcFirmware.toUnsigned()}"
                        send(bleConnection, FirmwareNotLegalVersionRequest())
                    }
                    if (response is AckResponse) {
                        if (response.requestCmd == SetDateTimeRequest.CMD) {
                            app.bleConnectionIts?.let { send(it, GetDateTimeRequest()) }
                        }
                        if (response.requestCmd == DefineTelecharge.CMD) {
                            // Progress restarts at 0 and the first block goes out at offset 0;
                            // each later block is requested by a FirmwareUploadResponseIts.
                            init.value = 0
                            if(idDeviceTypeToUpdate.toInt() == 0){
                                app.bleConnectionIts?.let { sendFirmware(it, 0, bootloaderFile) }
                            }else{
                                app.bleConnectionIts?.let { sendFirmware(it, 0, firmware) }
                            }
                        }
                        if (response.requestCmd == DownloadValidateRequest.CMD) {
                            // In a combined update the first validated file leads to
                            // updateBootloaderIts and the second to applyFirmware; a single update
                            // applies at once.
                            if(updateFirmwareAndLibrary){
                                if(secondFile){
                                    applyFirmware(bleConnection)
                                }else{
                                    updateBootloaderIts(mContext)
                                }
                            }else{
                                applyFirmware(bleConnection)
                            }
                        }
                        if (response.requestCmd == 0x35.toByte()) {
                            firmwareBasicWorkEnded.postValue(false)
                            reconectedNecesary.postValue(true)
                            // After this ACK the view is told a reconnection is needed, validation
                            // is sent, and a FirmwareNotLegalVersionRequest follows 5 s later on
                            // the Looper of the calling thread.
                            validateUpdate(bleConnection, idDeviceTypeToUpdate)
                            val handler = Handler()
                            handler.postDelayed({
                                bleConnection.send(FirmwareNotLegalVersionRequest())
                            }, 5000)
                        }
                    }
                    if (response is ReporteOnlineItsResponse) {
                        if (response.device.wired) {
                            // Wired devices report power instead of battery: a raw level of 600
                            // gives 600 * 20 / 1000.0 = 12.0.
                            power.value = response.device.levelBatery * 20 / 1000.0
                        } else {
                            levelBattery.value = response.device.levelBatery
                        }
                    }
                }
            },
            {
                logger.d("frameSubject error $it")
            }
        )
        // Stored under the MAC so removeAll in onCleared can release it.
        disposablesResponse.add(
            bleConnection.deviceMac,
            disposable!!
        )
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("StateViewModel onCleared")
        disposables.clear()
        disposablesResponse.removeAll()
    }

    /**
     * Releases subscriptions now, without waiting for the ViewModel to be destroyed.
     */
    fun clearData() {
        onCleared()
    }

    fun configureClock() {
        // Sends the phone's current time; the ACK branch then reads it back so the clock shows the
        // device's value.
        app.bleConnectionIts?.send(SetDateTimeRequest(Date().toSeconds2k(), false))
    }

    private fun resetDevice(bleConnection: IBleConnection) {
        send(bleConnection, ResetRequest())
    }

    /**
     * sizeData is a hex string. If sizeData is "1000" (4096) and blockSize is 256, offsets below
     * 3840 send a full block; 3840 takes the else branch with diff 256 and sends bytes 3840 to
     * 4096; offset 4096 gives diff 0 and sends DownloadValidateRequest.
     */
    private fun sendFirmware(
        bleConnection: IBleConnection,
        offset: Int,
        file: ByteArray
    ) {
        if (offset < (sizeData.toLong(16) - blockSize)) {
            val blk = file.copyOfRange(
                offset, offset + blockSize
            )
            val offsetSend = decimalAHexadecimalPad(offset, 8)
            send(
                bleConnection,
                DownloadSendRequest(
                    idDeviceTypeToUpdate,
                    offsetSend,
                    blk
                )
            )
            // Progress grows only for full blocks, so the last partial block is not added.
            init.postValue(init.value!!.toInt() + (blockSize))
        } else {
            val diff = sizeData.toLong(16) - offset.toLong()
            if(diff.toInt() == 0){
                send(
                    bleConnection,
                    DownloadValidateRequest(
                        idDeviceTypeToUpdate,
                        "00000000",
                        sizeData,
                        crcDeviceToUpdate.padStart(4, '0')
                    )
                )
            }else{
                // The block ends at the total size, so it may be shorter than blockSize.
                val blk = file.copyOfRange(
                    offset, sizeData.toLong(16).toInt()
                )
                val offsetSend = decimalAHexadecimalPad(offset, 8)
                send(
                    bleConnection,
                    DownloadSendRequest(
                        idDeviceTypeToUpdate,
                        offsetSend,
                        blk
                    )
                )
            }


        }
    }

    private fun validateUpdate(
        bleConnection: IBleConnection,
        idDeviceTypeToUpdate: String) {
        // The request always names type "02", whatever idDeviceTypeToUpdate holds.
        send(bleConnection, ValidateUpdateAndCheckRequest("02"))
    }

    /**
     * Setting updateFirmwareAndLibrary makes the DownloadValidate ACK go on to updateBootloaderIts
     * after the first file; mContext is kept for that call.
     */
    fun updateFirmwareAndBootloader(context: Context) {
        updateFirmwareAndLibrary = true
        mContext = context
        updateFirmwareOficial(context, CustomDialogFragment.TypeDevices.iTS)
    }


}
