/*
 * Drives a view of a text value stored on the connected BLE device, exposed as plate, and lets the
 * user rewrite it. On creation it subscribes to the connection's response stream and then sends a
 * config read, choosing the ION or MTi request family from the connection's device type.
 * ConfigVersionResponse frames fill plate. An acknowledgement with requestCmd "16" triggers a
 * fresh read and posts "OK" to status, and either Nack type posts "ERROR". updateLocation builds a
 * length-prefixed hex payload for the write, and onCleared disposes the subscription held in
 * disposables.
 */
package com.qualario.its.ui.main.ui.bases.state.changelocation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.handler.HashMapCompositeDisponsable
import com.qualario.its.handler.IBleConnection
import com.qualario.its.utils.Logger
import com.qualario.itslib.decimalAHexadecimalPad
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.request.ion.ConfigRequest
import com.qualario.itslib.mdt3.request.ion.ConfigureIonRequest
import com.qualario.itslib.mdt3.request.ion.IonRequest
import com.qualario.itslib.mdt3.request.mti.ConfigRequestMTi
import com.qualario.itslib.mdt3.request.mti.ConfigureMTiRequest
import com.qualario.itslib.mdt3.request.mti.MTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.ConfigVersionResponse
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.NackResponse

import java.math.BigInteger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeLocationViewModel: ViewModel(), KoinComponent {

    /**
     * Holds the decoded text from the last ConfigVersionResponse, or an empty string when that
     * response carries no plate bytes.
     */
    val plate = MutableLiveData<String>()
    /**
     * Receives "OK" or "ERROR" through postValue, so it can be set from whatever thread the
     * response stream delivers on.
     */
    val status = MutableLiveData<String>()
    val app: App by inject()
    /**
     * Subscriptions keyed by device MAC; the one made in responseSubscribe lives until onCleared.
     */
    val disposables = HashMapCompositeDisponsable()
    val logger: Logger by inject()

    init {
        // With no connection, nothing is subscribed or sent. The subscription is made before the
        // request so that a reply arriving at once is still handled.
        app.bleConnection?.also { bleConnection ->
            val deviceType = bleConnection.deviceType
            responseSubscribe(bleConnection)
            sendRequest(bleConnection, deviceType)
        }
    }

    override fun onCleared() {
        disposables.removeAll()
        super.onCleared()
    }

    fun updateLocation(newLocation: String) {
        val cadenaLimpia = removerTildes(newLocation)
        // Example: "Ab" gives bytes 41 62, so textoHex is "4162"; the pad width passed is the
        // character count, 2.
        val textoHex = cadenaLimpia.stringToHex(cadenaLimpia.length)
        // Byte count of the payload, half the hex length (2 for "4162"), padded to two hex digits
        // and placed in front of the text bytes in requireData.
        val hexLen = (textoHex.length/2).decimalAHexadecimalPad(2)
        app.bleConnection?.also { bleConnection ->
            when(bleConnection.deviceType) {
                DevicesTypeHex.TYPE_ION -> {
                    bleConnection.sendIonQuery(
                        ConfigureIonRequest(
                            petition = 32.decimalAHexadecimalPad(6).hexToByteArray(),
                            requireData = (hexLen+textoHex).hexToByteArray()
                        )
                    )
                }
                DevicesTypeHex.TYPE_MTIS -> {
                    bleConnection.send(
                        ConfigureMTiRequest(
                            petition = 32.decimalAHexadecimalPad(6).hexToByteArray(),
                            requireData = (hexLen+textoHex).hexToByteArray()
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Only acute-accented vowels are replaced; any other non-ASCII character stays and encodes as
     * several UTF-8 bytes in stringToHex.
     */
    private fun removerTildes(cadena: String): String {
        return cadena.replace("Á", "A")
            .replace("É", "E")
            .replace("Í", "I")
            .replace("Ó", "O")
            .replace("Ú", "U")
            .replace("á", "a")
            .replace("é", "e")
            .replace("í", "i")
            .replace("ó", "o")
            .replace("ú", "u")
    }

    // Hex representation of the UTF-8 bytes, zero-padded to the given width
    private fun String.stringToHex(logitud: Int):String{
        val formato: String = "%0" + logitud + "x"
        // The sign argument 1 makes the bytes a non-negative magnitude, so a leading byte of 0x80
        // or above never prints a minus sign. BigInteger drops leading zero bytes, and only the
        // padding width can restore them.
        return String.format(formato, BigInteger(1, toByteArray()))
    }

    /**
     * Re-reads the configuration after a write is acknowledged. It looks up the current connection
     * again rather than using the one captured at subscription time.
     */
    private fun update(typeDevices: DevicesTypeHex) {
        app.bleConnection?.also { bleConnection ->
            when(typeDevices) {
                DevicesTypeHex.TYPE_ION -> sendRequestIOn(bleConnection)
                DevicesTypeHex.TYPE_MTIS -> sendRequestMTi(bleConnection)
                else -> {}
            }
        }
    }


    /**
     * Same dispatch as update, but on the connection passed in from init.
     */
    private fun sendRequest(bleConnection: IBleConnection, typeDevicesTypeHex: DevicesTypeHex) {
        when(typeDevicesTypeHex) {
            DevicesTypeHex.TYPE_ION -> {
                sendRequestIOn(bleConnection)
            }
            DevicesTypeHex.TYPE_MTIS -> {
                sendRequestMTi(bleConnection)
            }
            else -> {}
        }
    }

    private fun sendRequestIOn(bleConnectionIon: IBleConnection) {
        send(bleConnectionIon, ConfigRequest(requireData = "03FFFF".hexToByteArray()))
    }

    /**
     * The two send overloads are chosen by the request's static type: an IonRequest goes through
     * sendIonQuery, an MTiRequest through sendMtiQuery.
     */
    private fun send(bleConnectionIon: IBleConnection, request: IonRequest) {
        bleConnectionIon.sendIonQuery(request)
    }

    private fun sendRequestMTi(bleConnection: IBleConnection) {
        send(bleConnection, ConfigRequestMTi(requireData = "03FFFF".hexToByteArray()))
    }

    private fun send(bleConnection: IBleConnection, request: MTiRequest) {
        bleConnection.sendMtiQuery(request)
    }


    private fun responseSubscribe(bleConnection: IBleConnection) {

        // Each frame is tested against every response type in turn, not as exclusive branches. A
        // null frame is ignored, and stream errors are only logged.
        bleConnection.responseSucriber
            .subscribe(
                { frame ->
                    frame?.also { response ->

                        if (response is ConfigVersionResponse) {
                            if (response.plate == null) {
                                // plate is set through value, which LiveData accepts only on the
                                // main thread, whereas status uses postValue.
                                plate.value = ""
                            } else {
                                plate.value = response.plate?.let { String(it) }
                            }
                        }

                        // requestCmd is compared by its string form, so only a value that prints
                        // exactly as "16" counts.
                        if(response is AckResponseMTi && response.requestCmd.toString() == "16"){
                            update(DevicesTypeHex.TYPE_MTIS)
                            status.postValue("OK")
                        }

                        if(response is AckResponseIon && response.requestCmd.toString() == "16"){
                            update(DevicesTypeHex.TYPE_ION)
                            status.postValue("OK")
                        }

                        if(response is NackResponseIon){
                            response.requestCmd
                            response.requestSeq
                            response.errorCode
                            status.postValue("ERROR")
                        }

                        if(response is NackResponse){
                            response.requestCmd
                            response.requestSeq
                            status.postValue("ERROR")
                        }

                    }
                },
                { e ->
                    logger.d("frameSubject error $e")
                }
            )
            .also {
                // Keyed by MAC, so the removeAll call in onCleared disposes this subscription.
                disposables.add(bleConnection.deviceMac, it)
            }
    }

    /**
     * Parses device as a decimal number with toByte, which throws NumberFormatException for
     * non-numeric text or values outside -128..127. The checks run top to bottom, so the first
     * matching type wins, and an unmatched code gives an empty string.
     */
    fun getDeviceType(device: String): String {
        return when {
            device.toByte() == DevicesTypeHex.TYPE_MTIS.num -> {
                app.getString(R.string.mti)
            }
            device.toByte() == DevicesTypeHex.TYPE_TERMOTEL.num -> {
                app.getString(R.string.termotel)
            }
            device.toByte() == DevicesTypeHex.TYPE_ST0.num -> {
                app.getString(R.string.sonda)
            }
            device.toByte() == DevicesTypeHex.TYPE_MODEM.num -> {
                app.getString(R.string.modem)
            }
            device.toByte() == DevicesTypeHex.TYPE_GPS.num -> {
                app.getString(R.string.gps)
            }
            device.toByte() == DevicesTypeHex.TYPE_BLUETOOTH.num -> {
                app.getString(R.string.bluetooth)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_HUB.num -> {
                app.getString(R.string.wireless_hub)
            }
            device.toByte() == DevicesTypeHex.TYPE_COOLER.num -> {
                app.getString(R.string.frigo)
            }
            device.toByte() == DevicesTypeHex.TYPE_EXPANDER.num -> {
                app.getString(R.string.expansor)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_PROBE.num -> {
                app.getString(R.string.sonda_inalambrica)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_HUB_SPI.num -> {
                app.getString(R.string.sonda_inalambrica)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR.num -> {
                app.getString(R.string.sensor_puerta)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num -> {
                app.getString(R.string.ican)
            }
            device.toByte() == DevicesTypeHex.TYPE_ION.num -> {
                app.getString(R.string.ion)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_ION_HUB.num -> {
                app.getString(R.string.ion_hub)
            }
            device.toByte() == DevicesTypeHex.TYPE_WIRELESS_PROBE_HUB.num -> {
                app.getString(R.string.probe_hub)
            }
            else -> ""
        }
    }
}
