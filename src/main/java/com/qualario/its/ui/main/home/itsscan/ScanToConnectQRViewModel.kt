/*
 * Finds a wireless probe by serial number and prepares a BLE connection to it. getKeyProbe fetches
 * the probe key on an IO coroutine and posts it to keyFound. searchItsToInsert then takes that hex
 * key, scans advertisements for the matching device, stores the device and a new BLEConnectionITS
 * on App, and reports the outcome through found. stopScan ends the scan and runs when the view
 * model is cleared.
 */
package com.qualario.its.ui.main.home.itsscan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionITS
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBLEHandler
import com.qualario.its.model.server.Companies
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.utils.Preferences
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.toHexString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ScanToConnectQRViewModel : ViewModel(), KoinComponent {
    val app by inject<App>()
    private val thermographRepository: ThermographRepository by inject()
    val preferences by inject<Preferences>()

    private val scanDisponsables = HashMapCompositeDisponsable()
    /**
     * The BLE handler is requested with the wireless probe type number as its Koin parameter.
     */
    private val blHandler: IBLEHandler by inject { parametersOf(DevicesTypeHex.TYPE_WIRELESS_PROBE.num) }

    var text = MutableLiveData<String?>()
    var keyFound = MutableLiveData<String?>()
    var connecting = MutableLiveData<Boolean?>()
    var found = MutableLiveData<Boolean?>()
    var allCompanies: List<Companies> = ArrayList()

    fun getKeyProbe(serialNumber: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val keyProbe = thermographRepository.getKeyiTS(serialNumber)
            // The repository call runs every time, but for a developer company its result is
            // ignored and the stored preference key is posted.
            if (preferences.developerCompanie) {
                keyFound.postValue(preferences.key)
            } else {
                if (keyProbe != null && keyProbe.isNotEmpty()) {
                    // The key is hex-encoded here so that searchItsToInsert can turn it back into
                    // bytes with hexToByteArray; a null or empty result posts "ERROR_KEY" instead.
                    keyFound.postValue(keyProbe.toByteArray().toHexString())
                } else {
                    keyFound.postValue("ERROR_KEY")
                }
            }
        }
    }


    /**
     * The scan keeps running after a match, so each further matching advertisement repeats the
     * subscriber; if nothing matches within 60 seconds, the timeout error posts found = false.
     */
    fun searchItsToInsert(numSerie: Int, keyProbe: String) {
        var deviceMac = ""
        scanDisponsables.add(deviceMac, blHandler.scan()
            .observeOn(Schedulers.io())
            .filter { device ->
                ItsDevice.fromRaw(device.advert)?.also { device.itsDevice = it }
                // Parsing stores itsDevice on the scanned device as a side effect, and unparsable
                // adverts are dropped here, so the later filters and the subscriber can read
                // itsDevice.
                device.itsDevice != null
            }.filter { it.advert.toHexString().substring(0, 2) == "09" }
            .filter { it.itsDevice.id == numSerie }
            .doOnTerminate {
            }
            .timeout(60000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ device ->
                deviceMac = device.mac.toString()

                app.deviceIts = device

                val mac = app.deviceIts?.mac ?: ""
                val key = keyProbe.hexToByteArray()
                app.deviceIts?.itsDevice?.let { itsDevice ->
                    val btleConnectionIts = BLEConnectionITS(mac, key, itsDevice.id, itsDevice.type)
                    // postValue delivers on the main thread only after this callback returns, so
                    // observers already see bleConnectionIts set.
                    found.postValue(true)
                    app.bleConnectionIts = btleConnectionIts
                }
            }, {
                // A timeout or any other scan error reports found = false.
                found.postValue(false)
            })
        )
    }

    fun stopScan(){
        // The subscription is disposed before the handler's scan is stopped.
        scanDisponsables.removeAll()
        blHandler.stopScan()
    }

    override fun onCleared() {
        stopScan()
        super.onCleared()
    }

}
