/*
 * Loads the current status of the GPRS device held in the app, fills a probe table, and exposes
 * the device name, reception time, device type and cooler zones as LiveData. The constructor picks
 * a device type from the registration and starts the status request. The status callback keeps
 * only entries whose registration matches the device. Each matching probe becomes a WiredDevices
 * row in three shared lists: the adapter's rows, devicesTempCurrent and
 * LocalPreferences.ITSCONNECTADAS. getReportData later builds a TempCurrentState snapshot from
 * devicesTempCurrent.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.state

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualario.its.App
import com.qualario.its.model.CurrentTempRecord
import com.qualario.its.model.TempCurrentState
import com.qualario.its.model.termotel.ColdEngineZone
import com.qualario.its.model.termotel.Probe
import com.qualario.its.repository.VehiculesGprsStatusRepository
import com.qualario.its.ui.main.adapters.DevicesTempDataAdapter
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.toParcelableObjetWirdDevices
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class StateGprsViewModel : ViewModel(), KoinComponent {

    private val app: App by inject()
    private val vehicleStatus: VehiculesGprsStatusRepository by inject()

    private lateinit var tempCurrentState: TempCurrentState
    val devicesConnectedAdapter = DevicesTempDataAdapter()
    /**
     * Holds one CurrentTempRecord per adapter row, in the same order, and is the list that
     * makeReportData puts into the report.
     */
    var devicesTempCurrent: MutableList<CurrentTempRecord> = ArrayList()

    var handler: Handler? = null
    private val clockHandler = ClockHandler()
    val clock: LiveData<Date>
        get() = clockHandler.date
    private val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm")

    var nameDeviceConnected: MutableLiveData<String> = MutableLiveData()
    var fechaRecepcionDatos: MutableLiveData<String> = MutableLiveData()
    var deviceConnected: MutableLiveData<DevicesTypeHex> = MutableLiveData()
    var dataCooler: MutableLiveData<Boolean> = MutableLiveData()
    var coldEngine1: MutableLiveData<ColdEngineZone> = MutableLiveData()
    var coldEngine2: MutableLiveData<ColdEngineZone> = MutableLiveData()
    var coldEngine3: MutableLiveData<ColdEngineZone> = MutableLiveData()

    /**
     * Nothing runs when no device is selected, and checkData is only reached here after that null
     * check, because it reads the device with !!.
     */
    init {
        val deviceData = app.deviceGprs
        deviceData?.let {
            checkData()
            enableHadler()
            nameDeviceConnected.postValue(it.Registration)
            // "mti" is tested before "ion", so a registration containing both, such as "ION-MTI7",
            // gives TYPE_MTIS.
            if (it.Registration.toLowerCase().contains("mti")) {
                deviceConnected.postValue(DevicesTypeHex.TYPE_MTIS)
            } else if (it.Registration.toLowerCase().contains("ion")) {
                deviceConnected.postValue(DevicesTypeHex.TYPE_ION)
            } else {
                deviceConnected.postValue(DevicesTypeHex.TYPE_NONE)
            }
        }
    }

    fun enableHadler() {
        // Creates the Handler only on the first call, so repeated calls keep the same instance.
        handler ?: run {
            handler = Handler()
        }
    }

    fun checkData() {
        vehicleStatus.getVehicleStatus(app.deviceGprs!!.Id) {
            // All three row lists are emptied at the start of each response, so a repeated
            // checkData replaces the table instead of appending to it.
            devicesConnectedAdapter.devices.clear()
            devicesTempCurrent.clear()

            LocalPreferences.ITSCONNECTADAS.clear()

            it.data?.let { self ->

                self.Data.forEach { status ->

                    // La fecha de recepción se toma siempre del primer registro
                    self.Data.first().Time?.let {
                        // Runs once per entry but always reads the first entry's time, so the
                        // result is the same each pass; an empty Data list leaves the date
                        // unchanged.
                        fechaRecepcionDatos.value = dateFormat.format(it)
                    }

                    // Entries for other registrations are skipped, so only the selected device's
                    // probes and zones are shown.
                    if (status.Registration == app.deviceGprs?.Registration ?: "") {

                        setDataProbes(status.Probes)

                        // dataCooler is true if any zone is present, for example only zone 2. When
                        // no zone is present it is false, but the zone LiveData keep their earlier
                        // values.
                        var cooler1 = false
                        var cooler2 = false
                        var cooler3 = false
                        status.ColdEngineZone1?.let {
                            coldEngine1.postValue(status.ColdEngineZone1)
                            cooler1 = true
                        }
                        status.ColdEngineZone2?.let {
                            coldEngine2.postValue(status.ColdEngineZone2)
                            cooler2 = true
                        }
                        status.ColdEngineZone3?.let {
                            coldEngine3.postValue(status.ColdEngineZone3)
                            cooler3 = true
                        }

                        dataCooler.postValue (
                            cooler1 || cooler2 || cooler3
                        )



                    }


                }
            }

        }
    }

    private fun setDataProbes(deviceProbes: List<Probe>) {
        deviceProbes.forEach {
            //Seteo los datos de la classe WiredDevices() para poder mostrarlo en la tabla del Adapter
            val deviceData = toPrintAdapterTable(it)
            //Guardo los datos en una list
            setDevicesInList(deviceData)
        }
    }

    private fun setDevicesInList(deviceData: WiredDevices) {
        var repeat = false
        // A row counts as a duplicate only if type, serial and temperature all match. The same
        // probe with a new reading is added as another row.
        for (devices in devicesConnectedAdapter.devices) {
            if (!repeat) {
                repeat = (devices.deviceType == deviceData.deviceType
                        && devices.serialNumber == deviceData.serialNumber
                        && devices.instantTemp == deviceData.instantTemp)
            }
        }

        if (!repeat) {

            // Non-ST0 probes are marked wired when their alias is below 40: alias 39 gives true,
            // 40 gives false. ST0 rows keep their default flag.
            if (deviceData.deviceType != DevicesTypeHex.TYPE_ST0)
                deviceData.wired = deviceData.alias < 40

            //Parse de la Clase WiredDevices -> CurrentTempRecord
            val serviceData = toParcelableObjetWirdDevices(deviceData)
            //Guardo los datos en otra list
            devicesTempCurrent.add(serviceData)
            //Guardo los datos para el Adapter y poder mostrarlos en la tabla
            devicesConnectedAdapter.devices.add(deviceData)
            LocalPreferences.ITSCONNECTADAS.add(deviceData)

            // The adapter is refreshed after each added row, so a response with n new probes
            // triggers n refreshes.
            devicesConnectedAdapter.notifyDataSetChanged()
        }
    }

    private fun toPrintAdapterTable(probe: Probe): WiredDevices {
        val deviceData = WiredDevices()
        deviceData.serialNumber = probe.Id
        // A non-numeric alias becomes 0, which marks a non-ST0 probe as wired.
        deviceData.alias = try {
            probe.Alias.toInt()
        } catch (ex: Exception) {
            0
        }
        deviceData.deviceType = getDeviceType(probe.Type)
        deviceData.instantTemp = probe.Value
        return deviceData
    }

    private fun getDeviceType(type: Byte): DevicesTypeHex {
        // Type bytes 1 to 4 map to TYPE_ST0, and every other byte maps to a wireless probe.
        return when (type) {
            0x01.toByte() -> DevicesTypeHex.TYPE_ST0
            0x02.toByte() -> DevicesTypeHex.TYPE_ST0
            0x03.toByte() -> DevicesTypeHex.TYPE_ST0
            0x04.toByte() -> DevicesTypeHex.TYPE_ST0
            else -> DevicesTypeHex.TYPE_WIRELESS_PROBE
        }
    }

    //generacion de Data
    private fun makeReportData() {
        // The report is timestamped at the moment getReportData is called, not at data reception.
        val reportDate: Date = Calendar.getInstance().time
        val deviceName = nameDeviceConnected.value
        tempCurrentState = TempCurrentState(
            reportDate,
            999999999,
            devicesTempCurrent,
            deviceName
        )
    }

    /**
     * Rebuilds the snapshot on every call, so it reflects the rows from the latest response.
     */
    fun getReportData(): TempCurrentState {
        makeReportData()
        return tempCurrentState
    }

    override fun onCleared() {
        super.onCleared()
        // A null token removes every pending callback and message. Nulling the handler afterwards
        // lets enableHadler create a new one.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

}
