/*
 * Opens a BLE connection to the device stored on the application object as soon as the view model
 * is created, and turns its connection states into LiveData for the screen. The init block builds
 * the connection and subscribes to its state stream before connecting, then stores it on the app,
 * where the serial number and type getters read it. The state handler retries failed connects a
 * few times, then unpairs and closes the device. The subscription is held both in a map keyed by
 * MAC and in stateDisposable, and onCleared disposes both.
 */
package com.qualario.its.ui.connection.ion.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionION
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.handler.unpairDevice
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.hexToByteArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConnectionIonViewModel: ViewModel(), KoinComponent {

    val logger by inject<Logger>()

    val app by inject<App>()

    private val preferences by inject<Preferences>()

    private val database by inject<ItsRoomDatabase>()

    /**
     * Holds the last delivered state; the LoginOk branch compares against it to detect a
     * transition.
     */
    var statusConnection = MutableLiveData<BLEConnectionState>()

    private val disposables = HashMapCompositeDisponsable()

    private var stateDisposable: Disposable? = null

    var text = MutableLiveData<String>()

    var connecting=MutableLiveData<Boolean>()
    var connected=MutableLiveData<Boolean>()

    /**
     * Counts ConnectErr reconnect attempts for this view model; nothing shown resets it.
     */
    var retry: Int=0

    private fun stateSubscribe(bleConnectionIon: IBleConnection) {
        // Updates run on the main thread; postValue applies asynchronously, so
        // statusConnection.value is the last value delivered.
        val disposable= bleConnectionIon.stateSubjectAGS.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { v: BLEConnectionState? ->
                when (v) {
                    BLEConnectionState.Disconnect -> {
                        statusConnection.postValue(v)
                    }

                    BLEConnectionState.Connecting -> {
                        statusConnection.postValue(v)
                    }

                    BLEConnectionState.ConnectOk -> {
                        statusConnection.postValue(v)
                        logger.d("ConnectOk")
                    }

                    BLEConnectionState.LoginOk -> {
                        // Only a change into LoginOk updates connecting and connected; repeated
                        // LoginOk emissions just re-post the status.
                        if(statusConnection.value!=v){
                            logger.d("LoginOk")
                            connecting.postValue(false)
                            connected.postValue(true)
                        }
                        statusConnection.postValue(v)
                    }

                    BLEConnectionState.LoginErr -> {
                        logger.d("LoginErr")
                        connecting.postValue(false)
                        connected.postValue(false)
                        statusConnection.postValue(v)
                    }

                    BLEConnectionState.ConnectErr -> {
                        // Retry a few times before giving up and removing the bond
                        if(retry<=3){
                            // With retry starting at 0, errors at retry 0, 1, 2 and 3 each trigger
                            // a reconnect, so four reconnects happen; the fifth ConnectErr, at
                            // retry 4, gives up.
                            retry++
                            bleConnectionIon.connect()
                        }else{
                            statusConnection.postValue(v)
                            logger.d("ConnectErr: ")
                            connecting.postValue(false)
                            connected.postValue(false)
                            // Removes the system bond for this MAC before closing the connection.
                            removeConnectionBond(bleConnectionIon.deviceMac)
                            bleConnectionIon.close()
                        }

                    }

                    BLEConnectionState.TryingAgain -> {
                        statusConnection.postValue(v)
                        logger.d("TryingAgain: ")
                    }

                    else -> {
                    }
                }
            }
        ) { error ->
            logger.d("stateSubject error " + error)
        }
        // A blank MAC leaves the subscription out of the map, so stateDisposable is the only
        // handle onCleared can dispose it through.
        if (!bleConnectionIon.deviceMac.isNullOrBlank()) {
            disposables.add(bleConnectionIon.deviceMac, disposable)
        }
        stateDisposable = disposable
    }

    override fun onCleared() {
        closeAll()
        stateDisposable?.dispose()
        super.onCleared()
    }

    init {
        closeAll()
        val mac= app.deviceIon?.mac ?: ""
        connecting.postValue(true)
        app.deviceIon?.ionDevice?.let { ionDevice ->
            val ble1= BLEConnectionION(
                mac,
                hexToByteArray(preferences.key),
                ionDevice.id,
                ionDevice.type
            )
            // Subscribing before connect() lets the handler receive states from the start of the
            // attempt.
            stateSubscribe(ble1)
            ble1.connect()
            app.bleConnection = ble1
        }
    }

    /**
     * Declared after init, so this is assigned once the connection setup has run.
     */
    val allThermograph: LiveData<List<Thermographs>> =
        database.thermographsDao().getThermographs().asLiveData()

    fun getDeviceSerialnumber():String{
        // Yields "0" when no connection is stored.
        return (app.bleConnection?.serialNumber ?: 0).toString()
    }

    fun getNameTipeDevice():String{
        return app.bleConnection?.deviceType?.nameDevice ?:""
    }

    /**
     * Disposes every subscription registered by MAC; stateDisposable is disposed separately in
     * onCleared.
     */
    fun closeAll(){
        disposables.removeAll()
    }

    @SuppressLint("MissingPermission")
    private fun removeConnectionBond(deviceMac: String?) {
        try {
            // Unpairs only the first bonded device whose address contains the MAC; any exception,
            // such as from a missing adapter, is swallowed.
            BluetoothAdapter.getDefaultAdapter().bondedDevices.forEach {
                if (deviceMac != null && it.address.contains(deviceMac)) {
                    unpairDevice(it)
                    return
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

}
