package com.qualario.its.ui.its

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.handler.RxBLENordic
import com.qualario.its.handler.StandInRadio
import com.qualario.its.stubs.devices.BaseUnit
import com.qualario.its.stubs.devices.ItsProbe
import com.qualario.its.ui.connection.ion.connection.ConnectionActivityIon
import com.qualario.its.ui.connection.ion.link.IonLinkActivity
import com.qualario.its.ui.connection.ion.link.IonLinkViewModel
import com.qualario.its.ui.connection.mti.connection.ConnectionActivityMti
import com.qualario.its.ui.connection.mti.search.BaseDevicesSearchActivity
import com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel
import com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtiDataActivity
import com.qualario.its.ui.main.ui.bases.linkdeviceconnected.MtisDataViewModel
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.its.ui.connection.its.ConnectionActivity
import com.qualario.its.ui.main.home.SelectItsActivity
import com.qualario.its.ui.main.home.SelectTypeDeviceActivity
import com.qualario.its.ui.splash.SplashActivity
import com.qualario.its.ui.main.home.itsscan.ITSConnectSerialNumberActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.qualario.its.model.IncidenceReportData
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.ui.devices.DevicesActivity
import com.qualario.its.ui.devices.DevicesViewModel
import com.qualario.its.ui.main.home.itsscan.ActivityScanToConnect
import com.qualario.its.ui.main.home.itsscan.ConfirmQrCodeToScan
import com.qualario.its.model.IncidenceType
import com.qualario.its.model.TemperatureReportData
import com.qualario.its.ui.main.ui.its.MainActivity
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.ui.main.ui.its.historic.HistoricFragment
import com.qualario.its.ui.main.ui.its.historic.HistoricViewModel
import com.qualario.its.ui.main.ui.its.incidences.IncidencesFragment
import com.qualario.its.ui.main.ui.its.incidences.IncidencesViewModel
import com.qualario.its.ui.main.ui.its.management.ManagementFragment
import com.qualario.its.ui.main.ui.its.management.ManagementOperation
import com.qualario.its.ui.main.ui.its.state.StateFragment
import com.qualario.its.ui.main.ui.its.state.StateViewModel
import com.qualario.its.ui.main.ui.its.management.PinActivity
import com.qualario.its.ui.main.ui.its.management.operations.LocationActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.ItsDevice
import com.qualario.itslib.crc16
import com.qualario.itslib.toHexString
import java.time.LocalDate
import java.util.Calendar
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog

/**
 * Every test runs on the Robolectric runner, so activities are built through Robolectric
 * controllers and pending main-thread work runs only when the main Looper's shadow is idled.
 */
@RunWith(RobolectricTestRunner::class)
class ItsProbeScreensTest {

    /**
     * The cast fails at construction if the test application is not App, and App carries the
     * shared deviceIts and link fields these tests read and reset.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /** An ordinary company: its probes' key is its password. */
    private val company = Companies("c1", "Frigorificos Norte", "n0rte", true)
    /**
     * The `!!` requires the company to have a password, because those password bytes are both the
     * probe's key and the hex key stored in the preferences.
     */
    private val key = company.password!!.toByteArray()
    /**
     * This is the same Room instance the screens read, so rows written here are what the home,
     * scan and serial screens find.
     */
    private val db = ItsRoomDatabase.getDatabase(app)
    /**
     * Serial 123456 is the one listed for company c1 in setUp, and the assertions check the
     * location and temperature that the main and location screens read back from the probe.
     */
    private val probe = ItsProbe(123456, key).apply { location = "Camara 2"; temperature = -18.25 }

    /**
     * This is recreated in each setUp, so advertisements and pairings never carry over from one
     * test to the next.
     */
    private lateinit var radio: StandInRadio

    @Before
    fun setUp() {
        // The radio must exist before advertise and scan below, because RxBLENordic's scan finds
        // only what this radio advertises.
        radio = StandInRadio(app)
        // When developerCompanie is false, login uses the stored key, which is the hex form of the
        // password bytes that the probe expects.
        LocalPreferences(app).apply { developerCompanie = false; this.key = this@ItsProbeScreensTest.key.toHexString() }
        // The company's list as the home screen stores it.
        runBlocking { db.companiesDao().insert(company); db.thermographsDao().insert(listOf(Thermographs(123456, 9, "c1"), Thermographs(654321, 9, "c1"))) }
        // The advert is built from the same key, so the probe is found by the scan and also
        // accepts the login that follows.
        radio.advertise("C4:00:00:12:34:56", "iTS", probe.advert(key), probe)
        // The device as the scan screen hands it on.
        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        // The callback runs on another thread, which is why the list is synchronized and the test
        // waits on awaitLong rather than reading the list at once.
        val scan = RxBLENordic(app).scan().subscribe { found.add(it) }
        assertTrue(awaitLong { found.isNotEmpty() })
        // Disposing stops the scan as soon as one device is seen, so no later result can replace
        // the device handed on below.
        scan.dispose()
        // The `!!` makes setUp fail if the advert cannot be parsed into an ItsDevice, and every
        // screen reads this device from the App.
        app.deviceIts = found.first().apply { itsDevice = ItsDevice.fromRaw(advert)!! }
    }

    @After
    fun tearDown() {
        // This is a safe call because a test may end with the link already closed or never opened.
        app.bleConnectionIts?.close()
        // Writing null removes the firmware list that takeUpdate writes, so a later test is not
        // offered an update.
        FirebaseDatabase.getInstance().reference.child("firmwares").setValue(null)
        // The database outlives the test (one instance per process).
        runBlocking { db.companiesDao().deleteAll(); db.thermographsDao().deleteAll() }
        // Stopping Koin lets the next test's application start it again without clashing with this
        // one.
        Host.stopKoin()
    }

    /** Waits on the radio as long as real threads need (a cold start, the HTTP stand-ins). */
    private fun awaitLong(condition: () -> Boolean) = Host.waitFor(60) { radio.await(condition) }

    /**
     * With no intent, the activity starts with none, as when the device already stored in the App
     * is used. When an intent is given, it must name ConnectionActivity, because that intent came
     * from the screen under test.
     */
    private fun connect(intent: Intent? = null): ConnectionActivity {
        intent?.let { assertEquals(ConnectionActivity::class.java.name, it.component?.className) }
        // setup runs create, start and resume, so the login over the radio begins here.
        val controller = Robolectric.buildActivity(ConnectionActivity::class.java, intent).setup()
        // The returned screen may have finished, and callers tell a refusal from a login by
        // whether a next activity was started.
        val screen = controller.get()
        // A refusal goes back 3 s (real time) later.
        radio.await { screen.isFinishing } || radio.await { screen.isFinishing }
        // As on a device, a finished screen is destroyed and stops observing the link.
        if (screen.isFinishing) controller.destroy()
        return screen
    }

    /** Logs in and takes the started main screen off the queue. */
    private fun login() = shadowOf(connect()).nextStartedActivity

    /**
     * The controller is discarded, so MainActivity is built without the intent that
     * ConnectionActivity started, and it relies on the link left open in the App.
     */
    private fun mainScreen(): MainActivity {
        login()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Index 0 is the state tab, 1 the historic, 2 the incidences and 3 the management tab, as the
     * tests use them.
     */
    private inline fun <reified T : Fragment> tab(main: MainActivity, index: Int): T {
        // Where the pager's scroll ends, at once.
        main.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index, false)
        // Idling runs the pager's pending fragment work, so the tab's fragment exists before it is
        // looked up. If it is still missing, first throws.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * A negative amount moves the date back. For example, daysAgo(2) is the same time of day two
     * calendar days before now, and Calendar carries the change over month and year ends.
     */
    private fun daysAgo(days: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }

    /** Taps the day on the tab's calendar as a finger does. */
    private fun tapDay(tab: View, day: Calendar) =
        Host.tapDay(tab.findViewById(R.id.calendarView), LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)))

    /** Seconds since 2000 at that hour (past 23: the next days) of the day. */
    private fun seconds2k(day: Calendar, hour: Int) = ((day.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000 - 946684800).toInt()

    /** A list's row once it is laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // The RecyclerView creates holders only for rows that are laid out, so the row is first
        // scrolled into range and the code then waits for its holder.
        list.scrollToPosition(position)
        assertTrue(radio.await { list.findViewHolderForAdapterPosition(position) != null })
        // The `!!` cannot fail here, because the assertion above waited until the holder was not
        // null.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a list's row once it is laid out. */
    private fun tapRow(list: RecyclerView, position: Int) = Host.tap(row(list, position))

    /** The operation screen of the management tab's row, behind the PIN. */
    private fun operation(main: MainActivity, row: Int): Activity {
        // Tab 3 is the management list. Its rows are 1 for lab mode, 2 for the clock, 3 for reset
        // and 4 for power off, as the tests below use them.
        val list = tab<ManagementFragment>(main, 3).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        tapRow(list, row)
        // The screenshot is taken after the tap, so it shows the list as the operation is being
        // picked.
        show(main, "its-management")
        // Peeking leaves the started intent on the queue, so the PIN screen below can be built
        // from it.
        assertTrue(radio.await { shadowOf(main).peekNextStartedActivity() != null })
        val pin = Robolectric.buildActivity(PinActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // This PIN is the one the PIN screen accepts, and it then starts the chosen operation.
        // locationChange… shows that 1111 is refused.
        pin.onComplete("9812")
        val next = shadowOf(pin).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /**
     * Printing the result lets the captured screen be read in the test log, with the name as a
     * tag.
     */
    private fun show(activity: Activity, name: String) = println("[$name] " + Host.screenshot(activity, name))

    /**
     * Every operation screen reports its outcome in the same tv_message view, so one helper reads
     * them all.
     */
    private fun message(screen: Activity) = screen.findViewById<TextView>(R.id.tv_message).text.toString()

    /**
     * This returns null unless the latest dialog is a SweetAlertDialog that is showing with this
     * title. Callers can therefore wait on `!= null` and then take its buttons.
     */
    private fun dialog(title: Int): SweetAlertDialog? =
        (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.takeIf { it.isShowing && it.titleText == app.getString(title) }

    /** Firmware 3.13 on the firmware list and the update server; the main screen, its update offer taken. */
    private fun takeUpdate(file: ByteArray, listedCrc: Int): StateViewModel {
        // These keys feed the update check. A version above the probe's makes the main screen
        // offer the update, and the listed crc is what the downloaded file is checked against.
        FirebaseDatabase.getInstance().reference.child("firmwares/its")
            .setValue(mapOf("name" to "its", "device" to "its", "version" to "3.13", "crc" to listedCrc))
        val name = MessageDigest.getInstance("MD5").digest("its_3.13".toByteArray()).joinToString("") { "%02x".format(it) }
        Host.firmware.firmwares[name] = file
        val main = mainScreen()
        // The offer appears only after the login and the version check, so the code waits for it
        // before pressing confirm.
        assertTrue(radio.await { dialog(R.string.update_necesary) != null })
        Host.tap(dialog(R.string.update_necesary)!!.getButton(SweetAlertDialog.BUTTON_CONFIRM))
        // ViewModelProvider on the fragment returns the instance that fragment already holds, so
        // the caller observes the same update state the screen drives.
        return ViewModelProvider(main.supportFragmentManager.fragments.filterIsInstance<StateFragment>().first())[StateViewModel::class.java]
    }

    /** Taps the first and last days on the tab's calendar, then the start and end rows of the hours screen it opens. */
    private fun pickRange(main: MainActivity, tab: View, from: Calendar, to: Calendar, startRow: Int, endRow: Int) {
        tapDay(tab, from)
        tapDay(tab, to)
        Host.tap(tab.findViewById(R.id.iv_time))
        // The hours screen is opened for a result, and the request is kept so its reply can be
        // routed back to the main screen.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val hours = Robolectric.buildActivity(TimeRangeActivity::class.java, request).setup().get()
        // Each pair is a list and the row to tap in it. Rows 2 and 4 stand for 02:00 and 04:00 in
        // the ranges described in the tests.
        for ((list, row) in listOf(R.id.rv_start_time to startRow, R.id.rv_end_time to endRow)) tapRow(hours.findViewById(list), row)
        // Idling lets both selections settle before the screenshot and the OK tap.
        shadowOf(Looper.getMainLooper()).idle()
        show(hours, "its-hours")
        Host.tap(hours.findViewById(R.id.iv_ok))
        // Robolectric does not return a result across activities built separately, so the hours
        // screen's result intent is handed to the main screen directly.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(hours).resultIntent)
    }


    /**
     * The first login must start MainActivity. The second, after the probe is moved under another
     * company, must finish without starting anything and show the authentication error.
     */
    @Test
    fun loginOpensTheMainScreenAndARefusedKeyGoesBack() {
        val screen = connect()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)

        // The first link is closed so the second login opens a new one. No `?.` is used, which
        // asserts the link exists.
        app.bleConnectionIts.close()
        // Listed under a company with another password: the probe refuses that key.
        runBlocking { db.companiesDao().insert(Companies("c2", "Frigorificos Sur", "5ur", false)); db.thermographsDao().insert(listOf(Thermographs(123456, 9, "c2"))) }
        val refused = connect()
        // connect already waited out the delayed return, so the screen must be finishing by now.
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)
        assertTrue(app.getString(R.string.authentication_error) in Host.screenshot(refused, "its-connection-refused"))
    }

    @Test
    fun mainScreenShowsTheTabsAndTheLiveStateOfTheProbe() {
        // The developer company logs in with its own key, the probe listed or not.
        LocalPreferences(app).developerCompanie = true
        // With no listed probes left, a successful login can come only from the developer path.
        runBlocking { db.thermographsDao().deleteAll() }
        // A version part above 127 reads as it is, not as a negative byte.
        probe.firmware = byteArrayOf(1, 0xC8.toByte())
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pager's adapter holds four tabs: state, historic, incidences and management.
        assertEquals(4, main.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        assertTrue(radio.await { main.findViewById<TextView>(R.id.tv_location)?.text.toString() == "Camara 2" })
        // The two firmware bytes are shown as major.minor, and 0xC8 gives 200 and not -56.
        assertTrue(radio.await { main.findViewById<TextView>(R.id.tv_firmware).text.toString() == "1.200" })
        assertEquals("Conecta + iTS Compact", main.findViewById<TextView>(R.id.text_title).text.toString())
        show(main, "its-state")

        // The probe drops the link: the screen says so.
        radio.drop(probe)
        // awaitLong is used because losing the link is noticed on the radio's threads, which may
        // take longer than a plain await.
        assertTrue(awaitLong { dialog(R.string.conection_lost_device) != null })
    }

    /**
     * A wrong PIN finishes the PIN screen without opening the operation. The right one leads to
     * LocationActivity, and that screen writes the new location to the probe and reads it back.
     */
    @Test
    fun locationChangeBehindThePinReachesTheProbeAndAWrongPinIsRefused() {
        login()
        // The operation is passed as a Parcelable extra under the key the PIN screen reads. The
        // same intent is used for both PIN screens below.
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
        Host.tap(location.findViewById<FloatingActionButton>(R.id.fab_update))
        assertTrue(radio.await { location.findViewById<TextView>(R.id.tv_current).text.toString() == "Muelle 4" })
        assertEquals("Muelle 4", probe.location)
        assertEquals(app.getString(R.string.operation_location_updated_ok), location.findViewById<TextView>(R.id.tv_message).text.toString())
        show(location, "its-location")
    }

    @Test
    fun typedSerialOutsideTheListIsNotRecognizedAndAListedOneLogsIn() {
        // Clearing the device makes this screen find the probe from the typed serial alone,
        // without the one setUp scanned.
        app.deviceIts = null
        val screen = Robolectric.buildActivity(ITSConnectSerialNumberActivity::class.java).setup().get()
        val button = screen.findViewById<android.widget.Button>(R.id.btnInitConnectionIts)
        screen.findViewById<EditText>(R.id.etNumSerie).setText("999999")
        Host.tap(button)
        // 999999 is not among the serials stored for the company in setUp, so the screen shows
        // this dialog and does not connect.
        assertTrue(radio.await { dialog(R.string.device_not_recognized) != null })
        Host.tap(dialog(R.string.device_not_recognized)!!.getButton(SweetAlertDialog.BUTTON_CONFIRM))

        screen.findViewById<EditText>(R.id.etNumSerie).setText("123456")
        Host.screenshot(screen, "its_scan_data")
        Host.tap(button)
        var next: Intent? = null
        // The lambda saves the dequeued intent in next, because reading the queue again would
        // return the following entry.
        assertTrue(radio.await { shadowOf(screen).nextStartedActivity?.also { next = it } != null })
        // The screen must have replaced the cleared device with the probe whose serial was typed.
        assertEquals(123456, app.deviceIts.itsDevice.id)
        // connect checks that the intent names ConnectionActivity, then the login runs from it as
        // before.
        assertEquals(MainActivity::class.java.name, shadowOf(connect(next)).nextStartedActivity?.component?.className)
    }

    /** A start whose stored licence holds ITS and linking alone, then the State tab's link icon and the base type's card on the choice it opens: the search screen. */
    private fun searchFromLinkIcon(card: Int): BaseDevicesSearchActivity {
        // The preferences are set before the splash screen reads them, so the start treats the
        // licence as valid on this date.
        LocalPreferences(app).apply { deviceLicense = "ABCD-1234-EFGH"; deviceDescription = "Taller"; licenseOkDate = Date(); permission = 0x0006 }
        LocalPreferences.ITS_TO_OTHERS = false; LocalPreferences.MTI_TO_ITS = true // as an earlier route may leave them
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash route goes to SelectItsActivity only when the stored licence is accepted.
        // Host.waitFor allows the splash its own delay.
        assertTrue(Host.waitFor(15) { shadowOf(splash).nextStartedActivity?.component?.className == SelectItsActivity::class.java.name })
        val main = mainScreen()
        // Tab 0 is the state tab, and its link icon opens the choice of base type.
        Host.tap(tab<StateFragment>(main, 0).requireView().findViewById(R.id.iv_link))
        val choice = Robolectric.buildActivity(SelectTypeDeviceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.tap(choice.findViewById(card))
        // Each step takes the previous screen's started intent, so the search screen gets the
        // extras that the chosen card set.
        return Robolectric.buildActivity(BaseDevicesSearchActivity::class.java, shadowOf(choice).nextStartedActivity).setup().get()
    }

    @Test
    fun linkIconFindsABaseThatLinksTheProbeAndListsIt() {
        // This base already lists one linked device of type 0x0C with serial 222222, so the data
        // screen has an entry before the probe is linked.
        val base = BaseUnit(DevicesTypeHex.TYPE_MTIS, 654321, key).apply { linked += BaseUnit.Linked(0x0C, 222222) }
        try {
            val search = searchFromLinkIcon(R.id.btn_mti)
            // The MTi card leaves the iON flag off, and the iON test checks that the other card
            // sets it.
            assertFalse(LocalPreferences.ION_TO_ITS)
            // The base is paired and then reported through classic discovery instead of an advert,
            // as the title check below relies on.
            radio.discovered(radio.pair("00:1A:7D:65:43:21", base.name, base))
            val found = ViewModelProvider(search)[MtiDevicesViewModel::class.java]
            assertTrue(radio.await { found.devicesAdapter.items.size == 1 })
            Host.tap(row(search.findViewById(R.id.devicesList), 0))
            assertTrue(radio.await { found.deviceSelected.value != null })
            Host.screenshot(search, "base_search_mti")
            Host.tap(search.findViewById(R.id.ll_connect))
            val connection = Robolectric.buildActivity(ConnectionActivityMti::class.java, shadowOf(search).nextStartedActivity).setup().get()
            var next: Intent? = null
            // The connection screen logs in to the base over the radio and then starts the data
            // screen, which can take longer than a plain await.
            assertTrue(awaitLong { shadowOf(connection).nextStartedActivity?.also { next = it } != null })
            assertEquals(MtiDataActivity::class.java.name, next!!.component?.className)

            val data = Robolectric.buildActivity(MtiDataActivity::class.java, next).setup().get()
            val model = ViewModelProvider(data)[MtisDataViewModel::class.java]
            // Each entry is written as type name and serial, so the set comparison ignores the
            // list's order.
            fun listed() = model.devicesConnectedAdapter.devices.map { it.typeDevices + " " + it.idDevice }.toSet()
            assertTrue(radio.await { model.firmware.value != null && listed() == setOf("Sensor de Puerta 222222") })
            assertEquals("4.10", data.findViewById<TextView>(R.id.tvVersionFirm).text.toString())
            assertEquals("2.1", data.findViewById<TextView>(R.id.tvLibFirm).text.toString())
            Host.screenshot(data, "mtis_data")
            // Found by classic discovery (no advert): named by the serial it gave at login.
            assertEquals("MTi S 654321", data.findViewById<TextView>(R.id.text_title).text.toString())
            Host.tap(data.findViewById(R.id.btnEnlazarDispositivo))
            assertTrue(radio.await { listed() == setOf("Sensor de Puerta 222222", "iTS 123456") })
            // Type 9 is the type under which the company lists the probe in setUp, and the base
            // must now hold it with serial 123456.
            assertTrue(base.linked.any { it.type == 9.toByte() && it.serial == 123456 })
            // The screen knows the probe as linked: its name in the list is the one the type gives.
            assertTrue(radio.await { model.itsConectado.value == true })
        } finally {
            // The static flags in LocalPreferences survive into the next test, so they are cleared
            // here even when an assertion fails.
            app.bleConnection?.close()
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ITS_CONECTED = false
        }
    }

    @Test
    fun linkIconFindsAnIonThatShowsItsValuesLinksTheProbeAndUnlinksIt() {
        // The same false value as setUp is written again before the splash route that
        // searchFromLinkIcon runs.
        LocalPreferences(app).developerCompanie = false
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key).apply { plate = "1234ABC"; linked += BaseUnit.Linked(0x0C, 222222) }
        // The iON's clock is set to 06:00 today in seconds since 2000, and the screen must show
        // that hour.
        ion.setClock(seconds2k(daysAgo(0), 6))
        // Unlike the MTi base, the iON advertises, so the search finds it by advert under its own
        // name.
        radio.advertise("CF:00:00:77:70:01", ion.name, ion.advert(key), ion)
        try {
            val search = searchFromLinkIcon(R.id.btn_ion)
            // The iON card sets this static flag, and the finally block clears it for later tests.
            assertTrue(LocalPreferences.ION_TO_ITS)
            val found = ViewModelProvider(search)[MtiDevicesViewModel::class.java]
            assertTrue(radio.await { found.devicesAdapter.items.map { it.device.name } == listOf(ion.name) })
            tapRow(search.findViewById(R.id.devicesList), 0)
            assertTrue(radio.await { found.deviceSelected.value != null })
            Host.tap(search.findViewById(R.id.ll_connect))
            val connection = Robolectric.buildActivity(ConnectionActivityIon::class.java, shadowOf(search).nextStartedActivity).setup().get()
            var next: Intent? = null
            assertTrue(awaitLong { shadowOf(connection).nextStartedActivity?.also { next = it } != null })
            assertEquals(IonLinkActivity::class.java.name, next!!.component?.className)
            // The connection screen has logged in to the iON before starting the link screen.
            assertTrue(ion.authenticated)

            val screen = Robolectric.buildActivity(IonLinkActivity::class.java, next).setup().get()
            val model = ViewModelProvider(screen)[IonLinkViewModel::class.java]
            fun listed() = model.devicesConnectedAdapter.devices.map { it.typeDevices + " " + it.idDevice }.toSet()
            // The seconds since 2000 are turned back into Unix milliseconds and formatted only to
            // the hour. That way a minute that passes while the screen loads still matches the
            // prefix checked below.
            val clock = SimpleDateFormat("dd/MM/yyyy HH").format(Date((ion.clock() + 946684800L) * 1000))
            // The wait covers three separate replies: the linked list, the clock and a public IP
            // that is no longer empty.
            assertTrue(radio.await { listed() == setOf("Sensor de Puerta 222222") && model.clock.value != null && model.ipPublic.value != "" })
            val shown = Host.screenshot(screen, "ion_link")
            // The message prints every captured text, so a failure shows what the screen held.
            assertTrue(shown.toString(), shown.containsAll(listOf("iON 777001", "777001", "4.10", "1234ABC", "203.0.113.14")))
            assertTrue(shown.toString(), shown.any { it.startsWith(clock) })
            assertTrue(shown.toString(), app.getString(R.string.this_device_not_linked) in shown)

            Host.tap(screen.findViewById(R.id.btnEnlazarDispositivo))
            assertTrue(radio.await { listed() == setOf("Sensor de Puerta 222222", "iTS 123456") })
            assertTrue(ion.linked.any { it.type == 9.toByte() && it.serial == 123456 })
            assertTrue(radio.await { model.itsConnected.value == true })
            // The status text changes only after the link is confirmed, which is why this waits
            // instead of asserting at once.
            assertTrue(radio.await { screen.findViewById<TextView>(R.id.tvIcanConectado).text == app.getString(R.string.this_device_is_linked) })

            Host.tap(screen.findViewById(R.id.btnUnlinkDispositivo))
            assertTrue(radio.await { listed() == setOf("Sensor de Puerta 222222") })
            // Unlinking removes the probe from the iON itself, and the door sensor stays.
            assertFalse(ion.linked.any { it.serial == 123456 })
            assertEquals(app.getString(R.string.this_device_not_linked), screen.findViewById<TextView>(R.id.tvIcanConectado).text.toString())
        } finally {
            app.bleConnection?.close()
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.ITS_CONECTED = false
        }
    }

    @Test
    fun historicListsTheRangeInAckedPagesAndAnEmptyRangeNothing() {
        // Both days are before today, so the range is complete in the past.
        val (first, second) = daysAgo(2) to daysAgo(1)
        // Every 2 h from the first day 00:00 to the second 06:00; the range is first 02:00 to second 04:00.
        val dates = (0..30 step 2).map { seconds2k(first, it) }
        // Every record has the same temperature, so only the dates tell which were sent.
        probe.records += dates.map { it to -18.5 }
        val main = mainScreen()
        val historic = tab<HistoricFragment>(main, 1)
        val view = historic.requireView()
        val vm = ViewModelProvider(historic)[HistoricViewModel::class.java]
        // Rows 2 and 4 give first day 02:00 to second day 04:00, that is hours 2 to 28 in the list
        // above.
        pickRange(main, view, first, second, startRow = 2, endRow = 4)
        Host.tap(view.findViewById(R.id.update))
        // The report data is null until the paged transfer from the probe is complete.
        assertTrue(radio.await { vm.getReportData() != null })
        Host.tap(view.findViewById(R.id.report))
        val report = shadowOf(main).nextStartedActivity.getParcelableExtra<TemperatureReportData>("INTENT_KEY_HISTORICREPORT_DATA")!!
        // Hours 2 to 28 are indices 1 to 14, so subList(1, 15) keeps those 14 timestamps in order
        // and leaves out 00:00 and the second day's 06:00.
        assertEquals(dates.subList(1, 15), report.records.map { (it.date.time / 1000 - 946684800).toInt() })
        // The list shows one row besides the 14 records, and that same single row is all that
        // remains for the empty range below.
        assertEquals(1 + 14, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(app.getString(R.string.btn_pdf) in Host.screenshot(main, "its-historic"))

        // One day: its first tap.
        tapDay(view, daysAgo(3))
        Host.tap(view.findViewById(R.id.update))
        assertTrue(radio.await { vm.getReportData() != null })
        assertEquals(0, vm.getReportData()!!.records.size)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // The day folds the month to its week and the month label unfolds it.
        val calendar = view.findViewById<android.view.ViewGroup>(R.id.calendarView)
        Host.tap(view.findViewById(R.id.tv_day))
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { calendar.getChildAt(it).visibility })
        show(main, "its-historic-week")
        Host.tap(view.findViewById(R.id.tv_month_year))
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { calendar.getChildAt(it).visibility })
    }

    @Test
    fun incidencesListTheRange() {
        // The same two days are used as in the historic test, with the same 02:00 to 04:00 range.
        val (first, second) = daysAgo(2) to daysAgo(1)
        // Each entry is a time, a type byte and its payload. The entries fall at 01:00 and 03:00
        // on the first day and at 02:00 and 05:00 on the second.
        probe.incidences += listOf(Triple(seconds2k(first, 1), 0x02.toByte(), ByteArray(0)),
            Triple(seconds2k(first, 3), 0x05.toByte(), byteArrayOf(0, 0, 0, 60)),
            Triple(seconds2k(second, 2), 0x08.toByte(), ByteArray(0)),
            Triple(seconds2k(second, 5), 0x04.toByte(), ByteArray(0)))
        val main = mainScreen()
        val incidences = tab<IncidencesFragment>(main, 2)
        val view = incidences.requireView()
        val vm = ViewModelProvider(incidences)[IncidencesViewModel::class.java]
        pickRange(main, view, first, second, startRow = 2, endRow = 4)
        Host.tap(view.findViewById(R.id.update))
        assertTrue(radio.await { vm.getReportData() != null })
        Host.tap(view.findViewById(R.id.report))
        val report = shadowOf(main).nextStartedActivity.getParcelableExtra<IncidenceReportData>("INTENT_KEY_INCIDENCEREPORT_DATA")!!
        // Only the 03:00 and second-day 02:00 entries fall inside the range, so exactly two types
        // are expected, in time order.
        assertEquals(listOf(IncidenceType.CONFIG_CLOCK, IncidenceType.LABMODE_DISABLE), report.records.map { it.type })
        show(main, "its-incidences")
    }

    @Test
    fun anInvalidClockIsRepairedFromItsDialog() {
        // The probe reports an invalid clock and runs 400 days behind (-34,560,000 s), so the main
        // screen must offer the repair.
        probe.clockValid = false
        probe.clockOffset = -400 * 86400
        val main = mainScreen()
        var dialog: SweetAlertDialog? = null
        // The lambda keeps the dialog it found so its title and button can be checked after the
        // wait.
        assertTrue(radio.await { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.also { dialog = it }?.isShowing == true })
        assertEquals(app.getString(R.string.title_invalidclock), dialog!!.titleText)
        Host.tap(dialog!!.getButton(SweetAlertDialog.BUTTON_CONFIRM))
        assertTrue(radio.await { main.findViewById<TextView>(R.id.tv_clock).text.isNotBlank() })
        assertTrue(probe.clockValid)
        // After the repair, the probe's offset from real time must be under a minute, whichever
        // way it differs.
        assertTrue(abs(probe.clockOffset) < 60)
    }

    @Test
    fun newerFirmwareIsDownloadedAndSentToTheProbeInBlocks() {
        // An image of firmware 3.13, which names its version first.
        val file = byteArrayOf(3, 13) + ByteArray(2498) { (it * 7 + it / 256).toByte() }
        // The listed CRC matches the file, so the download passes the check and is sent.
        val vm = takeUpdate(file, file.crc16())
        // The blocks go out faster than a poll: the dialog is laid out and drawn as the progress reaches it.
        var shown: List<String>? = null
        vm.init.observeForever {
            // The shown == null guard keeps only the first capture, taken once the progress bar is
            // visible.
            val dialog = vm.customDialogFragment?.takeIf { shown == null && it.isShowing && it.tvNumberProgressBar.visibility == View.VISIBLE } ?: return@observeForever
            val root = dialog.window!!.decorView
            // The width is kept and the height is capped at 1280, so the dialog gets a measured
            // size before the screenshot.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            shown = Host.screenshot(dialog.window!!, "firmware_update_dialog")
        }
        assertTrue(awaitLong { dialog(R.string.updating_completed) != null })
        // The probe must have received exactly the downloaded bytes, in order.
        assertArrayEquals(file, probe.applied)
        // The download is kept in app storage under a name built from the version.
        assertArrayEquals(file, File(app.filesDir, "its_3_13.bin").readBytes())
        assertTrue("$shown", shown!!.contains(app.getString(R.string.updating_firmware)) && shown!!.any { it.endsWith(" %") })

        // Restarted and connected again, the probe runs 3.13: the update is not offered again.
        assertTrue(radio.await { probe.firmware.contentEquals(byteArrayOf(3, 13)) })
        Host.tap(dialog(R.string.updating_completed)!!.getButton(SweetAlertDialog.BUTTON_CONFIRM))
        val main = mainScreen()
        val state = ViewModelProvider(main.supportFragmentManager.fragments.filterIsInstance<StateFragment>().first())[StateViewModel::class.java]
        // The main screen must read version 3.13 from the restarted probe.
        assertTrue(radio.await { state.versionAplicacion.value?.firmwareVersion == "3.13" })
        // Idling first runs any pending dialog, so the null check below is not passed early.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog(R.string.update_necesary))
    }

    @Test
    fun aDownloadedFirmwareWithAnotherCrcIsNotSent() {
        val file = ByteArray(1500) { it.toByte() }
        // XOR 1 flips the lowest bit of the CRC, so the listed value never matches the file.
        val vm = takeUpdate(file, file.crc16() xor 1)
        assertTrue(awaitLong { vm.errorInUpdate.value == "CRC invalid" })
        assertEquals(null, probe.applied)
        // The failed check must leave no file behind in app storage.
        assertFalse(File(app.filesDir, "its_3_13.bin").exists())
    }

    @Test
    fun disconnectAsksThenClosesTheLinkAndGoesBack() {
        val main = mainScreen()
        Host.tap(main.findViewById(R.id.iv_disconnect))
        // The confirmation dialog is shown from posted work, so the Looper is idled before its
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        Host.tap(dialog(R.string.title_disconnect)!!.getButton(SweetAlertDialog.BUTTON_CONFIRM))
        assertTrue(main.isFinishing)
        // The link's frame stream must have completed, which shows that the link was closed and
        // not just left alone.
        assertTrue(app.bleConnectionIts.frameSubject.hasComplete())
    }

    @Test
    fun clockIsSetUntilLabModeIsOnThenBlocked() {
        // The probe's clock runs an hour behind, and setting it must bring it within a minute.
        probe.clockOffset = -3600
        val main = mainScreen()
        val clock = operation(main, 2)
        // The current time appears only after the probe answers.
        assertTrue(radio.await { clock.findViewById<TextView>(R.id.tv_current).text.isNotEmpty() })
        show(clock, "its-clock")
        Host.tap(clock.findViewById<Switch>(R.id.switch_new))
        Host.tap(clock.findViewById(R.id.fab_update))
        assertTrue(radio.await { message(clock) == app.getString(R.string.operation_clock_updated_ok) })
        show(clock, "its-clock-set")
        assertTrue(abs(probe.clockOffset) < 60)

        val lab = operation(main, 1)
        assertTrue(radio.await { lab.findViewById<TextView>(R.id.tv_current).text.toString() == "Inactivo" })
        Host.tap(lab.findViewById<Switch>(R.id.switch_new))
        // The seek bar's value is the number of hours, and the probe must store that same value.
        lab.findViewById<SeekBar>(R.id.seekbar_new).progress = 3
        Host.tap(lab.findViewById(R.id.fab_update))
        assertTrue(radio.await { lab.findViewById<TextView>(R.id.tv_current).text.startsWith("Activo") })
        assertEquals(app.getString(R.string.operation_labmode_updated_ok), message(lab))
        assertEquals(3.toByte(), probe.labModeHours)
        show(lab, "its-labmode")

        val blocked = operation(main, 2)
        // Once lab mode is on, the clock screen shows this message and hides its update button.
        assertTrue(radio.await { message(blocked) == app.getString(R.string.operation_labmode_no_updae_clock) })
        assertEquals(View.INVISIBLE, blocked.findViewById<View>(R.id.fab_update).visibility)
    }

    @Test
    fun resetAndPowerOffAreAcknowledged() {
        val main = mainScreen()
        // Rows 3 and 4 of the management list lead to reset and power off. Each screen shows its
        // own success message after the probe acknowledges.
        val reset = operation(main, 3)
        Host.tap(reset.findViewById(R.id.fab_update))
        assertTrue(radio.await { message(reset) == app.getString(R.string.operation_reset_updated_ok) })
        show(reset, "its-reset")
        val powerOff = operation(main, 4)
        Host.tap(powerOff.findViewById(R.id.fab_update))
        assertTrue(radio.await { message(powerOff) == app.getString(R.string.operation_poweroff_updated_ok) })
        show(powerOff, "its-poweroff")
    }

    @Test
    fun scanListsTheCompanysProbesAndTheSearchedIdOnlyAndARowLogsIn() {
        // Two more probes now advertise. Only 654321 is listed for the company in setUp, so 111111
        // must be kept out of the list.
        for ((serial, mac) in listOf(654321 to "C4:00:00:65:43:21", 111111 to "C4:00:00:11:11:11")) {
            val other = ItsProbe(serial, key)
            radio.advertise(mac, "iTS", other.advert(key), other)
        }
        fun open(search: String): DevicesActivity {
            // Each call builds a new screen, and with it a new ViewModel and a new scan.
            val screen = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
            val vm = ViewModelProvider(screen)[DevicesViewModel::class.java]
            // The scan reports after 200 ms of device time; the company's probes are read from Room before.
            assertTrue(Host.waitFor { vm.listDevicesPermited.value?.size == 2 })
            screen.findViewById<SearchView>(R.id.searchViewiTS).setQuery(search, false)
            // An empty query keeps both of the company's probes that are in range. A serial query
            // keeps only that probe.
            assertTrue(radio.await { vm.devicesAdapter.items.size == (if (search.isEmpty()) 2 else 1) })
            return screen
        }
        val all = ViewModelProvider(open(""))[DevicesViewModel::class.java]
        // Besides the probe from setUp, only the other listed serial passes, and 111111 is
        // filtered out.
        assertEquals(setOf(123456, 654321), all.devicesAdapter.items.map { it.deviceIts.itsDevice.id }.toSet())

        val screen = open("654321")
        val searched = ViewModelProvider(screen)[DevicesViewModel::class.java]
        assertEquals(listOf(654321), searched.devicesAdapter.items.map { it.deviceIts.itsDevice.id })
        Host.tap(row(screen.findViewById(R.id.devicesList), 0))
        assertTrue(radio.await { searched.deviceSelected.value != null })
        Host.screenshot(screen, "devices")
        Host.tap(screen.findViewById(R.id.ll_connect))
        val next = shadowOf(screen).nextStartedActivity
        // Tapping the row and connecting stores the chosen probe in the App, replacing the one
        // from setUp.
        assertEquals(654321, app.deviceIts.itsDevice.id)
        assertEquals(MainActivity::class.java.name, shadowOf(connect(next)).nextStartedActivity?.component?.className)
    }

    @Test
    fun qrLabelGivesTheSerialThatLogsIn() {
        app.deviceIts = null
        val url = "https://www.vendor-site.example/t?c=123456&v=2"
        // A 120 by 120 QR matrix is encoded and then read back, so the scanner gets a real decoded
        // result object.
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 120, 120)
        // Pixels are stored row by row, so index it is column it % 120 and row it / 120. Set
        // modules become opaque black and the others -1, which is opaque white.
        val pixels = IntArray(120 * 120) { if (matrix[it % 120, it / 120]) 0xFF000000.toInt() else -1 }
        val label = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(120, 120, pixels))))
        // The activity is only created and not started or resumed, and handleResult is called
        // directly with the decoded label.
        val scanner = Robolectric.buildActivity(ActivityScanToConnect::class.java).create().get()
        scanner.handleResult(label)
        val confirm = Robolectric.buildActivity(ConfirmQrCodeToScan::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        // The confirm screen must fill the field with the serial taken from the label's c
        // parameter.
        assertEquals("123456", confirm.findViewById<EditText>(R.id.etNumSerie).text.toString())
        Host.screenshot(confirm, "its_scan_qr")
        Host.tap(confirm.findViewById(R.id.btnInitConnectionIts))
        assertTrue(radio.await { shadowOf(confirm).peekNextStartedActivity() != null })
        val next = shadowOf(confirm).nextStartedActivity
        assertEquals(123456, app.deviceIts.itsDevice.id)
        assertEquals(MainActivity::class.java.name, shadowOf(connect(next)).nextStartedActivity?.component?.className)
    }

    @Test
    fun anotherAppsIdConnectsOnlyWithALicenceOrSession() {
        app.deviceIts = null
        // The serial arrives as an Int extra named Id, as another app would send it.
        val intent = Intent(app, ITSConnectSerialNumberActivity::class.java).putExtra("Id", 123456)
        // Another app can start it: the manifest exports it.
        assertTrue(app.packageManager.getActivityInfo(ComponentName(app, ITSConnectSerialNumberActivity::class.java), 0).exported)
        val refused = Robolectric.buildActivity(ITSConnectSerialNumberActivity::class.java, intent).setup().get()
        // At this point there is no session token, and the screen must show the licence dialog at
        // once without starting anything.
        assertTrue(dialog(R.string.license_not_valid) != null)
        assertNull(shadowOf(refused).nextStartedActivity)

        // A stored session token is enough for the same intent to pass on to ConnectionActivity.
        LocalPreferences(app).token = "session"
        val screen = Robolectric.buildActivity(ITSConnectSerialNumberActivity::class.java, intent).setup().get()
        assertTrue(radio.await { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals(ConnectionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals(123456, app.deviceIts.itsDevice.id)
    }
}
