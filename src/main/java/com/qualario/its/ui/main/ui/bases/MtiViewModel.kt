/*
 * Watches the BLE connection's state stream on the main thread and sets the disconnected flag when
 * the link drops or fails to connect. The subscription is made once in the constructor, and only
 * if the app holds a connection at that moment. It is kept under the device MAC so onCleared can
 * dispose it.
 */
package com.qualario.its.ui.main.ui.bases

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.utils.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MtiViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()

    var disconnected = MutableLiveData<Boolean>()
    var deviceTermotel = MutableLiveData(false)
    var disconnectedByUser = MutableLiveData(false)
    private val disposables = HashMapCompositeDisponsable()

    init {

        app.bleConnection?.let { bleConnection ->

            val stateSubscriber = bleConnection.stateSubjectAGS
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( { connectionState ->

                        connectionState?.let {

                            when (connectionState) {
                                BLEConnectionState.Disconnect -> {
                                    // Disconnect and ConnectErr both post true, and other states
                                    // leave the value alone, so this class never resets it to
                                    // false.
                                    disconnected.postValue(true)
                                }
                                BLEConnectionState.ConnectErr -> {
                                    disconnected.postValue(true)
                                }
                                else -> {
                                }
                            }
                        }
                    }) { error ->
                        logger.d("stateSubject error $error")
                    }

            // The subscription is stored under the connection's MAC, and removeAll in onCleared
            // disposes it.
            disposables.add(app.bleConnection!!.deviceMac, stateSubscriber)
        }
    }

    override fun onCleared() {
        // Disposing first stops state events from posting into a view model that is being cleared.
        disposables.removeAll()
        super.onCleared()
    }

}
