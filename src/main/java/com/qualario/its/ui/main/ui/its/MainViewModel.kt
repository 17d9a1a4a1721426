/*
 * Exposes loss of the BLE link to the UI as a LiveData flag. On creation it subscribes, on the
 * main thread, to the state stream of the ITS connection held by the injected App. It posts true
 * to disconnected on Disconnect or ConnectErr, and only logs other states and stream errors. The
 * subscription is stored under the device MAC and released in onCleared.
 */
package com.qualario.its.ui.main.ui.its

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.utils.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainViewModel : ViewModel(), KoinComponent {
    private val logger : Logger by inject()
    private val app            : App by inject()
    var disconnected = MutableLiveData<Boolean>()
    private val disposables         = HashMapCompositeDisponsable()

    init {
        // If the App has no ITS connection or no state stream, the safe calls skip subscribing and
        // disconnected never gets a value.
        app.bleConnectionIts?.stateSubjectAGS?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                {
                    when (it) {
                        BLEConnectionState.Disconnect -> {
                            logger.d("Disconnect")
                            disconnected.postValue(true)
                        }
                        BLEConnectionState.ConnectErr -> {
                            logger.d("ConnectErr")
                            disconnected.postValue(true)
                        }
                        else -> {
                        }
                    }
                },
                {
                    logger.d("stateSubject error $it")
                })?.let { disposables.add(app.bleConnectionIts!!.deviceMac, it) }
    }

    override fun onCleared() {
        // Drops the state subscription before the ViewModel goes away, so the stream stops posting
        // to it.
        disposables.removeAll()
        super.onCleared()
    }
}
