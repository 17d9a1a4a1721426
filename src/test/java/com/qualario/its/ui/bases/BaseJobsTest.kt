package com.qualario.its.ui.bases

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.handler.RxBLENordic
import com.qualario.its.handler.StandInRadio
import com.qualario.its.stubs.devices.BaseUnit
import com.qualario.its.ui.connection.ion.connection.ConnectionActivityIon
import com.qualario.its.ui.connection.mti.connection.ConnectionActivityMti
import com.qualario.its.ui.connection.mti.connection.ConnectionMtiViewModel
import com.qualario.its.ui.main.ui.bases.MtiActivity
import com.qualario.its.ui.main.ui.bases.state.BaseStateFragment
import com.qualario.its.ui.main.ui.bases.state.BaseStateViewModel
import com.qualario.its.ui.main.ui.bases.state.changelocation.ChangeLocation
import com.qualario.its.ui.main.ui.bases.state.changelocation.ChangeLocationViewModel
import com.qualario.its.utils.LocalPreferences
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.IonDevice
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import java.util.Collections
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseJobsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val key = byteArrayOf(0x11, 0x22, 0x33, 0x44)
    private val mti = BaseUnit(DevicesTypeHex.TYPE_MTIS, 654321, key).apply { plate = "1234ABC" }
    private lateinit var radio: StandInRadio

    @Before
    fun setUp() {
        LocalPreferences(app).key = "11223344"
        radio = StandInRadio(app)
    }

    @After
    fun tearDown() = Host.stopKoin()

    /** The base the search screen chose (a classic scan carries no advert), connected from its connection screen. */
    private fun connectMti(base: BaseUnit = mti, mac: String = "00:1A:7D:65:43:21"): ConnectionActivityMti {
        val bt = radio.pair(mac, base.name, base)
        app.deviceMti = AGSDevice(base.name, bt.address, -50, ByteArray(0), DevicesTypeHex.TYPE_MTIS)
        val screen = Robolectric.buildActivity(ConnectionActivityMti::class.java).setup().get()
        val model = ViewModelProvider(screen)[ConnectionMtiViewModel::class.java]
        radio.await { model.connected.value != null }
        return screen
    }

    @Test
    fun mtiConnectsLogsInAndOpensTheBaseScreen() {
        val screen = connectMti()
        assertTrue(mti.authenticated)
        assertEquals(MtiActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertEquals(mti.serial, app.bleConnection.serialNumber)
    }

    /** Neither a silent base nor one refusing the key logs in: after its 10 s the screen reports it and goes nowhere. */
    private fun assertNotConnected(base: BaseUnit) {
        val screen = connectMti(base)
        val model = ViewModelProvider(screen)[ConnectionMtiViewModel::class.java]
        assertEquals(false, model.connected.value)
        assertEquals(app.getString(R.string.device_no_connected), model.textStatusConnection.value)
        assertFalse(base.authenticated)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun mtiThatNeverAnswersTimesOut() = assertNotConnected(BaseUnit(DevicesTypeHex.TYPE_MTIS, 1, key).apply { silent = true })

    @Test
    fun mtiRefusingTheLoginIsNotEntered() = assertNotConnected(BaseUnit(DevicesTypeHex.TYPE_MTIS, 2, byteArrayOf(9, 9, 9, 9)))

    @Test
    fun ionConnectsLogsInAndOpensTheBaseScreen() {
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        radio.advertise("CF:00:00:77:70:01", ion.name, ion.advert(key), ion)
        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        val scan = RxBLENordic(app).scan().subscribe { found.add(it) }
        radio.await { found.isNotEmpty() }
        scan.dispose()
        app.deviceIon = found[0].apply { deviceType = DevicesTypeHex.TYPE_ION; ionDevice = IonDevice.fromRaw(advert)!! }
        val screen = Robolectric.buildActivity(ConnectionActivityIon::class.java).setup().get()
        assertTrue(radio.await { shadowOf(screen).peekNextStartedActivity()?.component?.className == MtiActivity::class.java.name })
        assertTrue(ion.authenticated)
    }

    @Test
    fun baseScreenTakesTabsByPermissionAndShowsLiveState() {
        connectMti()
        LocalPreferences.PERMISO_MOTOR_FRIO = true
        LocalPreferences.PERMISO_MODO_ATP = false
        LocalPreferences.PERMISO_ALARMA_PUERTA = false
        val screen = Robolectric.buildActivity(MtiActivity::class.java).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.view_pager_mti)
        // State, cold engine, linked devices, temperature download.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(4, screen.findViewById<AnimatedBottomBar>(R.id.bottom_bar_mti).tabCount)

        val state = ViewModelProvider(fragment<BaseStateFragment>(screen))[BaseStateViewModel::class.java]
        assertTrue(radio.await { state.plate.value == "1234ABC" })
        assertEquals(mti.serial, state.serial.value)
    }

    private inline fun <reified T : Fragment> fragment(screen: MtiActivity): T {
        radio.await { screen.window.decorView.requestLayout(); screen.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return screen.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun plateChangeIsWrittenAndANackShowsTheError() {
        connectMti()
        val screen = Robolectric.buildActivity(ChangeLocation::class.java).setup().get()
        val current = screen.findViewById<TextView>(R.id.tv_current)
        assertTrue(radio.await { current.text == "1234ABC" })
        screen.findViewById<TextView>(R.id.ti_new).text = "Camión Álava"
        screen.findViewById<View>(R.id.fab_update).performClick()
        assertTrue(radio.await { current.text == "Camion Alava" })
        assertEquals("Camion Alava", mti.plate)
        val model = ViewModelProvider(screen)[ChangeLocationViewModel::class.java]
        assertEquals("OK", model.status.value)

        // The base no longer takes the session's requests: its NACK gives the error.
        mti.authenticated = false
        screen.findViewById<TextView>(R.id.ti_new).text = "9999ZZZ"
        screen.findViewById<View>(R.id.fab_update).performClick()
        assertTrue(radio.await { model.status.value == "ERROR" })
        assertEquals("Camion Alava", mti.plate)
    }
}
