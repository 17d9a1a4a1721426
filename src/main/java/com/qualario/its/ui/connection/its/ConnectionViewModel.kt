package com.qualario.its.ui.connection.its

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.handler.BLEConnectionITS
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.server.Companies
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toHexString

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Starts a BLE connection to the device held in app.deviceIts as soon as it is created, and turns
 * the connection's state stream into LiveData that a screen can observe for status text and
 * connecting or connected flags.
 */
class ConnectionViewModel : ViewModel(),KoinComponent {
    private val logger: Logger by inject()
    val app: App by inject()
    private val preferences: Preferences by inject()
    private val thermographRepository: ThermographRepository by inject()
    private val disposables = HashMapCompositeDisponsable()
    /**
     * Status text for the user; only set from the state subscription, which runs on the main
     * thread, so direct .value assignment is allowed there.
     */
    var statusConnection = MutableLiveData<String>()
    /**
     * Receives either the key as hex text or the literal "ERROR_KEY" when the repository returns
     * null or an empty string.
     */
    var keyFound = MutableLiveData<String>()
    var connecting = MutableLiveData<Boolean>()
    var connected = MutableLiveData<Boolean>()
    var notPermited = MutableLiveData<Boolean>(false)

     /**
      * Never assigned or read in this class.
      */
     var allCompanies: List<Companies> = arrayListOf()
     init{
         // Falls back to an empty string when there is no device or MAC.
         val address = app.deviceIts?.mac?:""
         // Developer companies connect directly with the stored key; others fetch it from the server first
         if(preferences.developerCompanie){
             connecting.postValue(true)
             // If there is no itsDevice, nothing connects, yet connecting has already been set to
             // true.
             app.deviceIts?.itsDevice?.let { device ->
                 BLEConnectionITS(
                     mac=address,
                     key=preferences.key.hexToByteArray(),
                     device.id,
                     device.type
                 ).also {
                     // Subscribing before connect() is called means the Connecting state can reach
                     // statusConnection.
                     stateSubscribe(it)
                     it.connect()
                     // Kept on the app so forceDisconnected and other screens can reach the same
                     // connection.
                     app.bleConnectionIts = it
                 }
             }
         }else {
             app.deviceIts?.itsDevice?.id.apply {
                 // A missing device id is sent to the repository as -1.
                 getKeyProbe(this ?: -1)
             }
             connecting.postValue(true)
         }
     }
    fun getKeyProbe(serialNumber : Int) {
        // The network call runs on the IO dispatcher, so results go out through postValue rather
        // than value.
        viewModelScope.launch(Dispatchers.IO) {
            val res: String? = thermographRepository.getKeyiTS(serialNumber)
            if (!res.isNullOrEmpty()) {
                // Kotlin's toByteArray uses UTF-8, so each character of the returned string
                // becomes bytes that are then written out as hex.
                keyFound.postValue(res.toByteArray().toHexString())
            } else
                keyFound.postValue("ERROR_KEY")
        }
    }
    /**
     * Builds and starts a connection with the given hex key, in the same way as the developer path
     * in init, but reads the MAC with !! instead of using a fallback.
     */
    fun searchItsToInsert(numSerie: Int, keyProbe :String){
        val dr: ByteArray = keyProbe.hexToByteArray()
        app.deviceIts?.itsDevice?.let{device ->
            BLEConnectionITS(
                mac=app.deviceIts?.mac!!,
                key=dr,
                device.id,
                device.type
            ).also {
                stateSubscribe(it)
                it.connect()
                app.bleConnectionIts = it
            }
        }
    }
    @SuppressLint("SetTextI18n", "CheckResult")
    private fun stateSubscribe(bleConnectionIts: IBleConnection) {
        val name = app.deviceIts?.name?:"iTS"
        // The subscription is stored under the device MAC, so onCleared can dispose of it.
        disposables.add(bleConnectionIts.deviceMac,bleConnectionIts.stateSubjectAGS
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { state: BLEConnectionState? ->
                    when (state) {
                        // Only logs; the connecting and connected flags keep their last values.
                        BLEConnectionState.Disconnect -> {
                            logger.d("Disconnect")
                        }
                        BLEConnectionState.Connecting -> {
                            statusConnection.value="${app.applicationContext.getString(R.string.connecting_with)} $name..."
                        }
                        BLEConnectionState.ConnectOk -> {
                            logger.d("ConnectOk")
                            statusConnection.value="${app.applicationContext.getString(R.string.authenticating)} ..."
                        }
                        BLEConnectionState.LoginOk -> {
                            logger.d("LoginOk")
                            statusConnection.value=app.applicationContext.getString(R.string.authenticated)
                            // Login is the point at which the connection counts as usable, so the
                            // connecting spinner ends here and not at ConnectOk.
                            connecting.postValue(false)
                            connected.postValue(true)
                        }
                        BLEConnectionState.LoginErr -> {
                            logger.d("LoginErr")
                            statusConnection.value=app.applicationContext.getString(R.string.authentication_error)
                            connecting.postValue(false)
                            connected.postValue(false)
                        }
                        BLEConnectionState.ConnectErr -> {
                            // Ends in the same way as LoginErr, so an observer cannot tell the two
                            // failures apart from the flags alone.
                            connecting.postValue(false)
                            connected.postValue(false)
                            statusConnection.value=app.applicationContext.getString(R.string.device_no_connected)
                        }
                        else -> {
                        }
                    }
                },
                { e: Throwable ->
                    logger.d("stateSubject error $e")
                }
            ))
    }
    fun forceDisconnected() {
        // Does nothing if no connection has been stored on the app.
        app.bleConnectionIts?.close()
    }

    override fun onCleared() {
        // Disposes of the state subscriptions, so that a cleared ViewModel no longer updates its
        // LiveData.
        disposables.removeAll()
        super.onCleared()
    }

}
