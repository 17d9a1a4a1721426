/*
 * Drives a door-alarm screen over a BLE link to an MTi S or an iON device. It turns device replies
 * into LiveData the screen observes, and user actions into request frames. On creation it
 * subscribes to the connection's response stream, then asks for the identity or firmware version.
 * That reply sets useCommand188 from a version threshold and triggers sendCommandConfiguration,
 * whose alarm-list reply fills digitalDoor, digitalMesh, aliasAlarmSound and the two card
 * LiveData. The public actions changeAlarmsStatusTo, enableAlarmSonora and desactivatealarm read
 * that shared state, so they depend on those replies having arrived first; each builds its request
 * once per device family and dispatches it through the matching send overload.
 */
package com.qualario.its.ui.main.ui.bases.dooralarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.ui.main.ui.its.state.ClockHandler
import com.qualario.its.utils.Logger
import com.qualario.its.utils.extensions.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.ActualPositionRequest
import com.qualario.itslib.mdt3.request.ion.AlarmConfigurationIonRequest
import com.qualario.itslib.mdt3.request.ion.CheckDigitalEntryDoorRequest
import com.qualario.itslib.mdt3.request.ion.ConfigAlarmAndDoorIonRequest
import com.qualario.itslib.mdt3.request.ion.ConfigAlarmIONRequest
import com.qualario.itslib.mdt3.request.ion.ConfigAlarmSoundiONRequest
import com.qualario.itslib.mdt3.request.ion.ConfigRequest
import com.qualario.itslib.mdt3.request.ion.FirmwareVersionRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.ion.QuerySoundAlamarIonConfiguration
import com.qualario.itslib.mdt3.request.mti.AlarmConfigurationRequest
import com.qualario.itslib.mdt3.request.mti.CheckConfigAlarmAndDoorMTiRequest
import com.qualario.itslib.mdt3.request.mti.ConfigAlarmAndDoorMTiRequest
import com.qualario.itslib.mdt3.request.mti.ConfigAlarmMTIRequest
import com.qualario.itslib.mdt3.request.mti.ConfigAlarmSoundMTIRequest
import com.qualario.itslib.mdt3.request.mti.ConfigRequestMTi
import com.qualario.itslib.mdt3.request.mti.CurrentPositionRequest
import com.qualario.itslib.mdt3.request.mti.IdentityRequestMTi
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.request.mti.QuerySoundAlamarMTiConfiguration
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.basescommon.ConfigurationAlarmBasesResponse
import com.qualario.itslib.mdt3.response.basescommon.QuerySoundAlamarConfigurationResponse
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.ConfigAlarmIonResponse
import com.qualario.itslib.mdt3.response.ion.ConfigVersionResponse
import com.qualario.itslib.mdt3.response.ion.FirmwareVersionResponseION
import com.qualario.itslib.mdt3.response.ion.InputsAndOutputsStatusIonResponse
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.ConfigAlarmMTiResponse
import com.qualario.itslib.mdt3.response.mti.IdentityResponseMTi
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.mti.model.ConfigAlarmData
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.pow

import mdt3.response.ion.model.ConfigAlarma

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(ExperimentalStdlibApi::class)
class DoorAlarmViewModel : ViewModel(), KoinComponent {

    private val logger: Logger by inject()
    private val app: App by inject()
    var disconnected: MutableLiveData<Boolean> = MutableLiveData()
    val disposables = HashMapCompositeDisponsable()
    /**
     * Flipped by getStatusDoor on each 0x15 acknowledgement; its current value is read only as the
     * starting point for that flip.
     */
    val active: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Door card state; the reply handlers set estado to 1, 2 or 4, and its sonora feeds
     * sendCommandTempoAlarm. Writers read .value and change that same object before posting it,
     * creating a fresh ConfigAlarmData only when there is none yet.
     */
    val configAlarmDataDoor: MutableLiveData<ConfigAlarmData> = MutableLiveData()
    /**
     * Disuse-input card, updated only from the status entry whose alias equals digitalMesh.
     */
    val configAlarmDataDesh: MutableLiveData<ConfigAlarmData> = MutableLiveData()
    /**
     * Posted from ioStatusData.puertaCerrada of each online report that carries ioStatusData.
     */
    val puertaAbierta: MutableLiveData<Int> = MutableLiveData()
    /**
     * Set true before each batch of requests. Cleared by an alarm-list reply without
     * responseDataUpdate, or by the MTi 0x79 acknowledgement.
     */
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True once any status in the latest alarm list has alarmProbeActivated; reset to false at the
     * start of each kind-0 list.
     */
    val sonandoAlarma: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds alias minus one for every sounding alarm in the current list, so alias 1 is stored as
     * 0. When useCommand188 is set, the disable path of changeAlarmsStatusTo sends one frame per
     * entry.
     */
    var aliasAlarmSound: ArrayList<Int> = arrayListOf()

    /**
     * Posted true only when a reply reports disableAlarmTemp true while temporalMode is on; the
     * other handled cases post false.
     */
    val clockStart: MutableLiveData<Boolean> = MutableLiveData(false)
    private val clockHandler = ClockHandler()
    /**
     * Device time decoded from the last ConfigVersionResponse. It stays null until a response with
     * a second field arrives, and it is what sendCommandTempoAlarm reads.
     */
    val clock: LiveData<Date> get() = clockHandler.date

    /**
     * Decided by commandAlarmVersion188Protocol from the firmware version, and read by every
     * command builder to choose between the two request sets. False until the identity or version
     * reply is handled.
     */
    var useCommand188 = false
    /**
     * Aliases of the door input and of the disuse input, taken from the last kind-0 alarm list. 0
     * means none was reported, and enableAlarmConfigurationNF skips an input that is 0.
     */
    var digitalDoor = 0
    var digitalMesh = 0
    /**
     * Params from the last InputsAndOutputsStatusIonResponse. The MTi path of
     * sendCommandActivateAlarm requires it; the other builders fall back to fixed defaults when it
     * is null.
     */
    var configAlarmaParams14: ConfigAlarma? = null
    /**
     * This class only reads it. It picks the temporary variant in both enable paths and decides
     * how clockStart and the door card react to disableAlarmTemp.
     */
    var temporalMode = false

    /**
     * Same argument for both the MTi and the iON alarm configuration queries issued by
     * sendCommandConfiguration.
     */
    private val consultedCommand: String = "0100"
    val nameDeviceConnected: MutableLiveData<String> = MutableLiveData()

    init {
        var typeDevice: DevicesTypeHex
        // Without a connection nothing is subscribed, requested or named.
        val bleConnection = app.bleConnection
        bleConnection?.let {
            typeDevice = it.deviceType
            // Subscribing before sending puts the handler in place before the first query goes
            // out, so its reply passes through the chain below.
            responseSubscribe(bleConnection)
            sendRequest(bleConnection, typeDevice)
            when (typeDevice) {
                DevicesTypeHex.TYPE_MTIS -> {
                    // The label uses the second token after splitting on spaces and slashes; for a
                    // name A B/C that is B. A name with fewer than two tokens makes get(1) throw,
                    // and the catch falls back to the bare prefix.
                    val split = app.deviceMti?.name?.split(" ", "/")
                    try {
                        nameDeviceConnected.postValue("MTi S ${split?.get(1)}")
                    } catch (t: Throwable) {
                        nameDeviceConnected.postValue("MTi S ")
                    }
                }
                else -> {
                    // Every type other than MTi S is labelled as iON, including types that
                    // sendRequest ignores.
                    nameDeviceConnected.postValue("iON ${app.deviceIon?.ionDevice?.id}")
                }
            }
        }
    }

    /**
     * Starts the handshake: shows loading, then sends the identity query for MTi S or the firmware
     * version query for iON. Any other type sends nothing, and loading stays on.
     */
    private fun sendRequest(bleConnection: IBleConnection, type: DevicesTypeHex) {
        showLoading.postValue(true)
        when (type) {
            DevicesTypeHex.TYPE_ION -> sendRequestIOn(bleConnection)
            DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
            else -> {
            }
        }
    }

    private fun sendRequestIOn(bleConnection: IBleConnection) {
        send(bleConnection, FirmwareVersionRequest())
    }

    private fun sendRequestMTi(bleConnection: IBleConnection) {
        send(bleConnection, IdentityRequestMTi())
    }

    /**
     * Issues the configuration queries once useCommand188 is known. Both sets end with a position
     * query and the alarm configuration query with consultedCommand. The 188 set starts with a
     * ConfigAlarm request; the older set starts with the door-check query and a ConfigRequest.
     * Also called again whenever an alarm-list reply carries responseDataUpdate, which re-reads
     * everything after a change.
     */
    private fun sendCommandConfiguration() {
        val bleConnection = app.bleConnection
        bleConnection?.let {
            when {
                useCommand188 -> {
                    val typeDevice = bleConnection.deviceType
                    when (typeDevice) {
                        DevicesTypeHex.TYPE_MTIS -> {
                            send(
                                bleConnection,
                                ConfigAlarmMTIRequest("0000FFFFFF")
                            )
                            send(bleConnection, CurrentPositionRequest())
                            send(bleConnection, AlarmConfigurationRequest(consultedCommand))
                        }
                        DevicesTypeHex.TYPE_ION -> {
                            send(
                                bleConnection,
                                ConfigAlarmIONRequest("0000FFFFFF")
                            )
                            send(bleConnection, ActualPositionRequest())
                            send(bleConnection, AlarmConfigurationIonRequest(consultedCommand))
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    val typeDevice = bleConnection.deviceType
                    when (typeDevice) {
                        DevicesTypeHex.TYPE_MTIS -> {
                            // Older set for MTi S; the iON branch below sends the same four steps
                            // with iON request types.
                            send(bleConnection, CheckConfigAlarmAndDoorMTiRequest())
                            send(bleConnection, ConfigRequestMTi(hexToByteArray("03FFFF")))
                            send(bleConnection, CurrentPositionRequest())
                            send(bleConnection, AlarmConfigurationRequest(consultedCommand))
                        }
                        DevicesTypeHex.TYPE_ION -> {
                            send(bleConnection, CheckDigitalEntryDoorRequest())
                            send(bleConnection, ConfigRequest(hexToByteArray("03FFFF")))
                            send(bleConnection, ActualPositionRequest())
                            send(bleConnection, AlarmConfigurationIonRequest(consultedCommand))
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The two overloads are picked at compile time from the request's declared type. Each request
     * therefore goes to sendIonQuery or sendMtiQuery with no runtime check of the device type.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }

    private fun responseSubscribe(bleConnection: IBleConnection) {
        // Each frame is tested against every reply type below in turn, not as an else chain. A
        // frame matching none is only logged, and stream errors are only logged.
        val frameSubject = bleConnection.responseSucriber.subscribe({ frame40Response ->
            logger.d("frame40Response = $frame40Response")

            (frame40Response as? IdentityResponseMTi)?.let { identityMti ->
                val version = identityMti.versionAplication.toString().split(".")
                // Only firmware type 0 goes on to the 188 check. Any other type sets useCommand188
                // false and queries the configuration with the older command set.
                val protocolType: Int = identityMti.tipoFirmware.toInt()

                if (protocolType == 0) {
                    // version[0] and version[1] must be numeric, since
                    // commandAlarmVersion188Protocol parses them with toInt. A version string
                    // without a dot fails on version[1].
                    commandAlarmVersion188Protocol(
                        version[0],
                        version[1],
                        "3.34"
                    )
                    // Must follow the version check, because sendCommandConfiguration picks its
                    // request set from useCommand188.
                    sendCommandConfiguration()
                } else {
                    useCommand188 = false
                    sendCommandConfiguration()
                }
            }

            (frame40Response as? FirmwareVersionResponseION)?.let { firmareIon ->
                val versionFull = firmareIon.versionApp.split(".")
                // En dispositivos iON el comando 188 se usa a partir de la versión 1.65
                commandAlarmVersion188Protocol(
                    versionFull[0],
                    versionFull[1],
                    protocolToCompare = "1.65"
                )
                // On iON the threshold is the only test; there is no firmware type check as on
                // MTi.
                sendCommandConfiguration()
            }

            // Valida qué tipo es la configuración de la alarma SONORA y establece los datos
            // para mostrar en el card de PUERTA
            (frame40Response as? QuerySoundAlamarConfigurationResponse)?.let { soundAlarm ->
                // The door card's own data, so the disuse card's is left as it is.
                val data = configAlarmDataDoor.value ?: ConfigAlarmData()
                if (soundAlarm.funAlarmSonora) data.estado =
                    1 // Asigna el estado activo a la alarma de PUERTA
                else data.estado = 2
                configAlarmDataDoor.postValue(data) // Adorna el card correspondiente
            }

            (frame40Response as? ConfigurationAlarmBasesResponse)?.let { data ->
                // Only the alarm list (kind 0) gives the inputs and the sounding alarms; each list
                // starts from none sounding.
                if (data.frame40.data[1] == 0.toByte()) {
                    // Missing aliases become 0, which later makes enableAlarmConfigurationNF skip
                    // that input.
                    digitalDoor = data.digitalDoor ?: 0
                    digitalMesh = data.digitalMesh ?: 0
                    // Uses .value rather than postValue, so the reset is in place before the loop
                    // below sets the flag true within this same callback.
                    sonandoAlarma.value = false
                    aliasAlarmSound.clear()
                }

                // Four combinations are handled. True with temporalMode starts the clock. False
                // without temporalMode stops it. True without temporalMode marks the door card
                // estado 4 and stops both the clock and the sound flag. Null without temporalMode
                // marks estado 1. With temporalMode on, false or null change nothing.
                if (data.disableAlarmTemp == true && temporalMode) {
                    clockStart.postValue(true)
                } else if (data.disableAlarmTemp == false && !temporalMode) {
                    clockStart.postValue(false)
                } else if (data.disableAlarmTemp == true && !temporalMode) {
                    val alarmData = configAlarmDataDoor.value ?: ConfigAlarmData()
                    alarmData.estado = 4
                    configAlarmDataDoor.postValue(alarmData)
                    clockStart.postValue(false)
                    sonandoAlarma.postValue(false)
                } else if (data.disableAlarmTemp == null && !temporalMode) {
                    val alarmData = configAlarmDataDoor.value ?: ConfigAlarmData()
                    alarmData.estado = 1
                    configAlarmDataDoor.postValue(alarmData)
                }

                // Verifica los estados que son retornados en la respuesta para la activación del modo
                // SONORO del device, ya sea SONORA o TEMPORAL
                if (data.statusAlarms.isNotEmpty()) {
                    // Later statuses overwrite earlier ones, so the last entry matching an alias
                    // decides that card.
                    for (status in data.statusAlarms) {
                        /* Recorre los estados y verifica el estado de la entrada de PUERTA,
                       valida que si es diferente a null se encuentre habilitado o deshabilitado */
                        if (status.alias != null && status.alias == digitalDoor) {
                            // A null enabled leaves the door card as it was.
                            if (status.enabled == true) {
                                val alarmData = configAlarmDataDoor.value ?: ConfigAlarmData()
                                alarmData.estado = 1
                                configAlarmDataDoor.postValue(alarmData)
                            } else if (status.enabled == false) {
                                val alarmData = configAlarmDataDoor.value ?: ConfigAlarmData()
                                alarmData.estado = 2
                                configAlarmDataDoor.postValue(alarmData)
                            }
                        }

                        /* Recorre los estados y verifica el estado de la entrada de desuso,
                       valida que si es diferente a null se encuentre habilitado o deshabilitado */
                        if (status.alias != null && status.alias == digitalMesh) {
                            // estado and sonora are set independently; a null enabled or
                            // alarmProbeActivated leaves that field unchanged.
                            val alarmData = configAlarmDataDesh.value ?: ConfigAlarmData()
                            if (status.enabled == true) alarmData.estado = 1
                            else if (status.enabled == false) alarmData.estado = 2

                            if (status.alarmProbeActivated == true) alarmData.sonora = 1
                            else if (status.alarmProbeActivated == false) alarmData.sonora = 0

                            configAlarmDataDesh.postValue(alarmData)
                        }

                        status.activated == true
                        /* Validar si la alarma SONORA está activada para por defecto
                           * adornar el layout de ALARMA SONORA como activo */
                        if (status.alarmProbeActivated == true) {
                            // For example, statuses with aliases 2 and 5 both sounding leave
                            // aliasAlarmSound as 1 and 4.
                            sonandoAlarma.value = true
                            status.alias?.let { aliasAlarmSound.add(it - 1) }
                        }
                    }
                }
                // A non-null responseDataUpdate restarts the configuration queries and keeps
                // loading shown; otherwise this reply ends the load.
                data.responseDataUpdate?.let {
                    showLoading.postValue(true)
                    sendCommandConfiguration()
                } ?: showLoading.postValue(false)
            }

            (frame40Response as? AckResponseMTi)?.let {
                // Acknowledgements are routed by the command byte they answer; bytes not listed
                // are ignored.
                when (it.requestCmd) {
                    0x79.toByte() -> {
                        //Detecta si se activa la alarma la activación de alarma sonora
                        val queryDetectSoundAlarm = QuerySoundAlamarMTiConfiguration(
                            "01"
                        )
                        send(
                            bleConnection,
                            queryDetectSoundAlarm
                        )
                        // Only the MTi branch hides loading here; the iON branch for the same byte
                        // sends its query and leaves showLoading unchanged.
                        showLoading.postValue(false)
                    }
                    0x15.toByte() -> {
                        // With active not yet set, the flip starts from true and posts false.
                        getStatusDoor(active = active.value ?: true)
                    }
                    0x16.toByte() -> {
                        if (temporalMode)
                            clockStart.postValue(true)
                        else
                            clockStart.postValue(false)

                        // After 0x16 the alarm list is queried again with a different argument
                        // than consultedCommand. The inner when matches only MTi S, so an MTi
                        // acknowledgement on another device type sends nothing.
                        when (bleConnection.deviceType) {
                            DevicesTypeHex.TYPE_MTIS -> {
                                val requestMti = AlarmConfigurationRequest("010001")
                                send(bleConnection, requestMti)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }

            (frame40Response as? AckResponseIon)?.let {
                // Mirrors the MTi acknowledgement handling with iON request types; the 0x16
                // re-query goes out only when the device is iON.
                when (it.requestCmd) {
                    0x79.toByte() -> {
                        //Detecta si se activa la alarma la activación de alarma sonora
                        val queryDetectSoundAlarm =
                            QuerySoundAlamarIonConfiguration("01")
                        send(
                            bleConnection,
                            queryDetectSoundAlarm
                        )
                    }
                    0x15.toByte() -> {
                        getStatusDoor(active = active.value ?: true)
                    }
                    0x16.toByte() -> {
                        if (temporalMode)
                            clockStart.postValue(true)
                        else
                            clockStart.postValue(false)

                        when (bleConnection.deviceType) {
                            DevicesTypeHex.TYPE_ION -> {
                                val requestMti = AlarmConfigurationIonRequest("010001")
                                send(bleConnection, requestMti)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }

            (frame40Response as? ConfigAlarmMTiResponse)?.let { config ->
                configAlarmDataDoor.postValue(config.configData)
            }

            (frame40Response as? InputsAndOutputsStatusIonResponse)?.let {
                // The only place configAlarmaParams14 is assigned; each such report replaces the
                // previous params.
                configAlarmaParams14 = it.configAlarma
            }

            (frame40Response as? ConfigAlarmIonResponse)?.let { config ->
                configAlarmDataDoor.postValue(config.configData)
            }

            (frame40Response as? ConfigVersionResponse)?.let {
                // A null second clears the clock without reading the other fields. When second is
                // present, every other field must be non-null, or !! throws.
                val newDate = if (it.second == null) null else seconds2kToDate(
                    it.year!!,
                    it.month!!,
                    it.day!!,
                    it.hour!!,
                    it.minutes!!,
                    it.second!!
                )
                // Assigned with .value, so later reads of clock see the new time at once.
                clockHandler.date.value = newDate
            }

            (frame40Response as? NackResponse)?.let {
                // Negative acknowledgements, for 0x17, 0x7D or any other byte, are matched but
                // change no state; the iON variant below behaves the same.
                when (it.requestCmd) {
                    0x17.toByte() -> {
                    }
                    0x7D.toByte() -> {
                    }
                    else -> {}
                }
            }

            (frame40Response as? NackResponseIon)?.let {
                when (it.requestCmd) {
                    0x17.toByte() -> {
                    }
                    0x7D.toByte() -> {
                    }
                    else -> {}
                }
            }
            (frame40Response as? ReporteOnlineResponse)?.let {
                // Reports without ioStatusData leave puertaAbierta untouched.
                val notificacionActiva = it.notificacionOnlineModel.ioStatusData
                notificacionActiva?.let {
                    puertaAbierta.postValue(notificacionActiva.puertaCerrada)
                }
            }
        }, { error ->
            logger.e("frameSubject error $error")
        })
        // Stored in disposables under the device MAC; onCleared calls removeAll on the same
        // container.
        disposables.add(bleConnection.deviceMac, frameSubject)
    }

    /**
     * Sets useCommand188 from a major and a minor string against a major.minor threshold. All
     * parts are parsed with toInt, so a non-numeric part throws NumberFormatException. Minors
     * compare as whole numbers, not as decimal digits: against 1.65, version 1.7 has minor 7 and
     * gives false, while 1.100 gives true.
     */
    private fun commandAlarmVersion188Protocol(
        major: String,
        minor: String,
        protocolToCompare: String
    ) {
        val versionProtocolToCompare = protocolToCompare.split(".")
        val majorProtocolToCompare: Int = versionProtocolToCompare[0].toInt()
        val minorProtocolToCompare: Int = versionProtocolToCompare[1].toInt()

        // Verifica la versión donde inicia a consultar bien la configuración de alarmas
        if (major.toInt() >= majorProtocolToCompare) {
            // A higher major passes; the minor decides only when the majors are equal. Against
            // "1.65", versions 1.70 and 4.10 give true and 1.64 gives false.
            useCommand188 = major.toInt() > majorProtocolToCompare || minor.toInt() == minorProtocolToCompare ||
                    minor.toInt() > minorProtocolToCompare
        } else {
            // Any lower major, such as 0.99 against 1.65, turns the 188 set off.
            useCommand188 = false
        }
    }

    /**
     * Releases the response subscription held in disposables when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.removeAll()
    }

    /**
     * Enable path used when useCommand188 is set. With temporalMode it sends one ConfigAlarm
     * request per non-zero input, door first and then disuse; otherwise it sends a single
     * sound-configuration request. Nothing is sent until the door card has a value.
     */
    private fun enableAlarmConfigurationNF() {
        val bleConnection = app.bleConnection
        bleConnection?.let {
            when (bleConnection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> {
                    val configAlarmData = configAlarmDataDoor.value
                    configAlarmData?.let {
                        if (temporalMode) {
                            if (digitalDoor != 0) {
                                val decimalToHexadecimalNF =
                                    decimalAHexadecimalPad(digitalDoor - 1, 2)
                                // The input goes out as alias minus one in two padded digits
                                // between fixed parts, so digitalDoor 3 puts the value 2 there.
                                // This matches the alias minus one stored in aliasAlarmSound, so
                                // the disable loop in changeAlarmsStatusTo sends the same layout
                                // for a sounding input.
                                val strAlarma = "0005$decimalToHexadecimalNF" + "3C0A"
                                val configMTIRequest =
                                    ConfigAlarmMTIRequest(strAlarma)
                                send(bleConnection, configMTIRequest)
                            }
                            if (digitalMesh != 0) {
                                val decimalToHexadecimalNF =
                                    decimalAHexadecimalPad(digitalMesh - 1, 2)
                                val strAlarma = "0005$decimalToHexadecimalNF" + "3C0A"
                                val configMTIRequest =
                                    ConfigAlarmMTIRequest(strAlarma)
                                send(bleConnection, configMTIRequest)
                            }
                        } else {
                            // The non-temporal variant is not tied to an input; the same fixed
                            // argument is sent whatever digitalDoor holds.
                            val enableAlarmSound = ConfigAlarmSoundMTIRequest("0101")
                            send(bleConnection, enableAlarmSound)
                        }
                    }
                }
                // Same decisions as the MTi branch, using iON request types.
                DevicesTypeHex.TYPE_ION -> {
                    val configAlarmData = configAlarmDataDoor.value
                    configAlarmData?.let {
                        if (temporalMode) {
                            if (digitalDoor != 0) {
                                val decimalToHexadecimalNF =
                                    decimalAHexadecimalPad(digitalDoor - 1, 2)
                                val strAlarma = "0005$decimalToHexadecimalNF" + "3C0A"
                                val configIONRequest =
                                    ConfigAlarmIONRequest(strAlarma)
                                send(bleConnection, configIONRequest)
                            }
                            if (digitalMesh != 0) {
                                val decimalToHexadecimalNF =
                                    decimalAHexadecimalPad(digitalMesh - 1, 2)
                                val strAlarma = "0005$decimalToHexadecimalNF" + "3C0A"
                                val configIONRequest =
                                    ConfigAlarmIONRequest(strAlarma)
                                send(bleConnection, configIONRequest)
                            }
                        } else {
                            val enableAlarmSound = ConfigAlarmSoundiONRequest("0101")
                            send(bleConnection, enableAlarmSound)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Enable path used when useCommand188 is false. With temporalMode it sends the timed alarm
     * configuration built from the device clock; otherwise it sends the activate pair from
     * sendCommandActivateAlarm. Nothing is sent until the door card has a value.
     */
    private fun enableAlarmConfiguration() {
        val bleConnection = app.bleConnection
        bleConnection?.let {

            when (bleConnection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> {
                    val configAlarmData = configAlarmDataDoor.value
                    configAlarmData?.let { alarmData ->
                        if (temporalMode) {
                            sendCommandTempoAlarm(
                                alarmData,
                                bleConnection,
                                DevicesTypeHex.TYPE_MTIS
                            )
                        } else {

                            sendCommandActivateAlarm(bleConnection, DevicesTypeHex.TYPE_MTIS)
                        }
                    }
                }
                DevicesTypeHex.TYPE_ION -> {
                    val configAlarmData = configAlarmDataDoor.value
                    configAlarmData?.let { alarmData ->
                        if (temporalMode) {
                            sendCommandTempoAlarm(
                                alarmData,
                                bleConnection,
                                DevicesTypeHex.TYPE_ION
                            )
                        } else {
                            sendCommandActivateAlarm(bleConnection, DevicesTypeHex.TYPE_ION)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends the alarm configuration frame first, then the alarm-and-door frame with 01, the
     * counterpart of the 00 frame in changeAlarmsStatusTo. Each param is a byte value passed
     * through decimalAHexadecimalPad with width 2.
     */
    private fun sendCommandActivateAlarm(
        iBleConnection: IBleConnection,
        typeDevices: DevicesTypeHex
    ) {
        when (typeDevices) {
            DevicesTypeHex.TYPE_MTIS -> {
                send(iBleConnection, AlarmConfigurationRequest("04000101"))
                // Every field here comes from configAlarmaParams14 through !!, so this MTi branch
                // throws if no InputsAndOutputsStatusIonResponse has set it.
                val inputAssociatedAlarm = decimalAHexadecimalPad(
                    configAlarmaParams14!!.inputAssociatedAlarm.toInt(),
                    2
                )
                val statusDataEntry = decimalAHexadecimalPad(configAlarmaParams14!!.statusEntry.toInt(), 2)
                val timeDelay = decimalAHexadecimalPad(configAlarmaParams14!!.timeDelay.toInt(), 2)
                val timeDelayOutPut =
                    decimalAHexadecimalPad(configAlarmaParams14!!.timeActiveOutput.toInt(), 2)
                val timeInactive = decimalAHexadecimalPad(configAlarmaParams14!!.timeInactive.toInt(), 2)

                val configAlarmAndDoorRequest = ConfigAlarmAndDoorMTiRequest(
                    "01",
                    inputAssociatedAlarm,
                    statusDataEntry,
                    timeDelay,
                    timeDelayOutPut,
                    timeInactive
                )

                send(iBleConnection, configAlarmAndDoorRequest)
            }
            DevicesTypeHex.TYPE_ION -> {
                send(iBleConnection, AlarmConfigurationIonRequest("04000101"))
                // Missing params fall back to 1, 0, 0, 5 and 0 for the associated input, entry
                // status, delay, output time and inactive time.
                val inputAssociatedAlarm = decimalAHexadecimalPad(
                    configAlarmaParams14?.inputAssociatedAlarm?.toInt()
                        ?: 1, 2
                )
                val statusDataEntry =
                    decimalAHexadecimalPad(configAlarmaParams14?.statusEntry?.toInt() ?: 0, 2)
                val timeDelay =
                    decimalAHexadecimalPad(configAlarmaParams14?.timeDelay?.toInt() ?: 0, 2)
                val timeDelayOutPut =
                    decimalAHexadecimalPad(configAlarmaParams14?.timeActiveOutput?.toInt() ?: 5, 2)
                val timeInactive =
                    decimalAHexadecimalPad(configAlarmaParams14?.timeInactive?.toInt() ?: 0, 2)

                val configAlarmAndDoorRequest = ConfigAlarmAndDoorIonRequest(
                    "01",
                    inputAssociatedAlarm,
                    statusDataEntry,
                    timeDelay,
                    timeDelayOutPut,
                    timeInactive
                )

                send(iBleConnection, configAlarmAndDoorRequest)
            }
            else -> {
            }
        }
    }

    /**
     * Builds the timed alarm configuration and sends it as the MTi or iON request. The string is a
     * fixed prefix, then the device clock as two-digit year, month, day, hour and minutes, a fixed
     * gap, the door card's sonora and a fixed tail. Date.year counts from 1900, so subtracting 100
     * counts from 2000, matching seconds2kToDate. Date.month is zero-based, hence the plus one.
     */
    private fun sendCommandTempoAlarm(
        alarmData: ConfigAlarmData,
        iBleConnection: IBleConnection,
        typeDevices: DevicesTypeHex
    ) {
        // This reads the clock from the last ConfigVersionResponse, so !! throws until one with a
        // non-null second has arrived. timezoneOffset is in minutes, so -(-120) / 60 gives 2
        // hours to subtract from the hour field, and -(300) / 60 gives -5, which adds 5.
        val hourOffSet = -clock.value!!.timezoneOffset / 60
        var stringCommand = "020001010101" + decimalAHexadecimalPad(
            clock.value!!.year - 100,
            2
        )
        stringCommand += decimalAHexadecimalPad(clock.value!!.month + 1, 2)
        stringCommand += decimalAHexadecimalPad(clock.value!!.date, 2)
        // Undoes the local shift of the Date getters. A device hour of 10 stored as UTC reads as
        // 12 in a UTC+2 zone, hourOffSet is 2, and 10 is sent back.
        stringCommand += decimalAHexadecimalPad(clock.value!!.hours - hourOffSet, 2)
        stringCommand += decimalAHexadecimalPad(clock.value!!.minutes, 2)
        stringCommand += "000000"
        // sonora comes from the door card passed in, so the sound choice kept on that card goes
        // out with the frame.
        stringCommand += decimalAHexadecimalPad(alarmData.sonora.toInt(), 2)
        stringCommand += "00007F00000000000000000002040000"

        when (typeDevices) {
            DevicesTypeHex.TYPE_MTIS -> {
                val alarmConfigRequest = AlarmConfigurationRequest(stringCommand)
                send(iBleConnection, alarmConfigRequest)
            }
            DevicesTypeHex.TYPE_ION -> {
                val alarmConfigRequest = AlarmConfigurationIonRequest(stringCommand)
                send(iBleConnection, alarmConfigRequest)
            }
            else -> {
            }
        }
    }

    /**
     * Builds a Date from device fields read as UTC. A year byte n means 2000 + n, and month byte 1
     * becomes Calendar's zero-based month 0.
     */
    private fun seconds2kToDate(
        year: Byte, month: Byte, day: Byte,
        hour: Byte, minutes: Byte, seconds: Byte
    ): Date? {
        val date = Calendar.getInstance()
        date.timeZone = TimeZone.getTimeZone("UTC")
        date[year.toInt() + 2000, month.toInt() - 1, day.toInt(), hour.toInt(), minutes.toInt()] =
            seconds.toInt()
        return date.time
    }

    /**
     * Posts the inverse of the given value, so each 0x15 acknowledgement flips active; true posts
     * false.
     */
    private fun getStatusDoor(active: Boolean) {
        this.active.postValue(!active)
    }

    /**
     * active is the current state, so false leads to enabling and true to disabling.
     */
    fun changeAlarmsStatusTo(active: Boolean) {
        val bleConnection = app.bleConnection
        bleConnection?.let {

            // declare defaults to params 14
            val inputAssociatedAlarmDefect = 1
            val statusDataEntryDefect = 0
            val timeDelayDefect = 0
            val timeDelayOutPutDefect = 5
            // Fallbacks for the disable frame when configAlarmaParams14 is null. timeInactive is 5
            // here, while the iON branch of sendCommandActivateAlarm falls back to 0.
            val timeInactiveDefect = 5

            // Shown before any request is sent; a path that ends up sending nothing leaves it
            // shown.
            showLoading.postValue(true)

            when (bleConnection.deviceType) {
                DevicesTypeHex.TYPE_MTIS -> {
                    if (!active) {
                        // Enabling uses enableAlarmConfigurationNF on firmware with the 188
                        // command set and enableAlarmConfiguration otherwise.
                        if (useCommand188) enableAlarmConfigurationNF() else enableAlarmConfiguration()
                    } else {
                        if (useCommand188) {
                            // Disabling with the 188 set sends one ConfigAlarm frame per sounding
                            // alarm in aliasAlarmSound, in the same layout as the enable path;
                            // with the list empty nothing is sent.
                            if (aliasAlarmSound.isNotEmpty()) {
                                for (alarmSound in aliasAlarmSound) {
                                    val digitalAlarm =
                                        decimalAHexadecimalPad(alarmSound, 2)
                                    val strAlarma = "0005" + digitalAlarm +
                                            "3C" + "0A"
                                    val configAlarmRequest = ConfigAlarmMTIRequest(strAlarma)
                                    send(bleConnection, configAlarmRequest)
                                }
                            }
                        } else {
                            // Without the 188 set, disabling sends the alarm configuration query
                            // with 050001 and then the alarm-and-door frame with 00, where
                            // enabling used 04000101 and 01.
                            send(bleConnection, AlarmConfigurationRequest("050001"))

                            val configAlarmAndDoorRequest = ConfigAlarmAndDoorMTiRequest(
                                "00",
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.inputAssociatedAlarm?.toInt()
                                        ?: inputAssociatedAlarmDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.statusEntry?.toInt()
                                        ?: statusDataEntryDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeDelay?.toInt()
                                        ?: timeDelayDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeActiveOutput?.toInt()
                                        ?: timeDelayOutPutDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeInactive?.toInt()
                                        ?: timeInactiveDefect, 2
                                )
                            )

                            send(bleConnection, configAlarmAndDoorRequest)
                        }
                    }
                }
                // Same choices as the MTi branch, using the iON request types.
                DevicesTypeHex.TYPE_ION -> {
                    if (!active) {
                        if (useCommand188) {
                            enableAlarmConfigurationNF()
                        } else {
                            enableAlarmConfiguration()
                        }
                    } else {
                        if (useCommand188) {
                            if (aliasAlarmSound.isNotEmpty()) {
                                for (alarmSound in aliasAlarmSound) {
                                    val digitalAlarm =
                                        decimalAHexadecimalPad(alarmSound, 2)
                                    val strAlarma = "0005" + digitalAlarm +
                                            "3C" + "0A"
                                    val configIONRequest =
                                        ConfigAlarmIONRequest(strAlarma)
                                    send(bleConnection, configIONRequest)
                                }
                            }
                        } else {
                            send(bleConnection, AlarmConfigurationIonRequest("050001"))

                            val configAlarmAndDoorRequest = ConfigAlarmAndDoorIonRequest(
                                "00",
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.inputAssociatedAlarm?.toInt()
                                        ?: inputAssociatedAlarmDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.statusEntry?.toInt()
                                        ?: statusDataEntryDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeDelay?.toInt()
                                        ?: timeDelayDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeActiveOutput?.toInt()
                                        ?: timeDelayOutPutDefect, 2
                                ),
                                decimalAHexadecimalPad(
                                    configAlarmaParams14?.timeInactive?.toInt()
                                        ?: timeInactiveDefect, 2
                                )
                            )

                            send(bleConnection, configAlarmAndDoorRequest)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends a fixed alarm configuration frame to MTi S or iON. The enable and disable strings
     * differ only in one two-character group, 01 against 00, at the place where
     * sendCommandTempoAlarm puts sonora. Unlike the other actions, it neither shows loading nor
     * reads any state of this class.
     */
    fun enableAlarmSonora(enableAlarmSonora: Boolean) {
        val bleConnection = app.bleConnection
        bleConnection?.let {
            if (enableAlarmSonora) {
                when (bleConnection.deviceType) {
                    DevicesTypeHex.TYPE_MTIS -> {
                        val enableSoundMeshAlarm = AlarmConfigurationRequest("02000101010115051407360000000100007F0000000000000000000000")
                        send(bleConnection, enableSoundMeshAlarm)
                    }
                    DevicesTypeHex.TYPE_ION -> {
                        val enableSoundMeshAlarm = AlarmConfigurationIonRequest("02000101010115051407360000000100007F0000000000000000000000")
                        send(bleConnection, enableSoundMeshAlarm)
                    }
                    else -> {}
                }
                //Desactiva la alarma SONORA
            } else {
                when (bleConnection.deviceType) {
                    DevicesTypeHex.TYPE_MTIS -> {
                        val enableSoundMeshAlarm = AlarmConfigurationRequest("02000101010115051407360000000000007F0000000000000000000000")
                        send(bleConnection, enableSoundMeshAlarm)
                    }
                    DevicesTypeHex.TYPE_ION -> {
                        val enableSoundMeshAlarm = AlarmConfigurationIonRequest("02000101010115051407360000000000007F0000000000000000000000")
                        send(bleConnection, enableSoundMeshAlarm)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Disables or re-enables the door input as a bitmask in which input n maps to 2 to the power n
     * minus 1. For digitalDoor 3 the mask is 4, padded to six digits and sent after 0003 when
     * desactivate is true and after 0004 otherwise. The request goes out only with a connection,
     * after loading is shown.
     */
    fun desactivatealarm(desactivate: Boolean) {
        // A 0 alias, as before any alarm list has arrived, falls back to input 1, whose mask is 1.
        val index = if (digitalDoor == 0) 1 else digitalDoor
        val valueByEntry: Double = 2.0.pow(index - 1)
        // Assigned exactly once in each iON branch, which definite assignment allows for a val.
        val frame40Request: IonRequest

        val bleConnection = app.bleConnection
        bleConnection?.let {
            showLoading.postValue(true)
            when (bleConnection.deviceType) {
                DevicesTypeHex.TYPE_ION -> {
                    if (desactivate) {
                        val inputIONRequest =
                            ConfigAlarmIONRequest("0003" + decimalAHexadecimalPad(valueByEntry.toInt(), 6))
                        frame40Request = inputIONRequest
                        send(bleConnection, frame40Request)
                    } else {
                        val inputIONRequest =
                            ConfigAlarmIONRequest("0004" + decimalAHexadecimalPad(valueByEntry.toInt(), 6))
                        frame40Request = inputIONRequest
                        send(bleConnection, frame40Request)
                    }
                }
                // MTi S gets the same prefix and mask, sent in an MTi ConfigAlarm request.
                DevicesTypeHex.TYPE_MTIS -> send(bleConnection, ConfigAlarmMTIRequest((if (desactivate) "0003" else "0004") + decimalAHexadecimalPad(valueByEntry.toInt(), 6)))
                else -> {}
            }
        }
    }
}
