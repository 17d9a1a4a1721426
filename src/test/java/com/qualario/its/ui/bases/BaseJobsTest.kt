/*
 * Drives the Bluetooth base screens: MTi and iON connection, the base's tabs, linking and
 * unlinking, aliases, cold engine, temperature download, ATP mode and door alarm. Tests build
 * `BaseUnit` and `ItsProbe` objects, set their data and register them with `radio`. Then they
 * connect, through `connectMti` by pairing or through `connectIon` by a scan advert. Only after
 * that do they open `MtiActivity` through `baseScreen`, whose tabs depend on the static permission
 * flags it sets. Assertions read both the screens and the units' fields, which the app's commands
 * change. `tearDown` closes the link and clears the statics and the Room rows these tests touch.
 */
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
import com.qualario.its.ui.main.ui.bases.linkscan.ListLinkedDevicesFragment
import com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanActivity
import com.qualario.its.ui.main.ui.bases.linkscan.unlink.MTiUnlinkDeviceScanViewModel
import com.qualario.its.ui.main.adapters.DevicesUnLinkedAdapter
import com.qualario.its.ui.main.ui.its.management.PinActivity
import com.qualario.its.ui.main.scanner.ActivityEscanear
import com.qualario.its.ui.main.scanner.ConfirmQrCodeToLink
import com.qualario.its.ui.main.scanner.ConfirmQrCodeToLinkViewModel
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.stubs.devices.ItsProbe
import com.qualario.its.ui.main.ui.bases.state.selectToPrint.SelectElementsPrintActivity
import com.qualario.its.ui.report.CurrentTempActivity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import android.widget.Spinner
import com.qualario.its.ui.main.ui.bases.atpmode.AtpModeFragment
import com.qualario.its.ui.main.ui.bases.atpmode.AtpModeViewModel
import com.qualario.its.ui.main.home.SelectBaseActivity
import com.qualario.its.ui.connection.mti.search.BaseDevicesSearchActivity
import com.qualario.its.ui.connection.mti.search.MtiDevicesViewModel
import com.qualario.its.ui.main.ui.bases.temperatures.termotel.DownloadTempTermotelFragment
import com.qualario.its.ui.main.ui.bases.temperatures.termotel.MtiDownloadTempTermotelViewModel
import com.qualario.its.ui.main.ui.bases.temperatures.DownloadTempFragment
import com.qualario.its.ui.main.ui.bases.temperatures.MtiDownloadTempViewModel
import com.qualario.its.ui.main.ui.bases.cold.ColdMotorFragment
import com.qualario.its.ui.main.ui.bases.dooralarm.DoorAlarmFragment
import com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetails
import com.qualario.its.ui.main.ui.bases.state.details.DeviceSelectDetailsViewModel
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.its.utils.LocalPreferences
import com.qualario.itslib.AGSDevice
import com.qualario.itslib.IonDevice
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.onlineReport.coolerinfo.Zona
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
import android.os.Looper
import android.graphics.Rect
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseJobsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The company key every unit here is built with, unless a test gives another one to be
     * refused.
     */
    private val key = byteArrayOf(0x11, 0x22, 0x33, 0x44)
    /**
     * Default MTi base: serial 654321, plate "1234ABC". Its fields stay changeable, and several
     * tests change them before connecting.
     */
    private val mti = BaseUnit(DevicesTypeHex.TYPE_MTIS, 654321, key).apply { plate = "1234ABC" }
    private lateinit var radio: StandInRadio

    @Before
    fun setUp() {
        // The same four bytes as `key`, written in hex, so the app's stored key matches the units
        // built with `key`.
        LocalPreferences(app).key = "11223344"
        // A fresh radio per test, so devices paired or advertised by one test are absent in the
        // next.
        radio = StandInRadio(app)
    }

    @After
    fun tearDown() {
        // A link left open would go on answering into later tests.
        app.bleConnection?.close()
        // The app keeps these flags in statics, which outlive a test.
        LocalPreferences.DEVICE_TERMOTEL = false
        LocalPreferences.ITSCONNECTADAS.clear()
        LocalPreferences.PERMISO_ALARMA_FIJA = false
        LocalPreferences.PERMISO_ALARMA_TEMPORAL = false
        // So is the Room database, whose rows the QR link test adds.
        ItsRoomDatabase.getDatabase(app).let { runBlocking { it.companiesDao().deleteAll(); it.thermographsDao().deleteAll() } }
        Host.stopKoin()
    }

    /** The base the search screen chose (a classic scan carries no advert), connected from its connection screen. */
    private fun connectMti(base: BaseUnit = mti, mac: String = "00:1A:7D:65:43:21"): ConnectionActivityMti {
        // Pairing registers the base on the classic link under its name. `app.deviceMti` then gets
        // what the search screen would have handed on.
        val bt = radio.pair(mac, base.name, base)
        app.deviceMti = AGSDevice(base.name, bt.address, -50, ByteArray(0), DevicesTypeHex.TYPE_MTIS)
        val screen = Robolectric.buildActivity(ConnectionActivityMti::class.java).setup().get()
        val model = ViewModelProvider(screen)[ConnectionMtiViewModel::class.java]
        // Waits for any value, true or false. `assertNotConnected` uses this helper for the
        // failing case too.
        radio.await { model.connected.value != null }
        return screen
    }

    @Test
    fun mtiConnectsLogsInAndOpensTheBaseScreen() {
        val screen = connectMti()
        Host.screenshot(screen, "connection-mti")
        assertTrue(mti.authenticated)
        assertEquals(MtiActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertEquals(mti.serial, app.bleConnection.serialNumber)
    }

    /** Neither a silent base nor one refusing the key logs in: after its 10 s the screen reports it and goes nowhere. */
    private fun assertNotConnected(base: BaseUnit) {
        val screen = connectMti(base)
        val model = ViewModelProvider(screen)[ConnectionMtiViewModel::class.java]
        // After the wait in `connectMti`, a false here means the attempt ended rather than is
        // still pending.
        assertEquals(false, model.connected.value)
        assertEquals(app.getString(R.string.device_no_connected), model.textStatusConnection.value)
        assertFalse(base.authenticated)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun mtiThatNeverAnswersTimesOut() = assertNotConnected(BaseUnit(DevicesTypeHex.TYPE_MTIS, 1, key).apply { silent = true })

    @Test
    fun mtiRefusingTheLoginIsNotEntered() = assertNotConnected(BaseUnit(DevicesTypeHex.TYPE_MTIS, 2, byteArrayOf(9, 9, 9, 9)))

    /** The iON as the search screen hands it on (its advert read), connected from its connection screen. */
    private fun connectIon(ion: BaseUnit): ConnectionActivityIon {
        // The advert is built with `key`, so it carries this company's data and the app accepts
        // it.
        radio.advertise("CF:00:00:77:70:01", ion.name, ion.advert(key), ion)
        val found = Collections.synchronizedList(mutableListOf<AGSDevice>())
        // A real scan runs until the advert is seen and is disposed of at once, so no scan keeps
        // running into the connection screen.
        val scan = RxBLENordic(app).scan().subscribe { found.add(it) }
        radio.await { found.isNotEmpty() }
        scan.dispose()
        // The type and the parsed advert are filled in by hand, the way the search screen would. A
        // null parse fails the test at `!!`.
        app.deviceIon = found[0].apply { deviceType = DevicesTypeHex.TYPE_ION; ionDevice = IonDevice.fromRaw(advert)!! }
        val screen = Robolectric.buildActivity(ConnectionActivityIon::class.java).setup().get()
        // `peek` leaves the intent in the queue, so the caller can check it again.
        radio.await { shadowOf(screen).peekNextStartedActivity()?.component?.className == MtiActivity::class.java.name }
        return screen
    }

    @Test
    fun ionConnectsLogsInAndOpensTheBaseScreen() {
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        val screen = connectIon(ion)
        Host.screenshot(screen, "connection-ion")
        assertEquals(MtiActivity::class.java.name, shadowOf(screen).peekNextStartedActivity()?.component?.className)
        assertTrue(ion.authenticated)
    }

    /** A cooler of two zones, the first cooling on diesel, the second heating on mains. */
    private fun BaseUnit.withTwoZones() = apply {
        // Zone arguments are mode, set point and return air. The second zone's set point of 2.5
        // and return of 1.0 reappear in the cold engine checks.
        zones += listOf(BaseUnit.Zone(Zona.FlagModo.ENFRIANDO, -20.0, -18.5), BaseUnit.Zone(Zona.FlagModo.CALENTANDO, 2.5, 1.0, electric = true))
    }

    private fun lostDialogShown() =
        (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.let { it.isShowing && it.titleText == app.getString(R.string.conection_lost_device) } == true

    @Test
    fun baseScreenTakesTabsByPermissionAndShowsLiveState() {
        mti.withTwoZones().apply { doorClosed = false; satellites = 7; coldEntry[0] = 1 }
        connectMti()
        // With cold engine on and ATP and door off, there are four tabs.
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

        // The online report: the door open (shown without iCold probes too), the cooler's zones with their modes and set
        // points, GPS.
        val tab = fragment<BaseStateFragment>(screen).requireView()
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        assertTrue(radio.await { text(R.id.textView33) == app.getString(R.string.puerta_abierta) })
        assertTrue(tab.findViewById<View>(R.id.textView33).isShown && tab.findViewById<View>(R.id.textView29).isShown)
        // The cold engine's input, as the base's configuration identifies it (1 is the second input).
        assertEquals("Digital 2", text(R.id.textView29))
        assertEquals(listOf("Enfriando ", "-20.0 ºC", "Calentando ", "2.5 ºC"),
            listOf(R.id.tvZona1Motor, R.id.tvConsignaZona1, R.id.tvModoMotor2, R.id.tvConsignaZona2).map(::text))
        assertEquals(app.getString(R.string.gps_dot_points) + " 7", text(R.id.tv_satellite))
        // The door closes and an iCold probe reports; the refresh button asks the base again.
        mti.apply { doorClosed = true; iColdProbes[2] = -19.5 }
        Host.tap(tab.findViewById(R.id.imageView25))
        val iCold = tab.findViewById<RecyclerView>(R.id.deviceListAdapteriCold)
        assertTrue(radio.await { text(R.id.textView33) == app.getString(R.string.puerta_cerrada) && iCold.childCount == 1 })
        assertEquals(listOf(app.getString(R.string.alias_dot_points) + " 2", "-19.50"),
            listOf(R.id.aliasHubAsociado, R.id.tvTemp).map { iCold.getChildAt(0).findViewById<TextView>(it).text.toString() })
        Host.screenshot(screen, "base-state")

        // The base drops the link: the screen says so.
        radio.drop(mti)
        // The link drop reaches the screen asynchronously, so the dialog is polled for.
        assertTrue(Host.waitFor { radio.await { lostDialogShown() } })
    }

    @Test
    fun currentTemperatureTicketOfTheBaseGivesEachProbesLocation() {
        // An iON (on BLE) leaves the classic link to the printer.
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        // Each probe is linked with alias `i + 1`, so "Camara 3" is alias 1 and "Puerta" is alias
        // 2.
        listOf(123456 to "Camara 3", 234567 to "Puerta").forEachIndexed { i, (serial, place) ->
            ion.probes[serial] = ItsProbe(serial, key).apply { location = place }
            ion.linked += BaseUnit.Linked(9, serial, i + 1)
        }
        connectIon(ion)
        val tab = fragment<BaseStateFragment>(baseScreen()).requireView()
        assertTrue(radio.await { tab.findViewById<RecyclerView>(R.id.deviceListAdapter).childCount == 2 })
        Host.tap(tab.findViewById(R.id.iv_print))
        val pick = Robolectric.buildActivity(SelectElementsPrintActivity::class.java, next<SelectElementsPrintActivity>()).setup().get()
        val probes = pick.findViewById<RecyclerView>(R.id.rvProbes)
        // Both probe rows are selected before confirming, so the ticket must carry both locations.
        repeat(2) { Host.tap(probes.getChildAt(it)) }
        Host.tap(pick.findViewById(R.id.btnSelectProbes))
        val screen = Robolectric.buildActivity(CurrentTempActivity::class.java, shadowOf(pick).nextStartedActivity).setup().get()
        // The printer is a silent unit. It only takes the text the app sends over the classic link
        // and answers nothing.
        val printer = radio.pair("00:11:22:33:44:55", "SOL-58 2", ItsProbe(1, byteArrayOf(0)).apply { silent = true })
        Host.tap(screen.findViewById(R.id.fl_ticket))
        Host.tap(screen.findViewById(R.id.button5))
        // Reporting the printer as discovered lets the ticket screen's search find it and print.
        radio.discovered(printer)
        // A function reference, so each call reads the text received so far. It is also passed as
        // the assertion message.
        val sent = radio::classicText
        assertTrue(sent(), radio.await { sent().contains("Ubicacion: Camara 3") && sent().contains("Ubicacion: Puerta") })
    }

    /** The tab on [page] brought to the screen (no scroll animation), as a user who taps its name sees it. */
    private inline fun <reified T : Fragment> page(screen: MtiActivity, page: Int): T {
        screen.findViewById<ViewPager2>(R.id.view_pager_mti).setCurrentItem(page, false)
        val tab = fragment<T>(screen)
        // Waits until the tab's view is actually on screen, not only created.
        assertTrue(radio.await { tab.requireView().getGlobalVisibleRect(Rect()) })
        return tab
    }

    private inline fun <reified T : Fragment> fragment(screen: MtiActivity): T {
        // A layout is requested on every poll so `ViewPager2` attaches the fragment. The first
        // matching fragment with a view is returned.
        radio.await { screen.window.decorView.requestLayout(); screen.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return screen.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun plateChangeIsWrittenAndANackShowsTheError() {
        connectMti()
        val plate = fragment<BaseStateFragment>(baseScreen()).requireView().findViewById<View>(R.id.ivMatriculaNueva)
        assertTrue(radio.await { plate.isShown })
        Host.tap(plate)
        val screen = Robolectric.buildActivity(ChangeLocation::class.java, next<ChangeLocation>()).setup().get()
        val current = screen.findViewById<TextView>(R.id.tv_current)
        assertTrue(radio.await { current.text == "1234ABC" })
        // The new plate has accented letters. Base and screen end up with "Camion Alava", without
        // the accents.
        screen.findViewById<TextView>(R.id.ti_new).text = "Camión Álava"
        Host.screenshot(screen, "base-plate")
        Host.tap(screen.findViewById(R.id.fab_update))
        assertTrue(radio.await { current.text == "Camion Alava" })
        assertEquals("Camion Alava", mti.plate)
        val model = ViewModelProvider(screen)[ChangeLocationViewModel::class.java]
        assertEquals("OK", model.status.value)

        // The base no longer takes the session's requests: its NACK gives the error.
        mti.authenticated = false
        screen.findViewById<TextView>(R.id.ti_new).text = "9999ZZZ"
        Host.tap(screen.findViewById(R.id.fab_update))
        // The status changes to "ERROR" and the plate keeps its last accepted value.
        assertTrue(radio.await { model.status.value == "ERROR" })
        assertEquals("Camion Alava", mti.plate)
    }

    /** The base screen as the permissions leave it: State, (cold engine,) linked devices, (ATP,) temperature download. */
    private fun baseScreen(cold: Boolean = false, atp: Boolean = false, door: Boolean = false): MtiActivity {
        LocalPreferences.PERMISO_MOTOR_FRIO = cold
        LocalPreferences.PERMISO_MODO_ATP = atp
        LocalPreferences.PERMISO_ALARMA_PUERTA = door
        LocalPreferences.PERMISO_ENLAZAR = true
        LocalPreferences.DEVICE_TERMOTEL = false
        return Robolectric.buildActivity(MtiActivity::class.java).setup().get()
    }

    /** The last screen of that class started, taken off the queue of started screens. */
    private inline fun <reified T> started(): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == T::class.java.name }

    /**
     * Fails with a null-pointer error when no screen of class `T` was started.
     */
    private inline fun <reified T> next(): Intent = started<T>()!!

    /** The linked-devices tab's button, then the PIN, to the screen behind them. */
    private fun behindThePin(button: Int): Intent {
        // Page 1 is the linked-devices tab when cold engine is off, which `baseScreen()` leaves it
        // by default.
        Host.tap(page<ListLinkedDevicesFragment>(baseScreen(), 1).requireView().findViewById(button))
        // `onComplete` is called directly, as if the PIN had been typed. The screen behind it is
        // the next one started.
        Robolectric.buildActivity(PinActivity::class.java, next<PinActivity>()).setup().get().onComplete("9812")
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun linkedDevicesTabListsTheBaseDevicesAndItsFlowmeters() {
        // Types 9 and 0x0C show as "iTS" and "Sensor de Puerta". The flowmeter appears as a third
        // row, "Caudalimetro". Sets are compared, so the order of the rows is not checked.
        mti.linked += listOf(BaseUnit.Linked(9, 123456), BaseUnit.Linked(0x0C, 222222))
        mti.flowmeters += 305419896L
        connectMti()
        val screen = baseScreen()
        val linked = page<ListLinkedDevicesFragment>(screen, 1).viewModel
        assertTrue(radio.await { linked.devicesConnectedAdapter.devices.map { it.typeDevices + " " + it.idDevice }.toSet() ==
            setOf("iTS 123456", "Sensor de Puerta 222222", "Caudalimetro 305419896") })
        assertEquals("MTi S 654321", linked.nameDeviceConnected.value)
        Host.screenshot(screen, "base-linked")
    }

    @Test
    fun unlinkTakesAProbeAndAThirdPartyFlowmeterOffTheBase() {
        mti.linked += listOf(BaseUnit.Linked(9, 123456), BaseUnit.Linked(0x0C, 222222))
        mti.flowmeters += 305419896L
        connectMti()
        val screen = Robolectric.buildActivity(MTiUnlinkDeviceScanActivity::class.java, behindThePin(R.id.btnUnlinkMti)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.deviceListAdapter)
        val model = ViewModelProvider(screen)[MTiUnlinkDeviceScanViewModel::class.java]
        // Rows load asynchronously, so the wait retries until the row with `id` is bound and
        // tapped.
        fun unlink(id: String) {
            // Tap the row, then confirm in the dialog.
            assertTrue(radio.await {
                (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as DevicesUnLinkedAdapter.ViewHolder }
                    .find { it.deviceItem?.idDevice == id }?.itemView?.let { Host.tap(it) } != null
            })
            Host.tap((ShadowDialog.getLatestDialog() as SweetAlertDialog).findViewById(cn.pedant.SweetAlert.R.id.confirm_button))
        }
        // Three rows: two linked devices and the flowmeter.
        assertTrue(radio.await { list.childCount == 3 })
        Host.screenshot(screen, "base-unlink")
        unlink("123456")
        assertTrue(radio.await { mti.linked.none { it.serial == 123456 } })
        unlink("305419896")
        // The flowmeter is removed by its own command, so it is checked in the unit's flowmeter
        // list rather than in `linked`.
        assertTrue(radio.await { mti.flowmeters.isEmpty() })
        // The list asked again still shows the door sensor (an answer still on its way may bring back a removed row).
        assertTrue(radio.await { model.devicesConnectedAdapter.devices.any { it.idDevice == "222222" } })
    }

    @Test
    fun newProbeLinkedByItsQrCodeAndGivenItsLocation() {
        // The company data here is four ASCII bytes. The probe's advert and the company row in
        // Room use the same value.
        val company = "abcd".toByteArray()
        val db = ItsRoomDatabase.getDatabase(app)
        runBlocking {
            // The company row and the thermograph for serial 123456 are in Room before the screens
            // read them.
            db.companiesDao().insert(Companies("c1", "Main", "abcd", true))
            db.thermographsDao().insert(listOf(Thermographs(123456, 9, "c1")))
        }
        LocalPreferences(app).databaseDate = Date()
        val probe = ItsProbe(123456, company)
        radio.advertise("C4:00:00:12:34:56", "iTS", probe.advert(company), probe)
        connectMti()
        // These flags set which flow the QR screens follow, here linking to an MTi.
        LocalPreferences.MTI_TO_ITS = true
        LocalPreferences.ION_TO_ITS = false

        val asking = Robolectric.buildActivity(ConfirmQrCodeToLink::class.java, behindThePin(R.id.btnqr)).setup().get()
        Host.tap(asking.findViewById(R.id.btnTryAgain))
        // Only created, not started. The scan result is passed straight to `handleResult`.
        val scanner = Robolectric.buildActivity(ActivityEscanear::class.java, next<ActivityEscanear>()).create().get()
        scanner.handleResult(Result("https://www.qr-check.example/?c=123456&n=1", null, null, BarcodeFormat.QR_CODE))
        val screen = Robolectric.buildActivity(ConfirmQrCodeToLink::class.java, next<ConfirmQrCodeToLink>()).setup().get()
        // The serial in the scanned code's query fills the serial field.
        assertEquals("123456", screen.findViewById<TextView>(R.id.etNumSerie).text.toString())
        val model = ViewModelProvider(screen)[ConfirmQrCodeToLinkViewModel::class.java]
        assertTrue(radio.await { model.allThermograph.value != null && model.allCompanies.value != null && model.locationNew.value != null })
        Host.screenshot(screen, "confirm_qr_code_link")
        Host.tap(screen.findViewById(R.id.btnLinkToMTi))

        assertTrue(radio.await { model.locationUpdated.value == true })
        // The probe is linked with type 9, the same type its thermograph row in Room has.
        assertTrue(mti.linked.any { it.type == 9.toByte() && it.serial == 123456 })
        // Linking also writes the default location zone 1 to the probe itself.
        assertEquals(app.getString(R.string.zona1), probe.location)
    }

    @Test
    fun probeAliasIsDeletedAndChangedBehindThePinAndANackChangesNothing() {
        // The probe is wired to the base and linked with alias 2, so the deletion to alias 0 can
        // be seen on `linked`.
        mti.probes[123456] = ItsProbe(123456, key).apply { wired = true }
        val linked = BaseUnit.Linked(9, 123456, 2).also { mti.linked += it }
        connectMti()
        val list = fragment<BaseStateFragment>(baseScreen()).requireView().findViewById<RecyclerView>(R.id.deviceListAdapter)
        assertTrue(radio.await { list.childCount > 0 })
        Host.tap(list.getChildAt(0))
        var probe: Intent? = null
        // Details open asynchronously, and the intent is kept for both operations below.
        assertTrue(radio.await { started<DeviceSelectDetails>()?.also { probe = it } != null })
        // A details screen of the probe, with the operation behind the button taken past the PIN.
        fun behindThePin(button: Int): DeviceSelectDetails {
            val details = Robolectric.buildActivity(DeviceSelectDetails::class.java, probe!!).setup()
            Host.screenshot(details.get(), "base-probe")
            Host.tap(details.get().findViewById(button))
            Robolectric.buildActivity(PinActivity::class.java, next<PinActivity>()).setup().get().onComplete("9812")
            // Pause and resume stand for the return from the PIN screen, after which the operation
            // runs.
            return details.pause().resume().get()
        }
        val deleting = ViewModelProvider(behindThePin(R.id.btnDeleteAlias))[DeviceSelectDetailsViewModel::class.java]
        assertTrue(radio.await { deleting.operationOK.value == true })
        assertEquals(0, linked.alias)

        val changing = behindThePin(R.id.btnChangeAlias)
        val model = ViewModelProvider(changing)[DeviceSelectDetailsViewModel::class.java]
        val spinner = changing.findViewById<Spinner>(R.id.spinner3)
        val nacks = Collections.synchronizedList(mutableListOf<Any>())
        // NACKs are collected from the connection's responses, so the refused change can be
        // awaited.
        app.bleConnection.responseSucriber.subscribe { if (it is NackResponse) nacks += it }
        fun change(alias: Int) {
            // Spinner positions start at alias 1, so alias 5 is position 4.
            spinner.setSelection(alias - 1)
            assertTrue(radio.await { model.aliasNew.value == alias })
            Host.tap(changing.findViewById(R.id.button3))
        }
        // The base refuses the change: its NACK leaves the alias at 0 and `operationOK` false.
        mti.authenticated = false
        change(5)
        assertTrue(radio.await { nacks.isNotEmpty() })
        assertEquals(0, linked.alias)
        assertEquals(false, model.operationOK.value)
        mti.authenticated = true
        change(6)
        assertTrue(radio.await { model.operationOK.value == true })
        assertEquals(6, linked.alias)
    }

    @Test
    fun coldEngineTabShowsTheCoolerDataOfTheOnlineReport() {
        // The second zone set by `withTwoZones` is switched to defrost before connecting.
        mti.withTwoZones().zones[1].mode = Zona.FlagModo.DEFROST
        connectMti()
        val screen = baseScreen(cold = true)
        var cold = page<ColdMotorFragment>(screen, 1).requireView()
        fun text(id: Int) = cold.findViewById<TextView>(id).text.toString()
        assertTrue(radio.await { text(R.id.tvBattery) == "12.5 V." })
        assertEquals("72.5", text(R.id.tvNivelCombustible))
        // Zone by zone: engine, mode (the second zone defrosts), set point, return air; the base has no third zone.
        assertEquals(listOf("Diesel", "Enfriando ", "-20.0", "-18.5", "Electrico", "Descongelando ", "2.5", "1.0", "-", "-"),
            listOf(R.id.tvZona1Estado, R.id.tvZona1Modo, R.id.tvZona1Consigna, R.id.tvZona1Retorno, R.id.tvZona2EstadoMotor,
                R.id.tvZona2Modo, R.id.tvZona2Consigna, R.id.tvZona2Retorno, R.id.tvZona3Modo, R.id.tvZona3Consigna).map(::text))
        Host.screenshot(screen, "base-cold")
        // An iON with one zone next: none of the MTi's second zone is left.
        app.bleConnection.close()
        connectIon(BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key).apply { zones += BaseUnit.Zone(Zona.FlagModo.ENFRIANDO, -25.0, -24.0) })
        cold = page<ColdMotorFragment>(baseScreen(cold = true), 1).requireView()
        assertTrue(radio.await { text(R.id.tvZona1Consigna) == "-25.0" })
        // The iON has one zone. Every second-zone field shows "-" instead of the MTi's earlier
        // values.
        assertEquals(listOf("-", "-", "-", "-"), listOf(R.id.tvZona2EstadoMotor, R.id.tvZona2Modo, R.id.tvZona2Consigna, R.id.tvZona2Retorno).map(::text))
    }

    @Test
    fun temperatureDownloadFallsBackFromAnEmptyServerHistoryToTheProbeThroughTheBase() {
        LocalPreferences.ITSCONNECTADAS.clear()
        LocalPreferences(app).token = "t0k3n"
        Host.rest.token = "t0k3n"
        // The token is accepted, but the vehicle list is empty. The empty server answer makes the
        // tab download from the probe through the base.
        Host.rest.put("vehicles", "[]")
        val probe = ItsProbe(123456, key).apply { wired = true }
        // Twelve readings in the last hour: two pages, the first acked through the base.
        repeat(12) { probe.records += (probe.clock() - 3600 + it * 300) to (4.0 + it) }
        mti.probes[123456] = probe
        mti.linked += BaseUnit.Linked(9, 123456, 1)
        connectMti()
        val screen = baseScreen()
        // The state tab has the probe's reading (not only its alias) before the download tab is opened.
        assertTrue(radio.await { LocalPreferences.ITSCONNECTADAS.any { it.serialNumber == 123456 && it.instantTemp == probe.temperature } })
        // Where the pager's scroll to the tab ends.
        screen.findViewById<ViewPager2>(R.id.view_pager_mti).setCurrentItem(2, false)
        val download = fragment<DownloadTempFragment>(screen)
        val model = ViewModelProvider(download)[MtiDownloadTempViewModel::class.java]
        // The tab has chosen the probe before the date range is given.
        assertTrue(radio.await { model.deviceIts.serialNumber == 123456 })
        // Yesterday to today on the calendar: the last hour, whatever the time.
        for (day in listOf(LocalDate.now().minusDays(1), LocalDate.now())) Host.tapDay(download.requireView().findViewById(R.id.calendarView), day)
        Host.tap(download.requireView().findViewById(R.id.ivUpdateTemperature))
        assertTrue(radio.await { model.downloading.value == false && model.temperatureRecords.size == 12 })
        assertEquals(15.0, model.temperatureRecords.last().temperature, 0.001)
        Host.screenshot(screen, "mti_download_temp")
    }

    @Test
    fun termotelBaseTakesTheTermotelTabsAndDownloadsItsRecords() {
        mti.firmwareType = 0 // T. Pro, a Termotel firmware
        // Two readings today (the range the tab asks first), one just after midnight, and one from six weeks ago, outside it.
        fun at(day: LocalDate, hour: Int, minute: Int) = byteArrayOf((day.year - 2000).toByte(), day.monthValue.toByte(), day.dayOfMonth.toByte(), hour.toByte(), minute.toByte())
        mti.termotelReadings += listOf(at(LocalDate.now(), 7, 15) to 4.5, at(LocalDate.now(), 0, 30) to -18.25, at(LocalDate.now().minusWeeks(6), 12, 30) to 7.0)
        connectMti()
        val screen = baseScreen()
        assertTrue(radio.await { LocalPreferences.DEVICE_TERMOTEL })
        // State and the Termotel download: no linked devices.
        assertTrue(radio.await { screen.findViewById<AnimatedBottomBar>(R.id.bottom_bar_mti).tabCount == 2 })
        assertEquals(2, screen.findViewById<ViewPager2>(R.id.view_pager_mti).adapter!!.itemCount)
        // The second tab is the Termotel download.
        Host.tap((screen.findViewById<AnimatedBottomBar>(R.id.bottom_bar_mti).getChildAt(0) as RecyclerView).getChildAt(1))
        val download = ViewModelProvider(fragment<DownloadTempTermotelFragment>(screen))[MtiDownloadTempTermotelViewModel::class.java]
        // The reading from six weeks back falls outside the range and is not among the records.
        assertTrue(radio.await { download.downloading.value == false && download.temperatureRecords.size == 2 })
        assertEquals(setOf(4.5, -18.25), download.temperatureRecords.map { it.temperature }.toSet())
        // The table shows the readings at the times the unit holds them.
        val table = fragment<DownloadTempTermotelFragment>(screen).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun cells() = (0 until table.childCount).map(table::getChildAt).mapNotNull { row ->
            row.findViewById<TextView>(R.id.tvValue1)?.let { row.findViewById<TextView>(R.id.tvDate).text.toString() + " " + it.text } }.toSet()
        // A layout is requested on every poll so the table's rows are bound before being read. The
        // cells show hour:minute and the temperature to two decimals.
        assertTrue(radio.await { screen.window.decorView.requestLayout(); cells() == setOf("07:15 4.50 ºC", "00:30 -18.25 ºC") })
        Host.screenshot(screen, "base-termotel-download")
    }

    @Test
    fun basesChosenOnTheSelectScreenAreFoundByNameOrByTheCompanyCrc() {
        LocalPreferences(app).developerCompanie = false
        // Taps a card on a new selection screen, then builds the search screen the card started.
        fun search(card: Int): BaseDevicesSearchActivity {
            Host.tap(Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get().findViewById(card))
            return Robolectric.buildActivity(BaseDevicesSearchActivity::class.java, next<BaseDevicesSearchActivity>()).setup().get()
        }
        fun BaseDevicesSearchActivity.found() = ViewModelProvider(this)[MtiDevicesViewModel::class.java].devicesAdapter.items.map { it.device.name }

        // MTi: classic discovery, a base by its name; a phone nearby is left out.
        val mtiSearch = search(R.id.linkFromMTiS)
        assertTrue(LocalPreferences.MTI_TO_ITS)
        radio.discovered(radio.pair("00:1A:7D:65:43:21", mti.name, mti))
        // A device named "Phone" is discovered alongside the base and must be left out of the
        // list.
        radio.discovered(radio.adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("Phone") })
        assertTrue(radio.await { mtiSearch.found() == listOf(mti.name) })

        // iON: BLE, only the base advertising this company's CRC; tapped, then connected.
        val ours = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        val foreign = BaseUnit(DevicesTypeHex.TYPE_ION, 777002, byteArrayOf(9, 9, 9, 9))
        // Advertised with its own key, so its company data does not match and it is not listed.
        radio.advertise("CF:00:00:77:70:02", foreign.name, foreign.advert(foreign.key), foreign)
        radio.advertise("CF:00:00:77:70:01", ours.name, ours.advert(key), ours)
        val ionSearch = search(R.id.linkFromION)
        assertTrue(LocalPreferences.ION_TO_ITS)
        assertTrue(radio.await { ionSearch.found() == listOf(ours.name) })
        // The found row, as the list shows it, tapped; then the connect bar it brings up.
        val list = ionSearch.findViewById<RecyclerView>(R.id.devicesList)
        assertTrue(radio.await { list.childCount == 1 })
        Host.tap(list.getChildAt(0))
        // The tap stores the chosen iON on the app, with the id parsed from its advert.
        assertTrue(radio.await { app.deviceIon?.ionDevice?.id == 777001 })
        Host.screenshot(ionSearch, "base_search_ion")
        Host.tap(ionSearch.findViewById(R.id.ll_connect))
        // `next` fails unless the connection screen was started.
        next<ConnectionActivityIon>()
    }

    @Test
    fun atpModeThroughTheIonPutsItsProbesInLabMode() {
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        val probe = ItsProbe(123456, key).apply { wired = true }
        ion.probes[123456] = probe
        ion.linked += BaseUnit.Linked(9, 123456, 1)
        connectIon(ion)
        val screen = baseScreen(atp = true)
        // With ATP on and cold engine off, page 2 is the ATP tab.
        val atp = page<AtpModeFragment>(screen, 2)
        val model = ViewModelProvider(atp)[AtpModeViewModel::class.java]
        assertTrue(radio.await { model.devicesReadyLabMode.devices.any { it.serialNumber == 123456 } })
        // The screen weighs the probes' lab mode 13 s after reading them, then offers to activate it.
        val activate = atp.requireView().findViewById<View>(R.id.btnActivateLaboratoryMode)
        // Each poll advances the main looper's clock by a second, so the screen's 13 s delay
        // passes within the wait.
        assertTrue(radio.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); activate.isShown })
        Host.screenshot(screen, "base-atp")
        Host.tap(activate)
        assertTrue(radio.await { probe.labModeUntil > probe.clock() })
        // Activation puts the probe in lab mode for 12 hours.
        assertEquals(12.toByte(), probe.labModeHours)
    }

    @Test
    fun atpModeIsOfferedWhileAnyProbeIsOutOfLabMode() {
        // Two probes, the first out of lab mode and the last in it: lab mode is not active for all, so activating is offered.
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        // Lab mode runs for 3600 s past the probe's clock.
        val inLab = ItsProbe(123457, key).apply { wired = true; labModeHours = 12; labModeUntil = clock() + 3600 }
        ion.probes[123456] = ItsProbe(123456, key).apply { wired = true }
        ion.probes[123457] = inLab
        ion.linked += listOf(BaseUnit.Linked(9, 123456, 1), BaseUnit.Linked(9, 123457, 2))
        connectIon(ion)
        val screen = baseScreen(atp = true)
        val atp = page<AtpModeFragment>(screen, 2)
        val model = ViewModelProvider(atp)[AtpModeViewModel::class.java]
        // The first probe reports 2, out of lab mode; the second reports 1, in it.
        assertTrue(radio.await { model.devicesReadyLabMode.devices.map { it.labMode } == listOf(2, 1) })
        val activate = atp.requireView().findViewById<View>(R.id.btnActivateLaboratoryMode)
        assertTrue(radio.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); activate.isShown })
        Host.screenshot(screen, "base-atp-mixed")
    }

    @Test
    fun doorAlarmTabReadsAnUnconfiguredAlarmAndConfiguresItAudible() {
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key)
        connectIon(ion)
        val screen = baseScreen(door = true)
        // With door on and cold engine and ATP off, page 3 is the door tab.
        val door = page<DoorAlarmFragment>(screen, 3).requireView()
        val state = door.findViewById<TextView>(R.id.tv_stateAlarmDoor)
        // Not configured: the screen asks whether the alarm is to sound; yes.
        assertTrue(radio.await { state.text == app.getString(R.string.alarm_not_configurated) && ShadowDialog.getLatestDialog() != null })
        Host.tap((ShadowDialog.getLatestDialog() as SweetAlertDialog).findViewById(cn.pedant.SweetAlert.R.id.confirm_button))
        // Confirming writes the alarm as on (byte 0) and sounding (byte 14).
        assertTrue(radio.await { ion.doorAlarm[0] == 1.toByte() })
        assertEquals(1.toByte(), ion.doorAlarm[14])
        // Its firmware (4.10, past 1.65) reads the alarms by position: the same tab, told by the base to read them again,
        // finds the door's among them.
        assertTrue(radio.await { state.text == app.getString(R.string.active_alarm) })
        assertEquals(app.getString(R.string.alarma_de_puerta_identificada), door.findViewById<TextView>(R.id.textView51).text.toString())
        Host.screenshot(screen, "base-door")
    }

    @Test
    fun olderMtiDoorAlarmIsSwitchedOnFromTheTab() {
        // Firmware 3.20 of type 0 (a Termotel one, below 3.34) takes the older command set; its door alarm is off.
        mti.apply { firmwareType = 0; firmware = byteArrayOf(3, 20); doorAlarm[0] = 2 }
        connectMti()
        LocalPreferences.PERMISO_ALARMA_FIJA = true
        val screen = baseScreen(door = true)
        // State, the Termotel download and the door.
        assertTrue(radio.await { screen.findViewById<AnimatedBottomBar>(R.id.bottom_bar_mti).tabCount == 3 })
        val tab = page<DoorAlarmFragment>(screen, 2)
        // Polls until the state label shows the text of the string id `text`.
        fun shows(text: Int) = radio.await { tab.requireView().findViewById<TextView>(R.id.tv_stateAlarmDoor).text == app.getString(text) }
        assertTrue(shows(R.string.alarm_desactivate))
        // The door input's record (alarm off, input 1) the MTi's activation sends back.
        assertEquals(listOf<Byte>(0, 1), tab.alarmViewModel.configAlarmaParams14?.run { listOf(alarmStatus, inputAssociatedAlarm) })
        Host.tap(tab.requireView().findViewById(R.id.btnDesactivateAlarmDevice))
        assertTrue(shows(R.string.active_alarm))
        // The button on the tab turns the base's door alarm byte to 1.
        assertEquals(1.toByte(), mti.doorAlarm[0])
        Host.screenshot(screen, "base-door-mti")
    }

    @Test
    fun doorAlarmByPositionIsSilencedSwitchedOffAndOnAndDisabledForAMinute() {
        // From firmware 1.65 an iON takes its alarms by position (0x6D); this one runs 4.10. Its door alarm, on input 5, is on
        // and sounding.
        val ion = BaseUnit(DevicesTypeHex.TYPE_ION, 777001, key).apply { doorAlarm[0] = 1; doorAlarmSounding = true; doorAlarmInput = 5 }
        connectIon(ion)
        LocalPreferences.PERMISO_ALARMA_FIJA = true
        LocalPreferences.PERMISO_ALARMA_TEMPORAL = true
        fun doorTab() = baseScreen(door = true).let { screen ->
            screen.findViewById<ViewPager2>(R.id.view_pager_mti).currentItem = 3
            fragment<DoorAlarmFragment>(screen).requireView()
        }
        var door = doorTab()
        fun shows(vararg text: Int) = radio.await {
            // The label is the given strings joined by spaces, for example the active alarm text
            // followed by the sound text.
            door.findViewById<TextView>(R.id.tv_stateAlarmDoor).text == text.joinToString(" ") { app.getString(it) } }
        assertTrue(shows(R.string.active_alarm, R.string.and_sound))
        // The fixed alarm off and on again: the base no longer sounds, nor does the tab say so.
        Host.tap(door.findViewById(R.id.btnDesactivateAlarmDevice))
        assertTrue(shows(R.string.alarm_desactivate))
        Host.tap(door.findViewById(R.id.btnDesactivateAlarmDevice))
        assertTrue(shows(R.string.active_alarm))

        // Sounding again (the tab opened anew), it is silenced: snoozed for a minute.
        ion.doorAlarmSounding = true
        door = doorTab()
        assertTrue(shows(R.string.active_alarm, R.string.and_sound))
        Host.tap(door.findViewById<View>(R.id.btnStatusAlarmDoor))
        assertTrue(shows(R.string.alarm_desactivate_temp))
        assertFalse(ion.doorAlarmSounding)
        assertTrue(ion.doorAlarmSnoozed)
        // The fixed alarm off on the door's input, then on again.
        Host.tap(door.findViewById(R.id.btnDesactivateAlarmDevice))
        assertTrue(shows(R.string.alarm_desactivate))
        // Byte 0 reads 2 while the fixed alarm is off and 1 once it is back on. Switching it on
        // also ends the snooze.
        assertEquals(2.toByte(), ion.doorAlarm[0])
        Host.tap(door.findViewById(R.id.btnDesactivateAlarmDevice))
        assertTrue(shows(R.string.active_alarm))
        assertEquals(1.toByte(), ion.doorAlarm[0])
        assertFalse(ion.doorAlarmSnoozed)
        // Disabled for a minute.
        Host.tap(door.findViewById<View>(R.id.btnAlarmTemporal))
        assertTrue(shows(R.string.alarm_desactivate_temp))
        // One minute, with up to 5 s allowed for the steps between the tap and this check.
        assertTrue(ion.doorAlarmSnoozedUntil - ion.clock() in 55..60)
    }
}
