package com.qualario.its.handler

import android.app.Application

import com.qualario.its.stubs.devices.BaseUnit
import com.qualario.its.stubs.devices.ItsProbe
import com.qualario.its.utils.ConsoleLogger
import com.qualario.its.utils.Logger
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.IonDevice
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.FrameBuffer
import com.qualario.itslib.mdt3.request.its.ActualStateRequest
import com.qualario.itslib.mdt3.request.its.GetLocationRequest
import com.qualario.itslib.mdt3.request.mti.IdentityRequestMTi
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.its.ActualStateResponse
import com.qualario.itslib.mdt3.response.its.GetLocationResponse
import com.qualario.itslib.mdt3.response.its.NackResponse
import com.qualario.itslib.mdt3.response.mti.IdentityResponseMTi

import java.util.Collections

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// App (with DependencyModule) does not compile yet: a plain Application, and Koin started here.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothLayerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val key = byteArrayOf(0x11, 0x22, 0x33, 0x44)
    private lateinit var radio: StandInRadio
    private val probe = ItsProbe(123456, key).apply { location = "Camara 2"; temperature = -18.25 }
    /**
     * JUnit builds a new instance for each test, so a field such as the base's silent flag never
     * carries over.
     */
    private val base = BaseUnit(DevicesTypeHex.TYPE_MTIS, 654321, key)

    @Before
    fun setUp() {
        // The handler factory of DependencyModule: classic for MTi, Nordic BLE for the rest.
        startKoin {
            androidContext(context)
            modules(module {
                single<Logger> { ConsoleLogger() }
                factory<IBLEHandler> { (type: Byte) ->
                    if (type == DevicesTypeHex.TYPE_MTIS.num) RxBLCHandler(context) else RxBLENordic(context)
                }
            })
        }
        // Made after Koin, anew for each test; its init grants the Bluetooth and location
        // permissions and turns the adapter and location on.
        radio = StandInRadio(context)
    }

    @After
    fun tearDown() {
        // Koin refuses a second start while one runs, so the next setUp needs this graph stopped.
        stopKoin()
    }

    private fun scanBle(): List<AGSDevice> {
        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        val scan = RxBLENordic(context).scan().subscribe { found.add(it) }
        // The result is not checked here; after a timeout an empty list comes back.
        radio.await { found.isNotEmpty() }
        scan.dispose()
        return found
    }

    private fun advertiseProbe(p: ItsProbe = probe) = radio.advertise("C4:00:00:12:34:56", "iTS", p.advert(key), p)

    /**
     * Subscribes before connecting so the first states are not missed. The returned list holds
     * every state seen by the time LoginOk or ConnectErr arrived.
     */
    private fun connect(connection: BLEConnection, device: IBleConnection): List<BLEConnectionState> {
        val states = Collections.synchronizedList(mutableListOf<BLEConnectionState>())
        device.stateSubjectAGS.subscribe { states.add(it) }
        connection.connect()
        radio.await { BLEConnectionState.LoginOk in states || BLEConnectionState.ConnectErr in states }
        return states
    }

    /**
     * Collects only from the moment of the call, so each test calls it before connect or send.
     */
    private fun responses(device: IBleConnection): MutableList<Frame40Response> =
        Collections.synchronizedList(mutableListOf<Frame40Response>()).also { list -> device.responseSucriber.subscribe { list.add(it) } }

    @Test
    fun scanningReportsEachStandInAsItsDevice() {
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key).apply { plate = "1234ABC" }
        advertiseProbe()
        radio.advertise("CF:00:00:77:70:01", ion.name, ion.advert(key), ion)
        val ble = scanBle()
        // The probe's entry is picked by its MAC; fromRaw parses the advert, and !! fails the test
        // if it cannot.
        val its = ItsDevice.fromRaw(ble.single { it.mac == "C4:00:00:12:34:56" }.advert)!!
        assertEquals(listOf(DevicesTypeHex.TYPE_WIRELESS_PROBE.num, 123456, "Camara 2"),
            listOf(its.type, its.id, its.deviceLocation?.let { String(it) }))
        val ionDevice = IonDevice.fromRaw(ble.single { it.name == ion.name }.advert)!!
        assertEquals(listOf(777001, "1234ABC"), listOf(ionDevice.id, ionDevice.vehicleLocation?.let { String(it) }))

        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        RxBLCHandler(context).scan().subscribe { found.add(it) }
        // The classic scan learns of the device from the found broadcast, sent after pairing has
        // set up its serial side.
        radio.discovered(radio.pair("00:1A:7D:65:43:21", base.name, base))
        assertTrue(radio.await { found.isNotEmpty() })
        assertEquals(listOf(base.name, DevicesTypeHex.TYPE_MTIS), listOf(found[0].name, found[0].deviceType))
    }

    @Test
    fun itsAuthenticatesAnswersRequestsAndDisconnects() {
        val bt = advertiseProbe()
        scanBle()
        val its = BLEConnectionITS(bt.address, key, probe.serial, DevicesTypeHex.TYPE_WIRELESS_PROBE.num)
        val responses = responses(its)
        assertTrue(BLEConnectionState.LoginOk in connect(its, its))

        its.send(GetLocationRequest())
        // The state answer is longer than one notification: it arrives in pieces and is put together.
        its.send(ActualStateRequest())
        // Only the state answer is waited for; the location answer, requested first, is expected
        // in the list by then.
        assertTrue(radio.await { responses.any { it is ActualStateResponse } })
        assertEquals("Camara 2", String(responses.filterIsInstance<GetLocationResponse>().single().location!!))
        val state = responses.filterIsInstance<ActualStateResponse>().single()
        // The frame is longer than the 20 bytes one notification carries, so this proves the
        // pieces were joined.
        assertTrue(state.frame40.raw().size > 20)
        assertEquals(-18.25, state.instantTemp, 0.001)

        its.close()
        val gatt = shadowOf(bt).bluetoothGatts.last()
        // Closing must leave the device's last GATT connection disconnected.
        assertTrue(radio.await { !shadowOf(gatt).isConnected })
    }

    @Test
    fun mtiAuthenticatesOverTheSerialLinkAndDisconnects() {
        val bt = radio.pair("00:1A:7D:65:43:21", base.name, base)
        val mti = BLEConnectionMTi(bt.address, key, 0, DevicesTypeHex.TYPE_MTIS.num)
        val responses = responses(mti)
        assertTrue(BLEConnectionState.LoginOk in connect(mti, mti))
        // The serial number comes from the base's answer.
        assertEquals(base.serial, mti.serialNumber)

        mti.sendMtiQuery(IdentityRequestMTi())
        assertTrue(radio.await { responses.any { it is IdentityResponseMTi } })

        mti.close()
        // Robolectric hands every device the same classic socket, so this reads the state of the
        // socket the app used.
        assertTrue(radio.await { !bt.createRfcommSocketToServiceRecord(null).isConnected })
    }

    @Test
    fun refusedOrMissingAnswersTakeTheErrorPaths() {
        // A wrong key: the probe refuses the login with a NACK and no LoginOk follows.
        val bt = advertiseProbe(ItsProbe(123456, byteArrayOf(9, 9, 9, 9)))
        scanBle()
        // The connection uses the right key, while the probe was given another.
        val its = BLEConnectionITS(bt.address, key, 123456, DevicesTypeHex.TYPE_WIRELESS_PROBE.num)
        val responses = responses(its)
        val states = connect(its, its)
        assertTrue(radio.await { responses.isNotEmpty() })
        // single also fails the test if anything other than this one answer arrived.
        assertEquals(0x51.toByte(), (responses.single() as NackResponse).requestCmd)
        assertFalse(BLEConnectionState.LoginOk in states)

        // The link drops: the connection reports ConnectErr.
        shadowOf(shadowOf(bt).bluetoothGatts.last()).notifyDisconnection(bt.address)
        assertTrue(radio.await { BLEConnectionState.ConnectErr in states })

        // A silent base: the login is sent once more after 500 ms, and never succeeds.
        base.silent = true
        // Pairing again gives the app a fresh classic socket for the silent base.
        val mtiBt = radio.pair("00:1A:7D:65:43:21", base.name, base)
        val mti = BLEConnectionMTi(mtiBt.address, key, 0, DevicesTypeHex.TYPE_MTIS.num)
        assertFalse(BLEConnectionState.LoginOk in connect(mti, mti))
        // The radio is new in this test and the probe part used GATT, so these are the MTi's
        // writes alone. reduce throws, failing the test, if nothing was written.
        val written = synchronized(radio.classicWrites) { radio.classicWrites.reduce { all, it -> all + it } }
        // FrameBuffer splits the bytes back into frames: exactly two, the login and its one
        // repeat, both with command 0x0C.
        assertEquals(listOf<Byte>(0x0C, 0x0C), FrameBuffer().add(written).map { Frame40.fromRaw(it)!!.cmd })
    }
}
