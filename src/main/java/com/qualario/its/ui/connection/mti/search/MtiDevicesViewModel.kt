/*
 * Runs a Bluetooth LE device search screen. It scans through an injected handler and keeps only
 * advertisements that fit the chosen device type. For iON devices it also checks the company CRC
 * derived from the stored key, and the adapter gets whatever passes. Handler state events are
 * mirrored into LiveData flags the screen observes. Taps and long taps come back from the adapter
 * as Rx streams, are stored on the App object by type, and are then published. startScan closes
 * any open connection and empties the list first, while stopScan and onCleared dispose the scan
 * subscriptions.
 */
package com.qualario.its.ui.connection.mti.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.qualario.its.App
import com.qualario.its.handler.BLEState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBLEHandler
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.its.utils.extensions.md5
import com.qualario.its.utils.extensions.ssubstring
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.IonDevice
import com.qualario.itslib.MtiDevice
import com.qualario.itslib.crc16
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.response.DevicesTypeHex

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MtiDevicesViewModel(
    deviceType: DevicesTypeHex,
) :
    ViewModel(), KoinComponent {
    /**
     * The type's num is passed to Koin as a parameter, so each device type can resolve its own
     * handler; resolution is lazy and first happens inside stateSubscribe during init.
     */
    private val blHandler: IBLEHandler by inject { parametersOf(deviceType.num) }
    private val logger: Logger by inject()
    private val app: App by inject()
    private val preferences: Preferences by inject()
    private val database: ItsRoomDatabase by inject()

    val devicesAdapter = MtiDevicesAdapter()
    val deviceId = MutableLiveData<String>()
    val deviceAlias = MutableLiveData<String>()
    val text = MutableLiveData<String>()
    val deviceSelected = MutableLiveData<AGSDevice>()
    val deviceLongSelected = MutableLiveData<AGSDevice>()
    val bluetoothNotEnabled = MutableLiveData<Boolean>()
    val statusScan = MutableLiveData<Boolean>()
    val locationServicesNotEnabled = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    /**
     * Scan subscriptions are held apart from disposables, so stopScan can end a scan without
     * dropping the state and click subscriptions.
     */
    private var scanDisponsables: HashMapCompositeDisponsable = HashMapCompositeDisponsable()
    val showLoading = MutableLiveData<Boolean>(false)

    /**
     * Set once at construction; it picks which advertisement parser the first scan filter applies.
     */
    private var deviceTypeSelect: DevicesTypeHex = deviceType

    init {
        stateSubscribe()
        deviceId.value = app.androidId.ssubstring(0, 6).uppercase()
        deviceAlias.value = preferences.deviceDescription

        // Click events are moved to the main thread because the handlers assign LiveData through
        // value, which must be called there.
        var disposable =
            devicesAdapter.deviceSelected.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                onSelectedDevice(it)
            }
        disposables.add(disposable)

        disposable =
            devicesAdapter.deviceLongSelected.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                onLongSelectedDevice(it)
            }
        disposables.add(disposable)
    }

    /**
     * Initializers and init blocks run in textual order, so this is created after the init block;
     * it re-emits whenever the flow from the DAO does.
     */
    val allCompanies: LiveData<List<Companies>> = database.companiesDao().getCompanies().asLiveData()

    private fun stateSubscribe() {
        // Covers Bluetooth being off already, before any state event arrives.
        if (!blHandler.scannerStateLiveData.isBluetoothEnabled) {
            bluetoothNotEnabled.postValue(true)
        }
        // Events arrive on an io thread, hence postValue; only three states map to flags and the
        // rest are ignored, while an error is logged and ends this subscription.
        val disposable = blHandler.stateChanges().observeOn(Schedulers.io()).subscribe({
            it?.let {
                when (it) {
                    BLEState.BluetoothNotEnabled -> {
                        bluetoothNotEnabled.postValue(true)
                    }

                    BLEState.ScanStop -> {
                        statusScan.postValue(false)
                    }

                    BLEState.LocationServicesNotEnabled -> {
                        locationServicesNotEnabled.postValue(true)
                    }

                    else -> {

                    }

                }
            }
        }, {
            logger.e(it)
        })
        disposables.add(disposable)
    }

    /**
     * Both subscription sets are cleared and the shared connection closed, so nothing keeps
     * emitting into a dead screen.
     */
    override fun onCleared() {
        super.onCleared()
        logger.d("DevicesViewModel onCleared")
        disposables.clear()
        scanDisponsables.removeAll()
        app.bleConnection?.close()
        showLoading.value = false
    }

    fun startScan() {
        // Order matters: the old connection is closed and the list emptied before scanning, so
        // earlier results are not mixed in.
        app.bleConnection?.close()
        showLoading.value = true
        devicesAdapter.remove()

        val filterKey = preferences.key

        // For a key of 4 or more bytes, e.g. 0A1B2C3D, the first three bytes 0A 1B 2C are hashed;
        // with 3 or fewer bytes the hash stays empty and the CRC check stays on.
        val filterKeyByteArray = filterKey.hexToByteArray()
        var filterCrc = ""
        if (filterKeyByteArray.size > 3) {
            val crcByte = filterKeyByteArray.sliceArray(0..2)
            filterCrc = crcByte.md5()
        }
        logger.d("filterCrc hash " + filterCrc)
        // CRC filtering is skipped when the key prefix hashes to this value
        val USE_FILTER_CRC = filterCrc != "dfb0b931ea4d1d958ecb84755e5503e8"
        // CRC16 of the whole key, matched later against each iON device's company CRC.
        val filterCrcDeveloper = filterKeyByteArray.crc16().toInt()

        var deviceMac = ""

        // First filter, by selected type: a matching name or MAC keeps the device even when
        // fromRaw cannot parse it, in which case its deviceType is left as it was; any other
        // selected type lets every device through.
        val disposable = blHandler.scan().observeOn(Schedulers.io()).filter { device ->
            var allowed = true

            logger.d("advert=" + device.advert.toHexString())
            when (deviceTypeSelect) {
                DevicesTypeHex.TYPE_MTIS, DevicesTypeHex.TYPE_WIRELESS_HUB_SPI -> {
                    if (MtiDevice.checkMTiName(device.name)) {
                        val mtiDevice = MtiDevice.fromRaw(device.advert)
                        if (mtiDevice != null) {
                            device.mtiDevice = mtiDevice
                            device.deviceType = DevicesTypeHex.TYPE_MTIS
                        }
                        allowed = true
                    } else {
                        allowed = false
                    }
                }

                DevicesTypeHex.TYPE_ION -> {
                    if (device.name.contains("iON") || device.mac!!.startsWith("CF")) {
                        val mtiDevice = IonDevice.fromRaw(device.advert)
                        if (mtiDevice != null) {
                            device.ionDevice = mtiDevice
                            device.deviceType = DevicesTypeHex.TYPE_ION
                        }
                        allowed = true
                    } else {
                        allowed = false
                    }
                }

                else -> {

                }

            }

            allowed
        }.filter { device ->
            var allowed = true
            // Only devices tagged TYPE_ION by the first filter are CRC-checked; all others pass.
            if (USE_FILTER_CRC) {
                when (device.deviceType) {
                    DevicesTypeHex.TYPE_ION -> {
                        allowed = checkCRCCompanies(device.ionDevice.crcCompany.toUnsigned(), filterCrcDeveloper)
                    }

                    else -> {

                    }
                }
            }
            allowed
        }
            .doOnNext {
                it?.let {
                    logger.d("name = ${it.name} mac = ${it.mac} level = ${it.level} advert = ${it.advert.toHexString()}")
                    deviceMac = "${it.mac}"
                }
            }.doOnTerminate {
                logger.d("bleHandler.scan onTerminate")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                devicesAdapter.addDevice(it)
            }, {
                logger.e(it)
            })


        scanDisponsables.add(deviceMac, disposable)
    }


    /**
     * When the developer flag in preferences is set, every device passes whatever its CRC.
     */
    internal fun checkCRCCompanies(deviceCrc: Int, filterCrc: Int): Boolean =
        deviceCrc == filterCrc || preferences.developerCompanie

    /**
     * Only scan subscriptions are disposed; devices already listed stay in the adapter.
     */
    fun stopScan() {
        scanDisponsables.removeAll()
        showLoading.value = false
    }


    /**
     * The device is stored on the App object by type so it outlives this ViewModel, then published
     * from that field; devices of other types are ignored.
     */
    private fun onSelectedDevice(device: AGSDevice) {
        logger.d("onSelectedDevice $device")
        when (device.deviceType) {
            DevicesTypeHex.TYPE_MTIS, DevicesTypeHex.TYPE_WIRELESS_HUB_SPI -> {
                app.deviceMti = device
                deviceSelected.value = app.deviceMti
            }

            DevicesTypeHex.TYPE_ION -> {
                app.deviceIon = device
                deviceSelected.value = app.deviceIon
            }

            else -> {

            }
        }
    }

    /**
     * Same routing as a tap, but published to deviceLongSelected so the screen can react
     * differently.
     */
    private fun onLongSelectedDevice(device: AGSDevice) {
        when (device.deviceType) {
            DevicesTypeHex.TYPE_MTIS, DevicesTypeHex.TYPE_WIRELESS_HUB_SPI -> {
                app.deviceMti = device
                deviceLongSelected.value = app.deviceMti
            }

            DevicesTypeHex.TYPE_ION -> {
                app.deviceIon = device
                deviceLongSelected.value = app.deviceIon
            }

            else -> {

            }
        }
    }
}
