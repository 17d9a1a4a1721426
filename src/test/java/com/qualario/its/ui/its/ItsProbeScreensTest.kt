package com.qualario.its.ui.its

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.handler.RxBLENordic
import com.qualario.its.handler.StandInRadio
import com.qualario.its.stubs.devices.ItsProbe
import com.qualario.its.ui.connection.its.ConnectionActivity
import com.qualario.its.ui.main.home.itsscan.ITSConnectSerialNumberActivity
import com.qualario.its.ui.main.ui.its.MainActivity
import com.qualario.its.ui.main.ui.its.management.ManagementOperation
import com.qualario.its.ui.main.ui.its.management.PinActivity
import com.qualario.its.ui.main.ui.its.management.operations.LocationActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.toHexString
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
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
class ItsProbeScreensTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val key = byteArrayOf(0x11, 0x22, 0x33, 0x44)
    private val probe = ItsProbe(123456, key).apply { location = "Camara 2"; temperature = -18.25 }

    private lateinit var radio: StandInRadio

    @Before
    fun setUp() {
        radio = StandInRadio(app)
        LocalPreferences(app).apply { developerCompanie = true; this.key = this@ItsProbeScreensTest.key.toHexString() }
        radio.advertise("C4:00:00:12:34:56", "iTS", probe.advert(key), probe)
        // The device as the scan screen hands it on.
        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        val scan = RxBLENordic(app).scan().subscribe { found.add(it) }
        radio.await { found.isNotEmpty() }
        scan.dispose()
        app.deviceIts = found.first().apply { itsDevice = ItsDevice.fromRaw(advert)!! }
    }

    @After
    fun tearDown() {
        app.bleConnectionIts?.close()
        Host.stopKoin()
    }

    private fun connect(): ConnectionActivity {
        val screen = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        // A refusal goes back 3 s (real time) later.
        radio.await { screen.isFinishing } || radio.await { screen.isFinishing }
        return screen
    }

    /** Logs in and takes the started main screen off the queue. */
    private fun login() = shadowOf(connect()).nextStartedActivity


    @Test
    fun loginOpensTheMainScreenAndARefusedKeyGoesBack() {
        val screen = connect()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)

        app.bleConnectionIts.close()
        probe.key = byteArrayOf(9, 9, 9, 9)
        val refused = connect()
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)
    }

    @Test
    fun mainScreenShowsTheTabsAndTheLiveStateOfTheProbe() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(4, main.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        assertTrue(radio.await { main.findViewById<TextView>(R.id.tv_location)?.text.toString() == "Camara 2" })
        assertEquals("Conecta + iTS Compact", main.findViewById<TextView>(R.id.text_title).text.toString())
    }

    @Test
    fun locationChangeBehindThePinReachesTheProbeAndAWrongPinIsRefused() {
        login()
        val intent = Intent(app, PinActivity::class.java).putExtra("INTENT_KEY_MANAGEMENT_OPERATION", ManagementOperation.LOCATION as android.os.Parcelable)
        val wrong = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        wrong.onComplete("1111")
        assertTrue(wrong.isFinishing)
        assertNull(shadowOf(wrong).nextStartedActivity)

        val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        pin.onComplete("9812")
        val next = shadowOf(pin).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, next.component?.className)

        val location = Robolectric.buildActivity(LocationActivity::class.java, next).setup().get()
        assertTrue(radio.await { location.findViewById<TextView>(R.id.tv_current).text.toString() == "Camara 2" })
        location.findViewById<EditText>(R.id.ti_new).setText("Muelle 4")
        location.findViewById<FloatingActionButton>(R.id.fab_update).performClick()
        assertTrue(radio.await { location.findViewById<TextView>(R.id.tv_current).text.toString() == "Muelle 4" })
        assertEquals("Muelle 4", probe.location)
        assertEquals(app.getString(R.string.operation_location_updated_ok), location.findViewById<TextView>(R.id.tv_message).text.toString())
    }

    @Test
    fun typedSerialFindsTheProbeAndOpensTheConnection() {
        app.deviceIts = null
        val screen = Robolectric.buildActivity(ITSConnectSerialNumberActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etNumSerie).setText("123456")
        screen.findViewById<android.widget.Button>(R.id.btnInitConnectionIts).performClick()
        var next: Intent? = null
        assertTrue(radio.await { shadowOf(screen).nextStartedActivity?.also { next = it } != null })
        assertEquals(ConnectionActivity::class.java.name, next?.component?.className)
        assertEquals(123456, app.deviceIts.itsDevice.id)
    }
}
