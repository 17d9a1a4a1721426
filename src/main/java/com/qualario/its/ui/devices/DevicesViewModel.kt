/*
 * Scans over BLE for wireless probes, keeps only advertisements that parse as ITS devices, and
 * feeds the allowed ones to a DevicesAdapter, exposing scan, selection, loading and
 * Bluetooth/location state through LiveData. On construction it sets the device id and alias,
 * wires the adapter's tap and long-tap streams, and subscribes to handler state changes. It then
 * either starts a scan or flags that Bluetooth is off. Scan subscriptions live in scanDisponsables
 * so stopScan can cancel them without touching the longer-lived subscriptions in disposables;
 * onCleared clears both and closes the app's ITS connection.
 */
package com.qualario.its.ui.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.qualario.its.App
import com.qualario.its.handler.BLEState
import com.qualario.its.handler.IBLEHandler
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.ssubstring
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.toHexString

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DevicesViewModel : ViewModel() , KoinComponent {

    private val logger: Logger by inject()
    /**
     * The handler is resolved with the wireless-probe type number as its Koin parameter.
     */
    val bleHandler: IBLEHandler by inject {
        parametersOf(DevicesTypeHex.TYPE_WIRELESS_PROBE.num)
    }
    private val app: App by inject()
    private val preferences: Preferences by inject()
    private val database: ItsRoomDatabase by inject()

    val devicesAdapter = DevicesAdapter()

    val statusScan = MutableLiveData<Boolean?>()

    val deviceId = MutableLiveData<String?>()
    val deviceAlias = MutableLiveData<String?>()
    val macDeviceToConnected = MutableLiveData<String?>()

    val textFilter = MutableLiveData("")

    val deviceSelected = MutableLiveData<AGSDevice?>()
    val deviceLongSelected = MutableLiveData<AGSDevice?>()

    val bluetoothNotEnabled = MutableLiveData<Boolean?>()
    val locationServicesNotEnabled = MutableLiveData<Boolean?>()

    private val disposables = CompositeDisposable()

    /**
     * Holds only scan subscriptions, kept apart from disposables so stopScan ends scanning while
     * the selection and state subscriptions stay active.
     */
    private var scanDisponsables = CompositeDisposable()

    val showLoading = MutableLiveData(false)
    val checkPermisions = MutableLiveData(true)

    val allCompanies : LiveData<List<Companies>>
    val listDevicesPermited : LiveData<List<Thermographs>>

    init {
        // Built from app.androidId through ssubstring(0,6) and upper-cased with Locale.ROOT, so
        // the result does not depend on the phone's language.
        deviceId.value = app.androidId.ssubstring(0,6).uppercase(Locale.ROOT)
        deviceAlias.value = preferences.deviceDescription

        // Room queries become LiveData; listDevicesPermited.value stays null until its first
        // emission, and until then a non-developer scan adds no devices.
        allCompanies = database.companiesDao().getCompanies().asLiveData()
        listDevicesPermited = database.thermographsDao().getThermographs().asLiveData()

        // Selection callbacks are moved to the main thread because onSelectedDevice and
        // onLongSelectedDevice assign LiveData.value, which must run there.
        disposables.add(devicesAdapter.deviceSelected.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onSelectedDevice(it) })

        disposables.add(devicesAdapter.deviceLongSelected.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLongSelectedDevice(it) })

        stateSubscribe()
        checkPermisions.value = true
    }

    private fun stateSubscribe() {
        // With Bluetooth off it only raises the flag instead of scanning; the state subscription
        // below is made in both cases.
        if (!bleHandler.scannerStateLiveData.isBluetoothEnabled)
        {
            bluetoothNotEnabled.postValue(true)
        }else{
            startScan()
        }

        disposables.add(bleHandler.stateChanges()
            .observeOn(Schedulers.io())
            .subscribe(
                { state: BLEState? ->
                    when (state) {
                        BLEState.ScanStop -> statusScan.postValue(false)
                        BLEState.BluetoothNotEnabled -> bluetoothNotEnabled.postValue(true)
                        BLEState.LocationServicesNotEnabled -> locationServicesNotEnabled.postValue(true)
                        else -> {}
                    }
                }
            ) { e: Throwable ->
                logger.e(
                    e
                )
            })
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("DevicesViewModel onCleared")
        scanDisponsables.clear()
        disposables.clear()
        app.bleConnectionIts?.close()
    }

    fun startScan() {

        // Assigns value directly, so startScan must be called from the main thread.
        showLoading.value = true

        var disponsable = bleHandler.scan()
            .observeOn(Schedulers.io())
            .filter { device: AGSDevice ->
                logger.d("advert=${device.advert.toHexString()}")
                // The parsed ItsDevice is stored on the device for later stages, and only devices
                // whose itsDevice is non-null pass; the next filter also requires a non-empty
                // advert whose hex form starts with "09".
                ItsDevice.fromRaw(device.advert)?.let { device.itsDevice = it }
                device.itsDevice != null
            }
            .filter { device: AGSDevice ->
                device.advert.isNotEmpty() && device.advert.toHexString()?.substring(0, 2) ?: "" == "09"
            }
            .doOnNext { device ->
                device?.let {
                    logger.d("name = ${it.name} mac = ${it.mac} level = ${it.level} advert = ${it.advert.toHexString()}")
                    // These values are read for logging only and do not affect which devices are
                    // shown.
                    val wired = it.itsDevice.wired
                    val isTabletConn = it.itsDevice.isTabletConnFree
                    val deviceLocation = it.itsDevice.deviceLocation
                    logger.d("wired = $wired isTabletConn = $isTabletConn deviceLocation = ${deviceLocation?.toString(Charsets.UTF_8)}")
                }
            }
            .doOnTerminate { logger.d("bleHandler.scan onTerminate") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { device ->
                    if(device.itsDevice.id != 0){

                        // si pasa esta etapa mostramos el dispositivo o dispositivos que no tenga texto de filtro
                        // o que coincida con el id del dispositivo
                        if (preferences.developerCompanie){
                            // Developer companies see any device with a non-zero id, matched
                            // against the filter as a decimal string; for example, filter "1234"
                            // matches id 1234.
                            if(textFilter.value.isNullOrEmpty() || textFilter.value == device.itsDevice.id.toString())
                                devicesAdapter.addDevice(device)
                        }

                        else{
                            // Other users see only ids present in the permitted thermographs list;
                            // return@subscribe leaves after the first match, so duplicate ids in
                            // the list add the device once per emission.
                            listDevicesPermited.value?.forEach {
                                if(it.id == device.itsDevice.id){
                                    if(textFilter.value.isNullOrEmpty()){
                                        devicesAdapter.addDevice(device)
                                        return@subscribe
                                    }
                                    else
                                        if(textFilter.value == it.id.toString()){
                                            devicesAdapter.addDevice(device)
                                            return@subscribe
                                        }
                                }
                            }
                        }

                    }
                },
                { e: Throwable -> logger.e(e) })
        // Kept so stopScan and onCleared can dispose the running scan.
        scanDisponsables.add(disponsable)
    }

    fun stopScan() {
        scanDisponsables.clear()
        // Clearing the scan subscription stops delivery to the adapter; the loading indicator is
        // switched off alongside.
        showLoading.value = false
    }

    private fun onSelectedDevice(deviceIts: AGSDevice) {
        // The device is stored on the shared App before observers are notified, so screens
        // reacting to deviceSelected can read app.deviceIts.
        app.deviceIts = deviceIts
        deviceSelected.value = deviceIts
    }

    private fun onLongSelectedDevice(deviceIts: AGSDevice) {
        // Long taps share the same App slot, so the latest tap of either kind replaces
        // app.deviceIts.
        app.deviceIts = deviceIts
        deviceLongSelected.value = deviceIts
    }
}
