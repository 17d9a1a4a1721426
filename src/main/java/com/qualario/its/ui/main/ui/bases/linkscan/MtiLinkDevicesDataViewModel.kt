/*
 * Keeps an on-screen list of the devices linked to the currently connected MTi S or iON unit. On
 * creation it takes the app's BLE connection, subscribes to its response stream and then requests
 * the linked-device lists for the connected device's family. List responses are merged into the
 * adapter without duplicates. Any non-null response clears the downloading flag, while an ack
 * starts a new update cycle. update clears the list, raises the flag and re-sends the requests,
 * and the subscription is kept under the device MAC until onCleared.
 */
package com.qualario.its.ui.main.ui.bases.linkscan

import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.ui.main.adapters.DevicesListLinkedAdapter
import com.qualario.its.utils.Logger
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.LinkedDevicesRequestIon
import com.qualario.itslib.mdt3.request.ion.LinkedIonDevicesThirdRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesRequest
import com.qualario.itslib.mdt3.request.mti.LinkedDevicesThirdRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.LinkedDevicesThirdResponseIon
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesResponse
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesThirdResponse
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.onlineReport.models.DeviceLink

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MtiLinkDevicesDataViewModel : ViewModel(), KoinComponent {
    private val logger: Logger by inject()

    private val app: App by inject()
    var disconnected = MutableLiveData<Boolean>()
    /**
     * Holds the response subscription, keyed by the connected device's MAC; onCleared calls
     * removeAll on it.
     */
    val disposables = HashMapCompositeDisponsable()
    /**
     * Its devices list is the merged result: update empties it and setDeviceListLinked appends to
     * it.
     */
    val devicesConnectedAdapter = DevicesListLinkedAdapter()
    /**
     * Posted true whenever an ack arrives from either device family.
     */
    var succesfullLink = MutableLiveData<Boolean>()
    val nameDeviceConnected = MutableLiveData<String>()

    /**
     * Starts false because init sends requests without raising it; only update sets it true.
     */
    val downloading =
        MutableLiveData<Boolean>(false)

    init {
        // With no active connection nothing is subscribed or requested and no name is posted.
        val mainActivityViewModel = app.bleConnection

        if (mainActivityViewModel != null) {
            val typeDeviceConnected: DevicesTypeHex = mainActivityViewModel.deviceType

            // Subscribing before sending puts the handler in place for the replies to these first
            // requests.
            responseSubscribe(mainActivityViewModel)
            sendRequest(mainActivityViewModel, typeDeviceConnected)

            if (typeDeviceConnected === DevicesTypeHex.TYPE_MTIS) {
                // The device name should have at least two space-separated words, or "MTi S " is
                // shown.
                // The second word is shown, so "A B" gives "MTi S B".
                val nameDevice = app.deviceMti?.name?.split(" ")?.getOrNull(1) ?: ""
                nameDeviceConnected.postValue("MTi S $nameDevice")
            } else {
                // If either the iON device or its ionDevice is null, the template prints the null,
                // giving "iON null".
                val nameDevice = app.getDeviceIon()?.ionDevice?.id
                nameDeviceConnected.postValue("iON $nameDevice")
            }
        }
    }

    private fun sendRequest(
        mainActivityViewModel: IBleConnection,
        typeDeviceConnected: DevicesTypeHex,
    ) {
        // Device types other than MTi S and iON get no request, so the list stays empty.
        when (typeDeviceConnected) {
            DevicesTypeHex.TYPE_MTIS -> {
                sendRequestMTi(mainActivityViewModel)
            }
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIOn(mainActivityViewModel)
            }
            else -> {
                // NO HARE NADA
            }
        }
    }

    private fun sendRequestIOn(mainActivityViewModel: IBleConnection) {
        // Two requests are sent in order: the linked-devices list first, then the third list
        // request.
        send(mainActivityViewModel, LinkedDevicesRequestIon())
        send(mainActivityViewModel, LinkedIonDevicesThirdRequest())
    }

    /**
     * The request's static type selects the overload: IonRequest goes to sendIonQuery and
     * MTiRequest to sendMtiQuery.
     */
    private fun send(
        mainActivityViewModel: IBleConnection,
        request: IonRequest,
    ) = mainActivityViewModel.sendIonQuery(request)

    private fun sendRequestMTi(mainActivityViewModel: IBleConnection) {
        send(mainActivityViewModel, LinkedDevicesRequest())
        send(mainActivityViewModel, LinkedDevicesThirdRequest())
    }

    private fun send(
        mainActivityViewModel: IBleConnection,
        request: MTiRequest,
    ) = mainActivityViewModel.sendMtiQuery(request)

    private fun responseSubscribe(mainActivityViewModel: IBleConnection) {
        mainActivityViewModel.responseSucriber
            .subscribe(
                {
                    if (it != null) {
                        logger.d("frame40Response = $it")

                        // Both MTi list replies and the iON third-list reply are merged the same
                        // way, each into the same adapter list.
                        if (it is LinkedDevicesResponse) {
                            logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                            setDeviceListLinked(it.listDevices)
                            downloading.value = false
                        }
                        // This reset runs after every type check, so any non-null response clears
                        // the flag, not just list replies.
                        downloading.value = false
                        if (it is LinkedDevicesThirdResponse) {
                            logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                            setDeviceListLinked(it.listDevices)
                            downloading.value = false
                        }
                        downloading.value = false
                        if (it is LinkedDevicesThirdResponseIon) {
                            logger.d("Num de dispositivos conectados = ${it.numDevices.toInt()} | Link Device version = ${it.listDevices} }")
                            setDeviceListLinked(it.listDevices)
                            downloading.value = false
                        }
                        downloading.value = false
                        // An ack re-runs update for its family, which clears the list and sets
                        // downloading true after the resets above, so the flag stays up until a
                        // reply or the timeout clears it.
                        if (it is AckResponseMTi) {
                            succesfullLink.postValue(true)
                            update(DevicesTypeHex.TYPE_MTIS)
                        }
                        if (it is AckResponseIon) {
                            succesfullLink.postValue(true)
                            update(DevicesTypeHex.TYPE_ION)
                        }
                        val errorFrameResponse: NackResponse? = if (it is NackResponse) it else null

                        errorFrameResponse?.let {
                            val requestCmdHextoString =
                                it.requestCmd
                            val errorCodeHextoString = it.errorCode
                        }
                    }
                },
                { logger.d("frameSubject error $it") },
            ).let {
                // Keying by MAC ties this subscription to the connected device for the later
                // removeAll.
                disposables.add(mainActivityViewModel.deviceMac, it)
            }
    }

    fun update(typeDevices: DevicesTypeHex) {
        // The list is cleared even when there is no connection, and the timeout below is still
        // scheduled.
        devicesConnectedAdapter.devices.clear()
        devicesConnectedAdapter.notifyDataSetChanged()
        downloading.value = true

        val mainActivityViewModel = app.bleConnection

        if (mainActivityViewModel != null) {
            when (typeDevices) {
                DevicesTypeHex.TYPE_MTIS -> {
                    sendRequestMTi(mainActivityViewModel)
                }
                DevicesTypeHex.TYPE_ION -> {
                    sendRequestIOn(mainActivityViewModel)
                }
                else -> {
                    // no hago nada
                }
            }
        }
        // Handler() binds to the calling thread's Looper, so update must run on a thread that has
        // one. After 7000 ms the flag is cleared only if no device arrived. If devices did arrive,
        // the responses have already set the flag.
        Handler().postDelayed({
            if (devicesConnectedAdapter.devices.size == 0) {
                downloading.value = false
            }
        }, 7000)
    }

    fun update() {
        val mainActivityViewModel = app.bleConnection

        if (mainActivityViewModel != null) {
            // Re-requests for whichever family the current connection reports.
            update(mainActivityViewModel.deviceType)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.removeAll()
    }

    // Adds only devices whose type and id are not already listed
    private fun setDeviceListLinked(deviceList: ArrayList<DeviceLink>) {
        // Each incoming device is checked against the list as it grows. With (A,1) listed and
        // incoming [(A,1),(B,1),(B,1)], only one (B,1) is added, because the second copy matches
        // the first one just appended.
        for (newDevice in deviceList) {
            var exist = false
            for (deviceVisibleOnList in devicesConnectedAdapter.devices) {
                // Once a match is found, later comparisons are skipped, though the inner loop
                // still runs to its end.
                if (!exist) {
                    if ((deviceVisibleOnList.typeDevices == newDevice.typeDevices) &&
                        (deviceVisibleOnList.idDevice == newDevice.idDevice)
                    ) {
                        exist = true
                    }
                }
            }

            if (!exist) {
                devicesConnectedAdapter.devices.add(newDevice)
                // The adapter is notified once per device added, not once per batch.
                devicesConnectedAdapter.notifyDataSetChanged()
            }
        }
    }
}
