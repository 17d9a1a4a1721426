/*
 * Wraps Android BLE scanning and connection for AGS devices, turning platform callbacks into
 * RxJava streams for callers. Scanning uses the Nordic compatibility scanner in batch mode: each
 * batch result carrying the manufacturer ID 89 is turned into an AGSDevice on the scan stream, and
 * its BluetoothDevice is stored in a shared map keyed by MAC. connect() only works for MACs
 * already in that map, so a scan must run first. It then drives a BlinkyManager request whose
 * callbacks handle bonding, retries and emitting readiness on the connection stream, while
 * disconnect() drops the manager so the next connect starts fresh.
 */
package com.qualario.its.handler

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log

import com.qualario.its.handler.nordic.DevicesLiveData
import com.qualario.its.handler.nordic.FilterUtils
import com.qualario.its.handler.nordic.ScannerStateLiveData
import com.qualario.its.handler.nordic.Utils
import com.qualario.its.handler.nordic.data.BlinkyManager
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.polidea.rxandroidble2.RxBleClient

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.error.GattError
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import org.koin.core.component.KoinComponent

/**
 * The status and state-change members read two separate sources: scannerStateLiveData holds flags
 * set by this class, while stateChanges() and the READY check in scan() use rxBleClient.
 */
class RxBLENordic (context: Context): IBLEHandler, KoinComponent {
    private val context = context
    private var rxBleClient: RxBleClient = RxBleClient.create(context)
    override val scannerStateLiveData: ScannerStateLiveData
    private val devicesLiveData = DevicesLiveData(
            false,
            false)
    /**
     * A PublishSubject, so subscribers only get devices reported after they subscribe; nothing is
     * replayed.
     */
    private val scanPublisher = PublishSubject.create<AGSDevice>()
    /**
     * Replaced only when a new BlinkyManager is built, so callers that reconnect with an existing
     * manager get the same subject as before.
     */
    private var conectionPublisher = PublishSubject.create<Boolean>()
    /**
     * Set to true when the device was unbonded or the failure callback got status 19, and false
     * when the device already had a bond; statusConnection exposes it.
     */
    private var firstConnection: Boolean = false

    private var blinkyManager : BlinkyManager ? = null
    /**
     * Non-null while a connection attempt is pending; disconnect() uses this to choose between
     * cancelling the attempt and disconnecting the manager.
     */
    private var connectRequest : ConnectRequest? = null
    init {
        scannerStateLiveData = ScannerStateLiveData(
                Utils.isBleEnabled(),
                Utils.isLocationEnabled(context))
        Log.w("STATUS BLUETOOTH CHANGE", " ")
        if(!scannerStateLiveData.isBluetoothEnabled && scannerStateLiveData.isBluetoothEnabled) {
            if(!scannerStateLiveData.isLocationEnabled && scannerStateLiveData.isLocationEnabled) {
                if (!scannerStateLiveData.isScanning) {
                    scannerStateLiveData.isScanning
                }
            }
        }
    }

    override fun stateChanges(): Observable<BLEState> {
        // switchMap maps each client state to one BLEState; any state not listed goes to
        // Observable.empty(), so it emits nothing rather than an error.
        return rxBleClient.observeStateChanges().switchMap { state: RxBleClient.State ->
            when (state!!) {
                RxBleClient.State.READY ->
                    Observable.just(BLEState.Ready)
                RxBleClient.State.BLUETOOTH_NOT_AVAILABLE ->
                    Observable.just(BLEState.BluetoothNotAvailable)
                RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED ->
                    Observable.just(BLEState.LocationPermissionNotGranted)
                RxBleClient.State.BLUETOOTH_NOT_ENABLED ->
                    Observable.just(BLEState.BluetoothNotEnabled)
                RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED ->
                    Observable.just(BLEState.LocationServicesNotEnabled)
                else -> Observable.empty()
            }
        }
    }

    companion object {
        /**
         * Shared by every instance, and filled only from batch scan results, so connect() can only
         * reach devices seen by some earlier scan.
         */
        private val deviceList = ConcurrentHashMap<String, BluetoothDevice>()
    }

    override fun connect(mac: String, recvPublisher: PublishSubject<ByteArray>): Observable<Boolean> {
        try
        {
            // An existing manager is reused, so the recvPublisher passed on later calls is ignored
            // until disconnect() clears the manager.
            if (blinkyManager == null) {
                Log.w("STATUS BOND AA", "Iniciando emparejamiento BLE con el dispositivo")
                conectionPublisher = PublishSubject.create()
                blinkyManager = BlinkyManager(context, recvPublisher, conectionPublisher)
            }
        }
        catch (e: Exception)
        {
            Log.w("STATUS BOND EE", e)
        }

        if(mac.isNotEmpty() && deviceList.containsKey(mac)) {
            val device = deviceList.get(mac)
            if (device != null) {
                // The request retries up to 4 times 500 ms apart, and nothing is sent until
                // enqueue() below runs.
                connectRequest = blinkyManager?.connect(device)
                        ?.useAutoConnect(false)
                        ?.retry(4, 500)
                        ?.before {
                            Log.w("BLe AGS", "STATUS MAC device ->  " + it.address)
                            Log.w("BLe AGS", "STATUS before ¿Ready? ->  " + it.bondState)
                            // An unbonded device triggers a short discovery and then a bond
                            // request on a background coroutine while the connection goes ahead.
                            if (((it.bondState == BluetoothDevice.BOND_NONE))) {
                                firstConnection = true
                                Log.w("BLe AGS", "FORZAR MENSAJE CONEXION")
                                feintBluetoothDeviceDiscovery(it)
                            } else {
                                firstConnection = false
                            }
                        }
                        ?.done {
                            val isConect: Boolean = blinkyManager?.isConnected() ?: false
                            val isReady: Boolean = blinkyManager?.isReady() ?: false

                            // Only a ready manager emits true and clears the pending request; a
                            // connected but not ready link emits nothing here.
                            if (isReady) {
                                conectionPublisher.onNext(true)
                                connectRequest = null
                            }

                            Log.w("BLe AGS", "STATUS DONE ¿Conected? ->  " + isConect)
                            Log.w("BLe AGS", "STATUS DONE ¿Ready? ->  " + isReady)
                        }
                        ?.fail { device, status ->

                            when (status) {
                                FailCallback.REASON_BLUETOOTH_DISABLED ->
                                    Log.e("ERROR IN CONNECTION", "REASON_BLUETOOTH_DISABLED")
                                FailCallback.REASON_CANCELLED ->
                                    Log.e("ERROR IN CONNECTION", "REASON_CANCELLED")
                                FailCallback.REASON_DEVICE_DISCONNECTED ->
                                    Log.e("ERROR IN CONNECTION", "REASON_DEVICE_DISCONNECTED")
                                FailCallback.REASON_DEVICE_NOT_SUPPORTED -> {
                                    Log.e("ERROR IN CONNECTION", "REASON_DEVICE_NOT_SUPPORTED")
                                }
                                FailCallback.REASON_REQUEST_FAILED -> {
                                    Log.e("ERROR IN CONNECTION", "REASON_REQUEST_FAILED")
                                }
                                FailCallback.REASON_TIMEOUT -> {
                                    Log.e("ERROR IN CONNECTION", "REASON_TIMEOUT")
                                }
                                // Marks the next attempt as a first connection and drops the
                                // stored bond before any retry.
                                19 -> {
                                    firstConnection = true
                                    removeConnectionBond(device.address)
                                }
                                else ->
                                    Log.e("ERROR IN CONNECTION", GattError.parseConnectionError(status) + " STATUS " + status)
                            }
                        }
                        ?.then {
                            // When not ready, this removes a non-bonded bond and calls connect()
                            // again after 500 ms. The loop repeats until the manager is ready or
                            // disconnect() sets it to null.
                            if (blinkyManager?.isReady() == true) {
                            } else if (blinkyManager != null) {
                                Log.w("BLe AGS", "FORZANDO CONEXION REMOVE BOND: " + it.bondState)
                                if (it.bondState != BluetoothDevice.BOND_BONDED)
                                    removeConnectionBond(it.address)

                                GlobalScope.launch {
                                    delay(500)
                                    if (blinkyManager != null) connect(it.address, recvPublisher)
                                }

                            }

                            Log.w("BLe AGS", "THEN " + it.bondState)
                            if ((it.bondState == BluetoothDevice.BOND_NONE)) {
                                firstConnection = true
                            } else {
                                firstConnection = false
                            }
                        }
            } else {
                connectRequest = null
            }

            // Nothing is enqueued when the MAC was in the map but mapped to null, because
            // connectRequest was set to null just above.
            connectRequest?.enqueue()
        }
        else
        {
            Log.e("STATUS BOND","SIN DATOS REVISA")
        }

        // Returned even when the MAC was empty or unknown, so the caller gets a stream that may
        // never emit.
        return conectionPublisher
    }

    /**
     * Runs classic discovery for 1000 ms, cancels it, waits 100 ms, then asks for a bond only if
     * the device is still unbonded. It runs on GlobalScope, so it can outlive this object.
     */
    private fun feintBluetoothDeviceDiscovery(device: BluetoothDevice){
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        mBluetoothAdapter.startDiscovery()
        GlobalScope.launch {
            delay(1000)
            mBluetoothAdapter.cancelDiscovery()
            delay(100)
            if ((device.bondState == BluetoothDevice.BOND_NONE)) {
                Log.w("BLE", "Iniciando emparejamiento manual")
                device.createBond()
            }
        }
    }

    override fun disconnect() {
        // A pending request is only cancelled; the manager's disconnect path is used only when no
        // request is pending.
        if (connectRequest != null){
            connectRequest!!.cancelPendingConnection()
            Log.e("BLE", "Cancel Petitions")
        }
        else if(blinkyManager != null) {
            if (blinkyManager!!.isConnected) {
                Log.e("BLE", "disconnect")
                blinkyManager!!.disconnect()?.enqueue()
            }
        }
        // Clearing the manager stops the reconnect loop in connect() and makes the next connect()
        // build a new manager and connection subject.
        blinkyManager = null
    }

    override fun send(raw: ByteArray) {

        Log.w("", "RxBLE SEND " + raw.toHexString())

        // Silently does nothing when there is no manager, meaning before connect() or after
        // disconnect().
        blinkyManager?.sendData(raw)
    }

    override fun scan(): Observable<AGSDevice> {
        val scanner = BluetoothLeScannerCompat.getScanner()
        val settings = ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(200)
                .setUseHardwareBatchingIfSupported(false)
                .build()

        // If a scan is already running or the client is not READY, no new scan starts but the same
        // scan stream is still returned.
        if (!scannerStateLiveData.isScanning && rxBleClient.state == RxBleClient.State.READY) {
            val filters: MutableList<ScanFilter> = ArrayList()
            val mrData = mutableListOf<Byte>()

            val filter: ScanFilter = ScanFilter.Builder()
                    .setManufacturerData(89, mrData.toByteArray())
                    .build()
            filters.add(filter)

            // With a 200 ms report delay, results come mostly through onBatchScanResults, the only
            // callback that publishes AGSDevice values.
            scanner.startScan(filters,settings,scanCallback)

            scannerStateLiveData.scanningStarted()
        }

        return scanPublisher
    }

    override fun stopScan() {
        val scanner = BluetoothLeScannerCompat.getScanner()
        // Marks scanning as stopped whether or not a scan was running, which lets onScanFailed
        // restart through scan().
        scanner.stopScan(scanCallback)
        scannerStateLiveData.scanningStopped()
    }

    override var statusScan: Boolean
        get(){ return scannerStateLiveData.isScanning }
        set(scan) { scannerStateLiveData.isScanning = scan }

    override val statusConnection: Boolean
        get() { return firstConnection}

    /**
     * onScanResult only updates devicesLiveData and the found flag; it never publishes to
     * scanPublisher or fills deviceList.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            if (Utils.isLocationRequired(context) && !Utils.isLocationEnabled(context))
                Utils.markLocationNotRequired(context)

            if (!isNoise(result) && devicesLiveData.deviceDiscovered(result) ) {
                devicesLiveData.applyFilter()
                scannerStateLiveData.recordFound()
            }
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            if (results.isEmpty()) {
                return
            }
            if (Utils.isLocationRequired(context) && !Utils.isLocationEnabled(context))
                Utils.markLocationNotRequired(context)

            // Batch scans are only triggered if setReportDelay > 0.
            var refreshNeeded = false
            for (result in results) {
                // The noise check only controls the LiveData refresh; publishing below is not
                // filtered by isNoise.
                refreshNeeded = (!isNoise(result) && devicesLiveData.deviceDiscovered(result)) || refreshNeeded

                val scanRecord = result.scanRecord
                var data: ByteArray? = null
                if (scanRecord != null && scanRecord.getManufacturerSpecificData(89) != null) {
                    val bytes = scanRecord.bytes
                    if (bytes != null) {
                        // Take the raw advertisement from index 4 up to the length held in the first byte
                        val end = bytes[0].toInt()
                        // For example, with bytes[0] = 20 and a 62-byte record this takes indices
                        // 4 to 20, 17 bytes. If the first byte is below 4, including negative byte
                        // values, the range is empty and an empty advert is still published.
                        if (end < bytes.size) {
                            data = bytes.sliceArray(4..end)
                        }
                    }
                }

                if (data != null) {

                    var device: AGSDevice

                    // calculateSignalLevel with 5 levels maps the RSSI onto 0 to 4.
                    device = AGSDevice(
                            name = result.device?.name ?: "" ,
                            mac = result.device.address,
                            level = WifiManager.calculateSignalLevel(result.rssi, 5),
                            advert = data,
                            deviceType = DevicesTypeHex.TYPE_NONE
                    )

                    // Later scans overwrite the entry for the same MAC, so connect() uses the most
                    // recent BluetoothDevice.
                    deviceList.put(result.device.address, result.device)
                    scanPublisher.onNext(device)
                }
            }
            if (refreshNeeded) {
                devicesLiveData.applyFilter()
                scannerStateLiveData.recordFound()
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Log.e("ScannerViewModel", "Scanning failed with code $errorCode")
            // Restart the scan when the application could not be registered.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                // stopScan() clears the scanning flag first; without it, scan() would see
                // isScanning and skip the restart.
                stopScan()
                scan()
            }
        }
    }

    /**
     * Checks run in order and stop at the first match: not connectable, RSSI below -80 dBm, a
     * beacon, then AirDrop.
     */
    private fun isNoise(result: ScanResult): Boolean {
        if (!result.isConnectable) {
            // Ignore non connectable devices.
            return true
        }
        if (result.rssi < -80) {
            // Ignore devices with very weak signal.
            return true
        }
        if (FilterUtils.isBeacon(result)) {
            return true
        }
        return FilterUtils.isAirDrop(result)
    }

}
