/*
 * Drives two BLE flows from stored company and device data. The link flow builds a request from
 * the last connected device's type, its id and a company key taken from the Room-backed lists,
 * then sends it as an MTi or ION query. The location flow scans for one ITS device by serial and
 * opens a BLEConnectionITS with its company's key. After login it sends a SetLocationRequest,
 * whose ACK or NACK is reported through locationUpdated. Key lookups read allCompanies and
 * allThermograph synchronously, and onCleared releases every Rx subscription.
 */
package com.qualario.its.ui.main.scanner

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.qualario.its.App
import com.qualario.its.handler.BLEConnectionITS
import com.qualario.its.handler.BLEConnectionState
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBLEHandler
import com.qualario.its.handler.IBleConnection
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.repository.CompaniesRepository
import com.qualario.its.repository.ThermographRepository
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.Logger
import com.qualario.its.utils.Preferences
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.its.utils.extensions.md5
import com.qualario.itslib.crc16
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.toHexString
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.LinkNewDeviceRequestIon
import com.qualario.itslib.mdt3.request.its.ItsRequest
import com.qualario.itslib.mdt3.request.its.SetLocationRequest
import com.qualario.itslib.mdt3.request.mti.LinkNewDeviceRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.NackResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ConfirmQrCodeToLinkViewModel : ViewModel(), KoinComponent {
    private val app by inject<App>()
    private val database by inject<ItsRoomDatabase>()
    private val companiesRepository by inject<CompaniesRepository>()
    private val thermographRepository by inject<ThermographRepository>()

    /**
     * Set to true by the post-login observer when the ITS connection reports Disconnect or
     * ConnectErr.
     */
    var disconnected = MutableLiveData<Boolean>()
    /**
     * True once a non-empty key is found and the link request goes out; false when the key comes
     * out empty.
     */
    var dispositivoReconocido = MutableLiveData<Boolean>()
    /**
     * True after an ACK to SetLocationRequest; false after its NACK, a scan error, or a scan
     * timeout that comes before any success.
     */
    val locationUpdated = MutableLiveData<Boolean>()
    var locationNew = MutableLiveData<String>()
    val frameSubject: PublishSubject<Frame40Response> = PublishSubject.create()

    private val preferences: Preferences by inject()
    /**
     * Built with the wireless-probe type number as its Koin parameter; its scan() feeds startScan.
     */
    private val blHandler by inject<IBLEHandler> { parametersOf(DevicesTypeHex.TYPE_WIRELESS_PROBE.num) }
    private val logger by inject<Logger>()
    private var scanDisponsables = HashMapCompositeDisponsable()
    private val disposables = CompositeDisposable()
    /**
     * Mirrors ITS connection states except LoginOk, which starts the location update instead.
     */
    val statusConectionIts = MutableLiveData<BLEConnectionState>()
    val thermographUpdate = MutableLiveData(false)

    /**
     * asLiveData collects the DAO flow only while there is an active observer, so value stays null
     * until the first emission; the !! reads below depend on it.
     */
    val allCompanies: LiveData<List<Companies>> =
        database.companiesDao().getCompanies().asLiveData()
    val allThermograph: LiveData<List<Thermographs>> =
        database.thermographsDao().getThermographs().asLiveData()

    /**
     * Payload order is device type part, device id part, the literal FF, then the key.
     */
    private fun sendRequestLinked() {
        val lastDevice =
            LocalPreferences.LAST_DEVICE_CONNECTED.toInt().decimalAHexadecimalPad(6)
        val devicesType = LocalPreferences.LAST_DEVICE_TYPE_CONNECTED.toInt()
        val keyRequest =
            if (LocalPreferences.DEVICE_TERMOTEL) "a"
            else {
                logger.d("Preferences.licenseOkDate = ${preferences.databaseDate}")
                // When the local database needs an update the key is empty, so nothing is sent and
                // dispositivoReconocido becomes false.
                if (preferences.needUpdateDatabase()) {
                    print("test")
                    ""
                } else {
                    // An unknown thermograph or company gives empty text, and a company without a
                    // password gives null; both become empty here.
                    getKeyBle() ?: ""
                }
            }

        if (keyRequest.isEmpty()) {
            dispositivoReconocido.postValue(false)
        } else {
            val fullRequest = devicesType.decimalAHexadecimalPad(2) + lastDevice + "FF" + keyRequest

            fun sendMti(bleConnection: IBleConnection) {
                if (LocalPreferences.DEVICE_TERMOTEL) {
                    send(bleConnection, LinkNewDeviceRequest(devicesType.decimalAHexadecimalPad(2) + lastDevice + "FF"))
                } else {
                    send(bleConnection, LinkNewDeviceRequest(fullRequest))
                }
            }
            fun sendIon(bleConnection: IBleConnection) {
                send(bleConnection, LinkNewDeviceRequestIon(fullRequest))
            }

            // Posted before the connection check, so it is true even when app.bleConnection is
            // null or is neither MTIS nor ION and nothing is sent.
            dispositivoReconocido.postValue(true)
            app.bleConnection?.let {
                when (it.deviceType) {
                    DevicesTypeHex.TYPE_MTIS -> sendMti(it)
                    DevicesTypeHex.TYPE_ION -> sendIon(it)
                    else -> Unit
                }
            }
        }
    }

    private fun getKeyBle(): String? {
        // The first thermograph whose id and type equal the stored last-device values decides the
        // key.
        allThermograph.value!!.forEach {
            if (it.id == LocalPreferences.LAST_DEVICE_CONNECTED.toInt() &&
                LocalPreferences.LAST_DEVICE_TYPE_CONNECTED.toInt() == it.type
            ) {
                return checkCompany(it.companyId)
            }
        }
        return ""
    }

    private fun getKeyBle(numSerie: Int): String? {
        allThermograph.value!!.forEach {
            // Only records whose type is 9 are accepted for a scanned serial.
            if (it.id == numSerie && 9 == it.type) {
                return checkCompany(it.companyId)
            }
        }
        return ""
    }

    private fun checkCompany(companyId: String): String? {
        allCompanies.value!!.forEach { company ->
            if (company.id == companyId) {
                // Returns the password's default-charset bytes as hex text, or null when the
                // company has no password.
                return company.password?.toByteArray()?.toHexString()
            }
        }
        return ""
    }

    /**
     * Needs allThermograph and allCompanies loaded unless DEVICE_TERMOTEL is set or the database
     * needs an update.
     */
    fun linkedDevicesMti() {
        sendRequestLinked()
    }

    /**
     * The overload is chosen by the request's static type: IonRequest goes to sendIonQuery,
     * MTiRequest to sendMtiQuery.
     */
    private fun send(
        bleConnection: IBleConnection,
        request: IonRequest
    ) {
        bleConnection.sendIonQuery(request)
    }

    private fun send(
        bleConnection: IBleConnection,
        request: MTiRequest
    ) {
        bleConnection.sendMtiQuery(request)
    }

    private fun sendToITS(
        bleConnectionIts: IBleConnection,
        request: ItsRequest
    ) {
        bleConnectionIts.send(request)
    }

    // Parte de escanear is

    fun conectWithIts(numSerie: Int, location: String) {
        startScan(numSerie, location)
    }

    fun startScan(numSerie: Int, location: String) {
        val resultKey = preferences.key.hexToByteArray()

        val crcKey = crc16(resultKey)
        var mac = ""

        // Keys longer than three bytes are hashed over their first three bytes; when that digest
        // equals the fixed value, the company CRC filter lets every ITS advert through.
        val hashKey = if (resultKey.size > 3) resultKey.sliceArray(0..2).md5() else ""
        val filterKeyCompanies = hashKey != "dfb0b931ea4d1d958ecb84755e5503e8"

        // Parsing runs on the io scheduler; the first filter stores the parsed ItsDevice on the
        // scan result, and the later filters read it with !!, so it must stay first.
        val d = blHandler.scan()
            .observeOn(Schedulers.io())
            .filter {
                val itsDevice = ItsDevice.fromRaw(it.advert)
                itsDevice?.let { device ->
                    it.itsDevice = device
                }
                return@filter it.itsDevice != null
            }.filter {
                if (filterKeyCompanies) {
                    checkCRCCompanies(it.itsDevice!!.crcCompany.toUnsigned(), crcKey)
                } else {
                    true
                }
            }.filter {
                // Keeps only adverts whose first byte, as hex text, is 09.
                it.advert.toHexString().substring(
                    0,
                    2
                ) == "09"
            }
            .filter { it.itsDevice!!.id == numSerie }
            .take(1)
            .doOnTerminate {
            }
            .timeout(25000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // take(1) ends the stream at the first device with this serial, so the 25-second
                // timeout can only fire when none is found.
                mac = it.mac.toString()
                app.deviceIts = it
                val macResult = app.deviceIts?.mac ?: ""

                // The connection key is the company password's bytes, recovered from the hex text
                // that getKeyBle returns.
                val keyResult = (getKeyBle(numSerie) ?: "").hexToByteArray()
                app.deviceIts?.itsDevice?.let { itsDevice ->
                    val bleConnectionIts = BLEConnectionITS(
                        macResult,
                        keyResult,
                        itsDevice.id,
                        itsDevice.type
                    )

                    // The observer is attached before connect() so it sees states emitted by the
                    // attempt, including the LoginOk that starts the location update.
                    stateSubscribeIts(bleConnectionIts, location)
                    bleConnectionIts.connect()
                    app.bleConnectionIts = bleConnectionIts
                }
            }, {
                // A timeout does not overwrite an earlier true; any other error posts false.
                if (it is TimeoutException) {
                    if (locationUpdated.value != true) {
                        locationUpdated.postValue(false)
                    }
                } else {
                    locationUpdated.postValue(false)
                }
            })
        scanDisponsables.add(mac, d)
    }

    /**
     * On LoginOk nothing is posted; conectionITSOK runs with the location captured when the scan
     * started.
     */
    @SuppressLint("CheckResult")
    private fun stateSubscribeIts(bleConnectionIts: IBleConnection, location: String) {
        val disposable = bleConnectionIts.stateSubjectAGS
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    BLEConnectionState.Disconnect -> {
                        statusConectionIts.postValue(BLEConnectionState.Disconnect)
                        logger.d("Disconnect")
                    }
                    BLEConnectionState.Connecting -> {
                        statusConectionIts.postValue(BLEConnectionState.Connecting)
                        logger.d("Connecting")
                    }
                    BLEConnectionState.ConnectOk -> {
                        statusConectionIts.postValue(BLEConnectionState.ConnectOk)
                        logger.d("ConnectOk")
                    }
                    BLEConnectionState.LoginOk -> {
                        logger.d("LoginOk")
                        conectionITSOK(location)
                    }
                    BLEConnectionState.LoginErr -> {
                        statusConectionIts.postValue(BLEConnectionState.LoginErr)
                        logger.d("LoginErr")
                    }
                    BLEConnectionState.ConnectErr -> {
                        statusConectionIts.postValue(BLEConnectionState.ConnectErr)
                    }
                    else -> {
                    }
                }
            }, {
                logger.d("stateSubject error ${it}")
            })

        disposables.add(disposable)
    }

    private fun changeLocationIts(location: String) {
        // Takes the connection from App, so this does nothing when app.bleConnectionIts is null.
        val bleConnectionIts = app.bleConnectionIts

        if (bleConnectionIts != null) {
            val newLocation = location.toByteArray()
            sendToITS(bleConnectionIts, SetLocationRequest(newLocation))
        }

    }

    /**
     * Example: deviceCrc 4660 and filterCrc 4660 return true without touching allCompanies; on a
     * mismatch every company's password CRC is tried, which needs allCompanies loaded.
     */
    fun checkCRCCompanies(deviceCrc: Int, filterCrc: Int): Boolean {
        logger.d("filterCrc ${filterCrc} == ${deviceCrc}")
        var crcFound = deviceCrc == filterCrc

        if (!crcFound) {
            allCompanies.value!!.forEach { company ->
                // a company without password has no key to compare
                val password = company.password?.toByteArray()?.toHexString() ?: return@forEach
                val resultKey = password.hexToByteArray()
                val hashKey = if (resultKey.size > 3) resultKey.sliceArray(0..2).md5() else ""
                logger.d("filterCrc hash ${hashKey}")
                val filterKeyCompanies = hashKey != "dfb0b931ea4d1d958ecb84755e5503e8"

                // Any match sets the flag; the loop still visits the remaining companies.
                if (deviceCrc == crc16(resultKey)) {
                    crcFound = true
                }
            }
        }

        return crcFound
    }

    // Si us plau canviar nom de la funció
    @SuppressLint("CheckResult")
    fun conectionITSOK(location: String) {
        // A second observer on the same state subject maps Disconnect and ConnectErr to
        // disconnected.
        val bleConnectionIts = app.bleConnectionIts
        if (bleConnectionIts != null) {

            val disposable = bleConnectionIts.stateSubjectAGS
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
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
                }, {
                    logger.d("stateSubject error ${it}")
                })
            disposables.add(disposable)

            val connectionIts = app.bleConnectionIts
            if (connectionIts != null) {
                // The response subject is a PublishSubject, which drops items that have no
                // subscriber, so it is subscribed before the SetLocationRequest goes out.
                responseSubscribeIts(connectionIts.responseSucriber)
                changeLocationIts(location)
            }
        }
    }

    /**
     * Subscribes to the connection's subject passed in, not this view model's frameSubject; only
     * replies whose requestCmd is SetLocationRequest.CMD change locationUpdated.
     */
    private fun responseSubscribeIts(frameSubject: PublishSubject<Frame40Response>) {
        val disposable = frameSubject.subscribe({
            if (it != null) {
                logger.d("frame40Response = $it")
                if (it is AckResponse) {
                    logger.d("AckResponse")
                    if (it.requestCmd == SetLocationRequest.CMD) {
                        locationUpdated.postValue(true)
                        // A positive reply closes the ITS connection; a NACK leaves it open.
                        app.bleConnectionIts?.close()
                    }
                }
                if (it is NackResponse) {
                    logger.d("NackResponse")
                    if (it.requestCmd == SetLocationRequest.CMD)
                        locationUpdated.postValue(false)
                }
            }
        }, {
            logger.d("frameSubject error ${it}")
        })
        disposables.add(disposable)
    }



    /**
     * The two downloads are independent and may finish in either order; each writes only when its
     * data is non-null.
     */
    fun updateDataBBDD() {

        companiesRepository.getCompanies {
            it.data?.let { data ->
                updateCompaniesBBDD(data)
            }

        }

        thermographRepository.getThermograph {
            it.data?.let { data ->
                updateThermographBBDD(data)
                // Posted as soon as the insert coroutine is launched, so observers may see true
                // before the rows are written.
                thermographUpdate.postValue(true)
            }
        }

    }

    /**
     * Runs in viewModelScope, so a pending insert is cancelled when the view model is cleared.
     */
    fun updateThermographBBDD(thermograph: List<Thermographs>) = viewModelScope.launch {
        thermographRepository.insert(thermograph)
    }

    fun updateCompaniesBBDD(companies: List<Companies>) = viewModelScope.launch {
        companies.forEach {
            companiesRepository.insert(it)
        }
    }

    override fun onCleared() {
        // Disposes the state and response observers; removeAll releases the scan subscription.
        disposables.clear()
        scanDisponsables.removeAll()
        super.onCleared()
    }

}
