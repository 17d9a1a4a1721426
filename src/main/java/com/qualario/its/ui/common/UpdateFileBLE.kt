/*
 * Checks a connected BLE device's firmware and bootloader or library versions against the server's
 * file lists, downloads the newer binaries through LicenseApi and sends them to the device.
 * checkVersionForUpdateFirmBootloader posts a pair of "needs update" flags to combinedValues. The
 * update methods then download in GlobalScope IO coroutines, verify the CRC and store the bytes,
 * plus the id, size and CRC that updateFirmware puts into a define-download request. For iTS,
 * applyFirmware reads combinedValues to choose a firmware-only, bootloader-only or combined
 * DownloadApplyRequest, fetching any missing binary first. The lateinit byte arrays are written
 * from background coroutines, and results and errors reach observers through LiveData postValue.
 */
package com.qualario.its.ui.common

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.firebase.model.FirmwareAtServer
import com.qualario.its.model.firmware.FirmwareManager
import com.qualario.its.model.firmware.RestRequester
import com.qualario.its.utils.FilesUtils
import com.qualario.its.utils.Logger
import com.qualario.its.utils.dialog.CustomDialogFragment
import com.qualario.its.utils.extensions.decimalAHexadecimalPad
import com.qualario.its.utils.extensions.md5
import com.qualario.itslib.LicenseApi
import com.qualario.itslib.mdt3.request.ion.DefineTelechargeIonRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.its.DownloadApplyRequest
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.mti.DefineTelechargeMTIRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class UpdateFileBLE : ViewModel(), KoinComponent, iUpdateFileBLE {

    val app by inject<App>()
    val restRequester by inject<RestRequester>()
    val logger by inject<Logger>()
    /**
     * Persists each binary that passes the CRC check, before the class keeps it for sending.
     */
    private  val firmwareManager : FirmwareManager by inject()
    /**
     * Replaced with a new instance before most downloads; getFileBootloaderData and the bootloader
     * job in getFirmwareData use whatever instance is current.
     */
    var licenseApi: LicenseApi = LicenseApi()
    private val updatingFirmware = MutableLiveData<Boolean>()
    var customDialogFragment: CustomDialogFragment? = null
    /**
     * Posted true once a download passes its CRC check and false once a DownloadApplyRequest has
     * been sent.
     */
    val firmwareBasicWorkEnded = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()
    val disposablesResponse = HashMapCompositeDisponsable()
    /**
     * Error text for observers; most failure paths post an empty string rather than a message.
     */
    val errorInUpdate = MutableLiveData<String>()
    var sizeFileUpdate : String = ""
    val blockSize = 1_000
    /**
     * Set only by a download that passed its CRC check; applyFirmware tests isInitialized before
     * use, but updateFirmware reads the related fields directly.
     */
    lateinit var firmware : ByteArray
    lateinit var bootloaderFile : ByteArray

    val sizeDeviceToUpdate = MutableLiveData<String>()
    var secondFile = false
    var init = MutableLiveData<Int>()
    var time : Long = 0
    var begin : Long = 0
    var end : Long = 0
    var aprox : Long = 0
    /**
     * idDeviceTypeToUpdate, crcDeviceToUpdate and sizeData are set together by
     * manageFirmwareDownloadSuccess, so updateFirmware must run after a successful download or it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var idDeviceTypeToUpdate : String
    lateinit var crcDeviceToUpdate : String
    lateinit var sizeData : String
    val reconectedNecesary = MutableLiveData<Boolean>()
    val reconectedRollbackNecesary = MutableLiveData<Boolean>()
    val lastVersionBootloader = MutableLiveData<Boolean>()
    val lastVersionFirmware = MutableLiveData<Boolean>()
    val nameFileUpdating = MutableLiveData<String>()
    /**
     * First element means the device firmware is older than the server's, second means its
     * bootloader or library is; either may be null until a source has emitted.
     */
    val combinedValues = MediatorLiveData<Pair< Boolean?, Boolean?>>()
    lateinit var mContext: Context
    var updateFirmwareAndLibrary =  false



    /**
     * Each source keeps the other side's latest value, so a change to one flag never drops the
     * other from the pair.
     */
    init {
        combinedValues.addSource(lastVersionFirmware) { firmwareVersion ->
            combinedValues.value = Pair(firmwareVersion, lastVersionBootloader.value)
        }

        combinedValues.addSource(lastVersionBootloader) { bootloaderVersion ->
            combinedValues.value = Pair(lastVersionFirmware.value, bootloaderVersion)
        }
    }

    /**
     * Creates and shows the dialog only on the first call; later calls reuse the same instance and
     * only refresh its content.
     */
    fun updating(
        type: CustomDialogFragment.StatusDevices, title: String, description: String, status: Double, aprox: Long, context: Context,
        deviceType: CustomDialogFragment.TypeDevices
    ) {
        if (customDialogFragment == null) {
            customDialogFragment = CustomDialogFragment(context)
            customDialogFragment!!.show()
        }
        customDialogFragment?.updateData(type, title, description, status, aprox, deviceType)
    }

    /**
     * Rejects the body unless its CRC matches the server's; on a match it saves the body, then
     * routes it by device type. iTS, iON and MTisPRO bodies become firmware, while the library and
     * bootloader types become bootloaderFile, each with its own id string. Types not listed keep
     * the previous bytes and id but still update the size and CRC.
     */
    private fun manageFirmwareDownloadSuccess(
        firmwareFile: FirmwareAtServer,
        body: ByteArray,
        context: Context?, typeDevices: CustomDialogFragment.TypeDevices
    ) {
        val hasSameCrc = FilesUtils.hasSameCRC(body, firmwareFile.crc)
        logger.d("manageFirmwareDownloadSuccess ${firmwareFile.name}  hasSameCrc $hasSameCrc crc ${firmwareFile.crc} size${body.size}")
        when (hasSameCrc) {
            true -> {
                firmwareManager.saveNewFirmware(body, firmwareFile, context)
                firmwareBasicWorkEnded.postValue(true)
                // The size is taken from the downloaded bytes and is set for every device type,
                // including those not listed below.
                val size = decimalAHexadecimalPad(body.size, 8)

                when (typeDevices) {
                    CustomDialogFragment.TypeDevices.iTS -> {
                        firmware = body
                        idDeviceTypeToUpdate = "02"
                    }
                    CustomDialogFragment.TypeDevices.iON -> {
                        firmware = body
                        idDeviceTypeToUpdate = "00"
                    }

                    CustomDialogFragment.TypeDevices.MTisPRO -> {
                        firmware = body
                        idDeviceTypeToUpdate = "00"
                    }
                    CustomDialogFragment.TypeDevices.iON_LIB -> {
                        bootloaderFile = body
                        idDeviceTypeToUpdate = "01"
                    }
                    CustomDialogFragment.TypeDevices.Libpro -> {
                        bootloaderFile = body
                        idDeviceTypeToUpdate = "01"
                    }
                    CustomDialogFragment.TypeDevices.iTS_BOOTLOADER -> {
                        bootloaderFile = body
                        idDeviceTypeToUpdate = "00"
                    }
                    else ->{}
                }

                sizeDeviceToUpdate.postValue(size)
                sizeData = size
                crcDeviceToUpdate = decimalAHexadecimalPad(firmwareFile.crc, 4)
            }
            false -> {
                manageFirmwareDownloadError(firmwareFile, "CRC invalid")
            }
        }
    }

    private fun manageFirmwareDownloadError(firmwareFile: FirmwareAtServer, error: String) {
        logger.e("manageFirmwareDownloadError $firmwareFile $error")
        reportFirmwareError(firmwareFile, error)

    }

    /**
     * Only files named its, ican or its_lib reach observers; a failure for any other name is only
     * logged.
     */
    private fun reportFirmwareError(firmwareFile: FirmwareAtServer, error: String) {
        logger.e("reportFirmwareError $firmwareFile $error")
        when (firmwareFile.name) {
            "its", "ican", "its_lib" -> {
                errorInUpdate.postValue(error)
            }
        }
    }
    /**
     * The server listing is fetched on the caller's thread and must not be empty, because element
     * 0 is taken without a check. Only the download itself runs on IO.
     */
    override fun updateFirmwareOficial(context : Context, deviceType : CustomDialogFragment.TypeDevices) {
        updatingFirmware.postValue(false)
        val firmwaresAtServer = restRequester.getFirmwaresAtServer(deviceType)
        val finalFirmwaresAtServer = firmwaresAtServer[0]

        GlobalScope.launch(Dispatchers.IO) {

            licenseApi = LicenseApi()
            // The download key is the md5 of "name_version" of the server entry, the same scheme
            // every download here uses.
            val requestStr = md5(finalFirmwaresAtServer.name + "_" + finalFirmwaresAtServer.version)
            val response = licenseApi.getFirmwareOficial(requestStr)

            logger.d((("licenseResponse ok = " + response.ok) + " data = " + response.data) + " message = " + response.message)

            // An ok response with null data ends silently, with no success or error reported.
            if (response.ok) {
                response.data?.let {
                    manageFirmwareDownloadSuccess(finalFirmwaresAtServer, it, context, deviceType)
                }
            } else {
               reportFirmwareError(finalFirmwaresAtServer, "")
            }
        }
    }

    /**
     * Marks that a second file is being handled, then downloads the iTS bootloader.
     */
    fun updateBootloaderIts(context: Context) {

        secondFile = true

        updateBootloaderIts(context, CustomDialogFragment.TypeDevices.iTS_BOOTLOADER)



    }

    /**
     * Works like the bootloader download, but labels the progress "Library" and passes the
     * caller's type on, so the library types store the body as bootloaderFile with id "01".
     */
    fun updateLibraryServer(context: Context, itsBootloader: CustomDialogFragment.TypeDevices) {
        init.postValue(0)
        // The file is looked up by the enum name in lowercase; ROOT keeps that lowercase result
        // the same on every device locale.
        val firmwaresAtServer = restRequester.getSpecificFileAtServer(itsBootloader.name.lowercase(Locale.ROOT))
        val finalFirmwaresAtServer = firmwaresAtServer[0]
        GlobalScope.launch(Dispatchers.IO) {

            nameFileUpdating.postValue("Library")

            licenseApi = LicenseApi()

            val requestStr = md5(finalFirmwaresAtServer.name + "_" + finalFirmwaresAtServer.version)

            val response = licenseApi.getFirmwareOficial(requestStr)

            logger.d(((("licenseResponse ok = " + response.ok) + " data = " + response.data) + " message = " + response.message))

            if (response.ok) {
                response.data?.let {
                    manageFirmwareDownloadSuccess(finalFirmwaresAtServer, it, context, itsBootloader)
                }
            } else {
                errorInUpdate.postValue("")
            }

        }

    }

    /**
     * The lookup uses the given type's name, but the result is always handled as iTS_BOOTLOADER,
     * so the body is stored as bootloaderFile with id "00".
     */
    fun updateBootloaderIts(context: Context, itsBootloader: CustomDialogFragment.TypeDevices) {
        init.postValue(0)
        val firmwaresAtServer = restRequester.getSpecificFileAtServer(itsBootloader.name.lowercase(Locale.getDefault()))
        val finalFirmwaresAtServer = firmwaresAtServer[0]
        GlobalScope.launch(Dispatchers.IO) {

            nameFileUpdating.postValue("Bootloader")

            licenseApi = LicenseApi()

            val requestStr = md5(finalFirmwaresAtServer.name + "_" + finalFirmwaresAtServer.version)

            val response = licenseApi.getFirmwareOficial(requestStr)

            logger.d(((("licenseResponse ok = " + response.ok) + " data = " + response.data) + " message = " + response.message))

            if (response.ok) {
                response.data?.let {
                    manageFirmwareDownloadSuccess(finalFirmwaresAtServer, it, context, CustomDialogFragment.TypeDevices.iTS_BOOTLOADER)
                }
            } else {
                errorInUpdate.postValue("")
            }

        }

    }

    /**
     * Compares "major.minor" strings numerically, so "1.10" is newer than "1.9". Each version
     * needs a dot and integer parts, or split, index and toInt throw. A server entry with a null
     * version throws at the non-null assertion. Device types other than the three listed leave
     * both lists empty, so both flags post false.
     */
    fun checkVersionForUpdateFirmBootloader(versionFirmSoft: String, versionBootloader: String, deviceType: CustomDialogFragment.TypeDevices) {

        var firmwaresAtServer: List<FirmwareAtServer> = mutableListOf()
        var firmwaresAtServerBootloader: List<FirmwareAtServer> = mutableListOf()
        when (deviceType) {
            CustomDialogFragment.TypeDevices.iTS -> {
                firmwaresAtServer = restRequester.getFirmwaresAtServer(deviceType)
                firmwaresAtServerBootloader = restRequester.getFirmwaresAtServer(CustomDialogFragment.TypeDevices.iTS_BOOTLOADER)
            }
            CustomDialogFragment.TypeDevices.iON -> {
                firmwaresAtServer = restRequester.getFirmwaresAtServer(deviceType)
                firmwaresAtServerBootloader = restRequester.getFirmwaresAtServer(CustomDialogFragment.TypeDevices.iON_LIB)
            }
            CustomDialogFragment.TypeDevices.MTisPRO -> {
                firmwaresAtServer = restRequester.getFirmwaresAtServer(deviceType)
                firmwaresAtServerBootloader = restRequester.getFirmwaresAtServer(CustomDialogFragment.TypeDevices.Libpro)
            }
            else -> {}
        }

        var resultFirm = false
        var resultBootloader = false

        // Versions are compared as "major.minor"
        if (firmwaresAtServer.isNotEmpty()) {
            val separatedValues = versionFirmSoft.split(".")
            val separatedValuesServer = firmwaresAtServer[0].version!!.split(".")
            val value1 = separatedValues[0].toInt()
            val value2 = separatedValuesServer[0].toInt()
            val valueM1 = separatedValues[1].toInt()
            val valueM2 = separatedValuesServer[1].toInt()

            // Example: device "2.3" against server "2.5" gives equal majors and 3 < 5, so the
            // result is true. Device "1.9" against "2.0" is true because 1 < 2.
            resultFirm = value1 < value2 || value1 == value2 && valueM1 < valueM2
        }
        if (firmwaresAtServerBootloader.isNotEmpty()) {
             val separatedValues = versionBootloader.split(".")
            val separatedValuesServer = firmwaresAtServerBootloader[0].version!!.split(".")
             val value1 = separatedValues[0].toInt()
            val value2 = separatedValuesServer[0].toInt()
             val valueM1 = separatedValues[1].toInt()
            val valueM2 = separatedValuesServer[1].toInt()

            // This works out to the same strictly-older test as the firmware line. Example: device
            // "3.2" against server "3.1": 3 >= 3 holds and 2 >= 1 holds, so the inner check is
            // true and the result is false.
            resultBootloader = !(value1 >= value2 && (value1 != value2 || valueM1 >= valueM2))

        }

        // The pair is written straight to the mediator, so it replaces whatever the two sources
        // last combined. Because it is a post, readers on the main thread see the change only
        // after it is delivered.
        combinedValues.postValue(Pair(resultFirm, resultBootloader))

    }

    /**
     * Sends the define-download request built from the id, size and CRC that the last successful
     * download stored. If the connection is null nothing is sent.
     */
    fun updateFirmware(device: DevicesTypeHex) {
        when (device) {
            DevicesTypeHex.TYPE_MTIS -> {
                app.bleConnection?.let {
                    send(it, DefineTelechargeMTIRequest(idDeviceTypeToUpdate, sizeData, crcDeviceToUpdate))
                }
            }
            DevicesTypeHex.TYPE_ION -> {
                app.bleConnection?.let {
                    send(it, DefineTelechargeIonRequest(idDeviceTypeToUpdate, sizeData, crcDeviceToUpdate))
                }
            }
            DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
                // only requires the iTS connection to exist
                app.bleConnectionIts!!
            }
            else -> {}
        }
    }

    /**
     * The overloads are chosen by the request's static type: iON, MTi and iTS requests go to
     * different connection methods.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    /**
     * Confirming dismisses the alert and closes the connection that matches the device type. Types
     * without a connection here only dismiss.
     */
    fun alertUpdate(context: Context, title: String, subtitle: String, buttonText: String,  deviceConnected: DevicesTypeHex) {
        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            .setTitleText(title)
            .setContentText(subtitle)
            .setConfirmText(buttonText)
            .setConfirmClickListener {
              sDialog ->
                    sDialog.dismiss()
                            when(deviceConnected){

                                DevicesTypeHex.TYPE_MTIS -> app.bleConnection?.close()

                                DevicesTypeHex.TYPE_WIRELESS_PROBE ->   app.bleConnectionIts?.close()

                                DevicesTypeHex.TYPE_ION -> app.bleConnection?.close()

                                DevicesTypeHex.TYPE_MDTPROG -> {
                                }
                                DevicesTypeHex.TYPE_AGS_PG -> {
                                    }

                                DevicesTypeHex.TYPE_UNKNOWN -> {}
                                else -> {}            }

            }
            .show()

    }

    /**
     * Keeps the context and raises the flag, then starts the firmware download for the matching
     * device family. Unlisted types start nothing.
     */
    fun updateFirmwareAndLibrary(context: Context, value: DevicesTypeHex) {
//update firware and library
        updateFirmwareAndLibrary = true

        mContext = context

        when(value){
            DevicesTypeHex.TYPE_MTIS -> {
                updateFirmwareOficial(context, CustomDialogFragment.TypeDevices.MTisPRO)

            }
            DevicesTypeHex.TYPE_ION -> {
                updateFirmwareOficial(context, CustomDialogFragment.TypeDevices.iON)
            }
            DevicesTypeHex.TYPE_WIRELESS_PROBE -> {
                updateFirmwareOficial(context, CustomDialogFragment.TypeDevices.iTS)

            }
            else -> {
                //not to do
            }
        }

    }

    /**
     * Downloads the iTS bootloader with getBinMTi rather than getFirmwareOficial. After a CRC
     * match it calls applyFirmware again, which then finds bootloaderFile set.
     */
    private fun getFileBootloaderData(bleConnection: IBleConnection) {
        val firmwaresAtServer = restRequester.getSpecificFileAtServer("iTS_BOOTLOADER".lowercase())

        GlobalScope.launch(Dispatchers.IO) {

            val requestStr = md5(firmwaresAtServer[0].name + "_" + firmwaresAtServer[0].version)

            val response = licenseApi.getBinMTi(requestStr)

            if (response.ok) {
                response.data?.let {
                    if (FilesUtils.hasSameCRC(it, firmwaresAtServer[0].crc)) {
                        bootloaderFile = it
                        applyFirmware(bleConnection)
                    } else {
                        manageFirmwareDownloadError(firmwaresAtServer[0], "CRC invalid")
                    }
                }
            } else {
                errorInUpdate.postValue("")
            }
        }
    }

    /**
     * Starts the bootloader and firmware downloads in parallel. The firmware coroutine waits on
     * the bootloader job before deciding, so both results are known at that point.
     */
    fun getFirmwareData(bleConnection: IBleConnection) {
        val firmwaresAtServer = restRequester.getFirmwaresAtServer(CustomDialogFragment.TypeDevices.iTS)
        val finalFirmwaresAtServer = firmwaresAtServer[0]

        val firmwaresAtServerBootloader = restRequester.getSpecificFileAtServer("iTS_BOOTLOADER".lowercase())

        val bootloaderJob = GlobalScope.launch(Dispatchers.IO) {

            val requestStr = md5(firmwaresAtServerBootloader[0].name + "_" + firmwaresAtServerBootloader[0].version)

            val response = licenseApi.getBinMTi(requestStr)

            if (response.ok) {
                response.data?.let {
                    // A bootloader failure here does not stop the firmware path; bootloaderFile
                    // simply stays unset.
                    if (FilesUtils.hasSameCRC(it, firmwaresAtServerBootloader[0].crc)) {
                        bootloaderFile = it
                    } else {
                        manageFirmwareDownloadError(firmwaresAtServerBootloader[0], "CRC invalid")
                    }

                }
            }

        }


        GlobalScope.launch(Dispatchers.IO) {

            licenseApi = LicenseApi()
            val requestStr2 = md5(finalFirmwaresAtServer.name + "_" + finalFirmwaresAtServer.version)
            val response = licenseApi.getFirmwareOficial(requestStr2)

            if (response.ok) {

                response.data?.let {
                    if (FilesUtils.hasSameCRC(it, finalFirmwaresAtServer.crc)) {
                        firmware = it
                        bootloaderJob.join()
                        // Applies when a bootloader is available or no bootloader update is
                        // flagged, so firmware-only updates go ahead even without a bootloader.
                        // Otherwise it posts an empty error.
                        if (::bootloaderFile.isInitialized || combinedValues.value?.second != true) applyFirmware(bleConnection)
                        else errorInUpdate.postValue("")
                    } else {
                        manageFirmwareDownloadError(finalFirmwaresAtServer, "CRC invalid")
                    }
                }
            } else {
                errorInUpdate.postValue("")
            }

        }

    }


     /**
      * Both flags true sends firmware ("02") and bootloader ("00") in one request. Only the
      * firmware flag sends the firmware alone with type 2. Any other combination, including both
      * false or no value yet, sends only the bootloader with type 0. A missing or empty binary
      * triggers its download, which calls back here.
      */
     fun applyFirmware(bleConnection: IBleConnection) {
        if (combinedValues.value?.first == true && combinedValues.value?.second == true){

            if (::bootloaderFile.isInitialized && bootloaderFile.isNotEmpty() && ::firmware.isInitialized && firmware.isNotEmpty() ) {
                // The combined request passes the raw device number and serial, while the
                // single-file requests below pass padded strings; the two requests are built with
                // different constructors.
                val request =
                    DownloadApplyRequest(bleConnection.deviceType.num.toInt(), bleConnection.serialNumber, "02", firmware, "00", bootloaderFile)
                send(bleConnection, request)

                firmwareBasicWorkEnded.postValue(false)
            }else{
                getFirmwareData(bleConnection)
            }

        }else if (combinedValues.value?.first == true) {
            if (::firmware.isInitialized && firmware.isNotEmpty()){
                val request = DownloadApplyRequest(decimalAHexadecimalPad(bleConnection.deviceType.num.toInt(),2), decimalAHexadecimalPad(bleConnection.serialNumber,6), com.qualario.itslib.decimalAHexadecimalPad(2,2), firmware)
                send(bleConnection, request)
                firmwareBasicWorkEnded.postValue(false)
            }else {
                getFirmwareData(bleConnection)
            }
        } else {
            if (::bootloaderFile.isInitialized && bootloaderFile.isNotEmpty()){
                val request = DownloadApplyRequest(decimalAHexadecimalPad(bleConnection.deviceType.num.toInt(),2), decimalAHexadecimalPad(bleConnection.serialNumber,6), com.qualario.itslib.decimalAHexadecimalPad(0,2), bootloaderFile)
                send(bleConnection, request)
                firmwareBasicWorkEnded.postValue(false)
            }else  getFileBootloaderData(bleConnection)


        }

    }

    private fun send(blConnection: IBleConnection, request: ItsRequest) {
        blConnection.send(request)
    }

    /**
     * Error codes stored as Byte values.
     */
    companion object {
        const val ERROR_CONFIGURACION_DE_FICHERO: Byte = 3
        const val ERROR_FICHERO_NO_VALIDO: Byte = 8
        const val ERROR_FICHERO_YA_DISPONIBLE: Byte = 12
        const val ERROR_VALIDACION_PENDIENTE: Byte = 9
    }

}
