/*
 * Connects to the MTi device stored in App over BLE and turns the connection's state stream into
 * LiveData for the UI. On construction it builds a BLEConnectionMTi from the stored MAC, the hex
 * key in Preferences and the device id and type. It then subscribes to the connection's states,
 * starts connecting and registers the connection with App. Each state sets the status text and the
 * connecting/connected flags, and clearing the view model disposes the subscription.
 */
package com.qualario.its.ui.connection.mti.connection

import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.handler.BLEConnectionMTi
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.hexToByteArray

import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConnectionMtiViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()
    private val preferences: Preferences by inject()
    /**
     * Holds the state subscription under the device MAC (see stateSubscribe), so onCleared can
     * dispose it with removeAll.
     */
    private val disposables = HashMapCompositeDisponsable()

    var textStatusConnection: MutableLiveData<String> = MutableLiveData()
    var connecting: MutableLiveData<Boolean> = MutableLiveData()
    var connected: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<Boolean> = MutableLiveData()

    init{
        val mac = app.getDeviceMti()?.mac ?: ""
        connecting.postValue(true)
        val mtiDevice = app.getDeviceMti()?.mtiDevice
        // With no stored mtiDevice no connection is made, and connecting stays true because no
        // state ever arrives.
        if (mtiDevice != null) {
            val bleConnectionMti = BLEConnectionMTi(mac, hexToByteArray(preferences.key),
                mtiDevice.id, mtiDevice.type)
            // Subscribing before connect() lets the states that connect() produces reach the
            // handlers below.
            stateSubscribe(bleConnectionMti)
            bleConnectionMti.connect()
            app.setBleConnection(bleConnectionMti)
        }
    }

    /**
     * Only the state subscription is disposed here; the connection object stays registered in App.
     */
    override fun onCleared() {
        super.onCleared()
        logger.d("ConnectionViewModel onCleared")
        disposables.removeAll()
    }

    private fun stateSubscribe(bleConnectionMti: IBleConnection){
        val name = app.getDeviceMti()?.name ?: "MTi"
        // observeOn(mainThread) lets each branch assign .value directly, which LiveData only
        // allows on the main thread.
        val subscribe = bleConnectionMti.stateSubjectAGS
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({bleConnectionState ->
                if(bleConnectionState != null)
                    // A null state is skipped, and states without a branch fall into the empty
                    // else.
                    when(bleConnectionState){
                        BLEConnectionState.Disconnect ->{
                            logger.d("Disconnect")
                        }
                        BLEConnectionState.ConnectOk -> {
                            logger.d("ConnectOk")
                            textStatusConnection.value = app.applicationContext.getString(R.string.authenticating) + " ..."
                        }
                        BLEConnectionState.Connecting -> {
                            textStatusConnection.value = app.applicationContext.getString(R.string.connecting_with) + " " + name + "..."
                            // Give up and close the connection if it is not established within 10 seconds
                            Handler().postDelayed({
                                // A connected value that is still null counts as not connected.
                                // The check runs 10000 ms after Connecting, and only LoginOk sets
                                // connected to true.
                                if(!(connected.value ?: false)){
                                    textStatusConnection.value = app.applicationContext.getString(R.string.device_no_connected)
                                    // Closes only if App still holds this same connection object,
                                    // so a newer connection registered in the meantime is left
                                    // open.
                                    app.getBleConnection()?.takeIf { it === bleConnectionMti }?.close()
                                    connecting.postValue(false)
                                    connected.postValue(false)
                                }
                            }, 10000)
                        }
                        BLEConnectionState.LoginOk -> {
                            logger.d("LoginOk")
                            textStatusConnection.value = app.applicationContext.getString(R.string.authenticated)
                            connecting.postValue(false)
                            connected.postValue(true)
                        }
                        BLEConnectionState.LoginErr -> {
                            logger.d("LoginErr")
                            textStatusConnection.value = app.applicationContext.getString(R.string.authentication_error)
                            connecting.postValue(false)
                            connected.postValue(false)
                        }
                        BLEConnectionState.ConnectErr -> {
                            textStatusConnection.value = app.applicationContext.getString(R.string.device_no_connected)
                            connecting.postValue(false)
                            connected.postValue(false)
                        }
                        else -> {}
                    }
            }, { th: Throwable? ->
                logger.d("stateSubject error $th")
            })
        // The key comes from the connection's deviceMac, so a second subscription for the same MAC
        // shares its entry in the map.
        disposables.add(bleConnectionMti.deviceMac, subscribe)
    }

    /**
     * When no device is stored, toString() on the null MAC returns the text "null" rather than
     * failing.
     */
    fun getMac(): String{
        return app.getDeviceMti()?.mac.toString()
    }

}
