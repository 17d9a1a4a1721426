/*
 * Drives the server-side screens (home sync, vehicle pick, GPRS vehicle state and history,
 * settings and restart) under Robolectric. Each test stubs the replies it needs through
 * `Host.rest` and builds the real activities. It then waits with `Host.waitFor` for asynchronous
 * results to land, and asserts on views, view models, preferences, the Room database or the
 * intents the screens started. `behindTheGate` runs before every test: it logs the app in, grants
 * its permissions and clears the static connected-device lists. `tearDown` stops Koin after every
 * test. Most tests read the preconditions `behindTheGate` sets.
 */
package com.qualario.its.ui

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.os.Looper
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.model.TemperatureReportDataGPRS
import com.qualario.its.network.RetrofitClient
import com.google.gson.Gson
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.model.termotel.Probe
import com.qualario.its.model.termotel.TemperatureReading
import com.qualario.its.model.termotel.TemperaturesDownload
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.model.termotel.VehicleData
import com.qualario.its.model.termotel.VehicleStatus
import com.qualario.its.ui.main.home.HomeActivity
import com.qualario.its.ui.main.home.SelectBaseActivity
import com.qualario.its.ui.main.home.SelectBaseViewModel
import com.qualario.its.ui.main.ui.devicesgprs.DeviceGprsActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsFragment
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsViewModel
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.selectToShowHistoric.SelectElementsToShowActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsFragment
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel
import com.qualario.its.ui.main.ui.its.TimeRangeActivity
import com.qualario.its.ui.settings.SettingsActivity
import com.qualario.its.ui.splash.SplashActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.day
import com.qualario.its.utils.extensions.month
import com.qualario.its.utils.extensions.year
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.security.Permission
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.qualario.its.model.termotel.ColdEngineZone

/**
 * Each test method gets its own Robolectric application, so `app` and `prefs` below belong to that
 * test alone.
 */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = LocalPreferences(app)
    /**
     * The vehicle the default "vehicles" reply lists. Its plate "1234ABC" and id 7 recur in the
     * status and history replies further down, so those replies match it.
     */
    private val truck = Vehicle(7, "1234ABC", 1, 55, "00:11:22:33:44:55")

    @Before
    fun behindTheGate() {
        // Licence, description and token are stored before any screen is built, because screens
        // read them on creation. The settings test asserts the licence and the description
        // verbatim, and the 401 test looks for the licence in the relogin request.
        prefs.deviceLicense = "ABCD-1234-EFGH"; prefs.deviceDescription = "Taller"
        // The app's preference and the stubbed server hold the same token. A test that changes
        // only `prefs.token` makes the server answer 401.
        prefs.token = "t0k3n"; Host.rest.token = "t0k3n"
        prefs.permission = 0x0103; prefs.checkPermission() // vehicles, ITS and GPRS data, as the home screen applies them
        Host.rest.put("vehicles", listOf(truck))
        // Both lists are statics that survive from one test to the next. The history helper waits
        // on `ITSCONNECTADAS`'s size, so it has to start empty.
        LocalPreferences.ITSCONNECTADAS.clear(); LocalPreferences.INTENT_KEY_PROBES_TEMP_SELECTED.devicesGPRSConnected.clear()
    }

    @After
    fun tearDown() = Host.stopKoin()

    @Test
    fun homeSyncStoresTheCatalogueAndALaterSyncReplacesRows() {
        val db = ItsRoomDatabase.getDatabase(app)
        // Each call collects only the first emission of each Room flow. That is the table's
        // contents at that moment, paired as companies to thermographs.
        fun stored() = runBlocking { db.companiesDao().getCompanies().first() to db.thermographsDao().getThermographs().first() }
        Host.rest.put("companies", listOf(Companies("c1", "Main", "abc", true)))
        Host.rest.put("thermographs", listOf(Thermographs(101, 1, "c1")))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The whole expected pair is compared, so a leftover row or a duplicate row makes the
        // condition false until `Host.waitFor` gives up.
        assertTrue(Host.waitFor { stored() == (listOf(Companies("c1", "Main", "abc", true)) to listOf(Thermographs(101, 1, "c1"))) })
        assertEquals("616263", prefs.key)
        Host.rest.put("companies", listOf(Companies("c2", "Main", "xyz", true)))
        Host.rest.put("thermographs", listOf(Thermographs(101, 2, "c2")))
        // A second home screen runs the sync again. Equality with the `c2` rows alone shows that
        // the `c1` rows were replaced, not kept next to the new ones.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(Host.waitFor { stored() == (listOf(Companies("c2", "Main", "xyz", true)) to listOf(Thermographs(101, 2, "c2"))) })
        assertEquals("78797a", prefs.key)
    }

    @Test
    fun homeCardsAndMenuOpenTheirScreens() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The bases card both starts the base selection screen and sets the MTi-to-ITS flag. The
        // ITS card clears that flag again while setting ITS-to-others.
        Host.tap(home.findViewById<CardView>(R.id.linkBasesAGS))
        assertEquals(SelectBaseActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(LocalPreferences.MTI_TO_ITS)
        Host.tap(home.findViewById<CardView>(R.id.linkFromIts))
        assertTrue(LocalPreferences.ITS_TO_OTHERS && !LocalPreferences.MTI_TO_ITS)
        Host.tap(home.findViewById<ImageView>(R.id.iv_menu))
        // `generateSequence` keeps taking started intents until the queue returns null. The list
        // therefore holds everything started since the last intent was consumed, reduced to simple
        // class names.
        assertEquals(listOf("SettingsActivity", "SelectItsActivity"),
            generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.component?.shortClassName?.substringAfterLast('.') }.toList())
    }

    /**
     * Opens the base selection screen and waits until the vehicle list or an error has arrived, so
     * the plate is checked against loaded data. It then switches to the GSM option, types `plate`
     * and presses the search button.
     */
    private fun pickPlate(plate: String): SelectBaseActivity {
        val screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen).get(SelectBaseViewModel::class.java)
        assertTrue(Host.waitFor { viewModel.vehiclesList.value != null || viewModel.errorMessage.value != null })
        Host.tap(screen.findViewById(R.id.radioButton2))
        screen.findViewById<TextView>(R.id.autoCompleteTextView).text = plate
        Host.tap(screen.findViewById<TextView>(R.id.button2))
        return screen
    }

    @Test
    fun aKnownPlateOpensTheVehicleAndAnUnknownOneIsRefused() {
        val screen = pickPlate("1234ABC")
        // A plate in the loaded list opens the vehicle's screen, stores the matching `Vehicle` on
        // the app and sets the GPRS flag.
        assertEquals(DeviceGprsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals(truck, app.deviceGprs)
        assertTrue(LocalPreferences.GPRS)
        pickPlate("9999ZZZ")
        // A plate missing from the list starts nothing and only toasts.
        assertEquals(app.getString(R.string.debe_seleccionar_un_dispositivo_de_la_lista), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyVehicleListIsReported() {
        // The raw text `[]` is an empty list. The screen reports that it could not load the
        // devices, rather than saying the plate is not in the list.
        Host.rest.put("vehicles", "[]")
        pickPlate("1234ABC")
        assertEquals(app.getString(R.string.no_se_han_podido_cargar_la_lista_de_dispositivos_del_servidor), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a401IsAnsweredByARefusedReloginAndReportedAsAnError() {
        prefs.token = "stale"
        // Taken before the screen is built, so only requests made from this point on are searched
        // for the licence.
        val before = Host.rest.requests.size
        val screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen).get(SelectBaseViewModel::class.java)
        assertTrue(Host.waitFor { viewModel.errorMessage.value != null })
        // The 401 answer leads to a relogin carrying the licence. The server refuses it, so the
        // stored token stays "stale" and the original status is shown as the error text.
        assertEquals("error 401", viewModel.errorMessage.value)
        assertEquals("stale", prefs.token)
        assertTrue(Host.rest.requests.drop(before).any { it.contains("ABCD-1234-EFGH") })
    }

    @Test
    fun repliesReadAtOnceKeepEachItsOwnDate() {
        // The one converter that reads every reply's dates, as OkHttp's threads use it side by side.
        val gson = RetrofitClient::class.java.getDeclaredMethod("customGsonHttpMessageConverter")
            .apply { isAccessible = true }.invoke(RetrofitClient(app)) as Gson
        // The step of 3 661 000 ms is 1 h 1 min 1 s, so neighbouring dates differ in hour, minute
        // and second. The base and the step are whole seconds, so the second-precision text loses
        // nothing and an exact round trip is possible.
        val sent = List(2000) { Date(1_706_944_500_000L + it * 3_661_000L) }
        val text = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val replies = sent.map { "\"${text.format(it)}\"" }
        val pool = Executors.newFixedThreadPool(8)
        // `invokeAll` returns the futures in the order of its tasks, so `read[i]` is the parse of
        // `replies[i]`.
        val read = pool.invokeAll(replies.map { Callable { gson.fromJson(it, Date::class.java) } }).map { it.get() }
        pool.shutdown()
        // Compared against an empty list, so a failure prints every reply text that came back as a
        // different date.
        assertEquals(listOf<String>(), replies.filterIndexed { i, reply -> read[i] != sent[i] })
    }

    @Test
    fun theVehicleStatusShowsItsProbesAndItsCooler() {
        val probes = listOf(Probe(11, "12", -18.5, 1, 0, -18.0), Probe(12, "41", 3.5, 9, 0, 3.0))
        // Zone 1 of the cooler cooling to -18 ºC (work mode 1).
        Host.rest.put("vehiclestatus", listOf(VehicleStatus(7, "1234ABC", "", listOf(VehicleData("1234ABC", 55, Date(0), probes, ColdEngineZone(-18.0, 1), null, null, false)))))
        app.deviceGprs = truck
        val screen = Robolectric.buildActivity(DeviceGprsActivity::class.java).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<StateGprsFragment>().single()
        val viewModel = ViewModelProvider(fragment).get(StateGprsViewModel::class.java)
        // The probes arrive asynchronously from the status reply. The adapter is checked only once
        // both are there, and their order must follow the reply's.
        assertTrue(Host.waitFor { viewModel.devicesConnectedAdapter.devices.size == 2 })
        assertEquals(listOf(11, 12), viewModel.devicesConnectedAdapter.devices.map { it.serialNumber })
        assertEquals("1234ABC", viewModel.nameDeviceConnected.value)
        // A zone in the status brings up the cooler panel with its mode and set point.
        val mode = fragment.requireView().findViewById<TextView>(R.id.tvZona1Motor)
        assertTrue(Host.waitFor { mode.isShown })
        assertEquals(app.getString(R.string.enfriando), mode.text.toString())
        assertEquals("-18.0 ºC", fragment.requireView().findViewById<TextView>(R.id.tvConsignaZona1).text.toString())
        // The bottom bar names both pages; a tap on the second shows the history.
        Host.screenshot(screen, "vehicle-state")
        // The bottom bar's first child is the `RecyclerView` of its tabs, so child 1 is the second
        // tab.
        val tabs = screen.findViewById<AnimatedBottomBar>(R.id.bottom_bar_gprs).getChildAt(0) as RecyclerView
        Host.tap(tabs.getChildAt(1))
        assertEquals(1, screen.findViewById<ViewPager>(R.id.view_pager_gprs).currentItem)
    }

    @Test
    fun bluetoothShowsTheBaseCardsAndGsmThePlateField() {
        var screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        fun shown(vararg ids: Int) = ids.map { screen.findViewById<View>(it).isShown }
        assertEquals(listOf(true, true, false), shown(R.id.linkFromMTiS, R.id.linkFromION, R.id.button2))
        Host.screenshot(screen, "select_base_bluetooth")
        assertTrue(screen.findViewById<ImageView>(R.id.ivBackSelectBase).drawable != null)
        Host.tap(screen.findViewById(R.id.radioButton2))
        assertEquals(listOf(false, false, true), shown(R.id.linkFromMTiS, R.id.linkFromION, R.id.button2))
        Host.screenshot(screen, "select_base_gsm")
        Host.tap(screen.findViewById(R.id.radioButton))
        assertEquals(listOf(true, true, false), shown(R.id.linkFromMTiS, R.id.linkFromION, R.id.button2))
        // Without the GPRS permission there is no choice: the cards alone.
        LocalPreferences.PERMISSION_TO_CONSULT_GPRS_DATA = false
        screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        // With the permission off both radio buttons are hidden. The base cards stay and the plate
        // search button stays hidden.
        assertEquals(listOf(false, false, true, false), shown(R.id.radioButton, R.id.radioButton2, R.id.linkFromMTiS, R.id.button2))
        LocalPreferences.PERMISSION_TO_CONSULT_GPRS_DATA = true
    }

    @Test
    fun settingsShowLicenceAndAliasAndSaveALanguage() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The licence text arrives after creation. The result is not asserted; the next line fails
        // anyway if it never came.
        Host.waitFor { screen.findViewById<TextView>(R.id.tv_license).text.isNotEmpty() }
        assertEquals("ABCD-1234-EFGH", screen.findViewById<TextView>(R.id.tv_license).text)
        assertEquals("Taller", screen.findViewById<TextView>(R.id.tv_description).text)
        Host.screenshot(screen, "settings")
        // The French flag changes the label. Only the English tap is followed by a check of the
        // saved language.
        Host.tap(screen.findViewById<ImageView>(R.id.iv_fr_flag))
        assertEquals("Français", screen.findViewById<TextView>(R.id.tv_lang).text)
        Host.tap(screen.findViewById<ImageView>(R.id.iv_en_flag))
        assertEquals("en", prefs.lang)
        assertEquals("English", screen.findViewById<TextView>(R.id.tv_lang).text)
    }

    @Test
    fun aDeniedPermissionIsAskedForAndTheScanSettingIsPromptedOnlyWhenOff() {
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Every permission the manifest asks for except the camera is granted, so the home
        // screen's request must name the camera alone.
        shadowOf(app).grantPermissions(*declared.filter { it != Manifest.permission.CAMERA }.toTypedArray())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(Host.waitFor { shadowOf(home).lastRequestedPermission != null })
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        // With the global scan setting at 0, the selection screen shows a dialog whose confirm
        // button sends the user to the location scanning settings.
        Settings.Global.putInt(app.contentResolver, "ble_scan_always_enabled", 0)
        val screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        Host.tap((ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM))
        // The permission asks go out on their own threads, so they may come before or after the settings screen.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.any { it.action == "android.settings.LOCATION_SCANNING_SETTINGS" })
        Settings.Global.putInt(app.contentResolver, "ble_scan_always_enabled", 1)
        val onScreen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        // With the setting at 1, the view model's flag for prompting stays false.
        assertEquals(false, ViewModelProvider(onScreen).get(SelectBaseViewModel::class.java).checkPermisions.value)
    }

    /** Today (back = 0) or [back] days before, at hour:minute. */
    private fun at(back: Int, hour: Int, minute: Int): Date = Calendar.getInstance().apply {
        // Seconds and milliseconds are zeroed, so two calls with the same arguments give equal
        // dates. The tests compare history dates built this way.
        add(Calendar.DAY_OF_MONTH, -back); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /** The vehicle's screen with [probes] live and a reading of each at [times], once its first history has come in. */
    private fun historicPage(probes: List<Int>, vararg times: Date): Pair<ActivityController<DeviceGprsActivity>, HistoricGprsFragment> {
        // Every probe reads -18 ºC and its second field is its serial minus 10, for example 11
        // gives "1".
        Host.rest.put("vehiclestatus", listOf(VehicleStatus(7, "1234ABC", "", listOf(VehicleData("1234ABC", 55, Date(0), probes.map { Probe(it, "${it - 10}", -18.0, 9, 0, -18.0) }, null, null, null, false)))))
        // Keyed by the vehicle id 7. Each date carries one reading per probe, tagged with the
        // probe's serial `p`.
        Host.rest.put("temperaturesdownloads", mapOf("7" to times.map { TemperaturesDownload(it, probes.map { p -> TemperatureReading("${p - 10}", -18.0, -18.2, 9, p) }) }))
        app.deviceGprs = truck
        val page = Robolectric.buildActivity(DeviceGprsActivity::class.java).setup()
        // The history page, where the pager's scroll to it ends.
        page.get().findViewById<ViewPager>(R.id.view_pager_gprs).setCurrentItem(1, false)
        val fragment = page.get().supportFragmentManager.fragments.filterIsInstance<HistoricGprsFragment>().single()
        // Both conditions are needed: the live probe list must hold every probe, and
        // `notProbeDetected` must be set, which happens once the first history load has finished.
        assertTrue(Host.waitFor { LocalPreferences.ITSCONNECTADAS.size == probes.size && fragment.model().notProbeDetected.value != null })
        return page to fragment
    }

    private fun HistoricGprsFragment.model() = ViewModelProvider(this).get(HistoricGprsViewModel::class.java)

    private fun RecyclerView.tap(position: Int) {
        // Only laid-out rows have view holders, so the row is scrolled in and polled for before
        // being tapped.
        scrollToPosition(position)
        assertTrue(Host.waitFor { findViewHolderForAdapterPosition(position) != null })
        Host.tap(findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun theDaysHistoryKeepsFiveMinuteReadingsOfEveryProbeAndAPickOfProbesNarrowsIt() {
        val (page, fragment) = historicPage(listOf(11, 12, 13, 14), at(0, 0, 5), at(0, 0, 7))
        assertEquals(listOf("11", "12", "13", "14"), fragment.model().downloadTemperatures.listaAlias)
        // The readings at 00:05 and 00:07 are two minutes apart. The history keeps 00:05 and drops
        // 00:07, the one inside the five minutes after it.
        assertEquals(listOf(at(0, 0, 5)), fragment.model().downloadTemperatures.getDatesTempertures())
        Host.tap(fragment.requireView().findViewById<ImageView>(R.id.update))
        val pick = Robolectric.buildActivity(SelectElementsToShowActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
        pick.findViewById<RecyclerView>(R.id.rvProbes).run { Host.tap(getChildAt(2)); Host.tap(getChildAt(3)) }
        Host.screenshot(pick, "select_elements_to_show_history")
        Host.tap(pick.findViewById(R.id.btnSelectProbes))
        // The chosen probes take effect once the page goes through pause and resume, as it does on
        // returning from the picker.
        page.pause().resume()
        assertTrue(Host.waitFor { fragment.model().downloadTemperatures.listaAlias == listOf("11", "12") })
        page.get().findViewById<ViewPager>(R.id.view_pager_gprs).setCurrentItem(1, false)
        // Runs the pager's pending main-thread work so the screenshot shows the settled table.
        shadowOf(Looper.getMainLooper()).idle()
        Host.screenshot(page.get(), "gprs_history_table")
    }

    @Test
    fun daysFromTheCalendarAndHoursFromThePickerBoundTheHistory() {
        // Readings at 07:55 and 08:00 three days back, and at 17:00 and 17:05 yesterday. The day
        // and hour bounds below have to cut off the first and the last of these.
        val (page, fragment) = historicPage(listOf(11), at(3, 7, 55), at(3, 8, 0), at(1, 17, 0), at(1, 17, 5))
        val view = fragment.requireView()
        for (day in listOf(at(3, 0, 0), at(1, 0, 0))) Host.tapDay(view.findViewById(R.id.calendarView), LocalDate.of(day.year(), day.month(), day.day()))
        // Two taps select a range. The label shows the first and the last day of the month, joined
        // by a dash.
        assertEquals("${at(3, 0, 0).day()}-${at(1, 0, 0).day()}", view.findViewById<TextView>(R.id.tv_day).text)
        Host.tap(view.findViewById<ImageView>(R.id.iv_time))
        val request = shadowOf(page.get()).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(TimeRangeActivity::class.java, request.intent).setup().get()
        // Position 8 in the start list and 17 in the end list are the hours 08:00 and 17:00, as
        // the next check confirms.
        picker.findViewById<RecyclerView>(R.id.rv_start_time).tap(8)
        picker.findViewById<RecyclerView>(R.id.rv_end_time).tap(17)
        assertTrue(Host.waitFor { picker.findViewById<TextView>(R.id.tv_start_time).text.toString() == "08:00" && picker.findViewById<TextView>(R.id.tv_end_time).text.toString() == "17:00" })
        Host.tap(picker.findViewById<ImageView>(R.id.iv_ok))
        // Robolectric does not return results by itself, so the picker's result intent is handed
        // to the page by hand.
        shadowOf(page.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        Host.tap(view.findViewById<ImageView>(R.id.update))
        // 08:00 and 17:00 are kept, so both bounds are inclusive, while 07:55 and 17:05 fall
        // outside.
        assertTrue(Host.waitFor { fragment.model().downloadTemperatures.getDatesTempertures() == listOf(at(3, 8, 0), at(1, 17, 0)) })
        page.get().findViewById<ViewPager>(R.id.view_pager_gprs).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        Host.screenshot(page.get(), "gprs_history_sections")
    }

    @Test
    fun aHistoryTheServerRefusesStopsTheSpinner() {
        val (page, fragment) = historicPage(listOf(11), at(0, 0, 5))
        // The vehicles reply is switched to an empty list before the refresh. However the request
        // ends, the spinner must be hidden.
        Host.rest.put("vehicles", listOf<Any>())
        Host.tap(fragment.requireView().findViewById<ImageView>(R.id.update))
        val spinner = fragment.requireView().findViewById<ProgressBar>(R.id.progressBar)
        assertTrue(Host.waitFor { spinner.visibility == View.GONE })
        Host.screenshot(page.get(), "gprs-history-refused")
    }

    @Test
    fun theReportButtonOpensTheReportScreenWithTheLoadedHistory() {
        val (page, fragment) = historicPage(listOf(11), at(0, 0, 5))
        Host.tap(fragment.requireView().findViewById<ImageView>(R.id.report))
        val next = shadowOf(page.get()).nextStartedActivity
        assertEquals(SelectGprsPrintOptionActivity::class.java.name, next.component?.className)
        // The report screen receives the loaded history as a parcelable under this key, with its
        // aliases.
        assertEquals(listOf("11"), next.getParcelableExtra<TemperatureReportDataGPRS>("INTENT_KEY_DATA_TEMP_GPRS")!!.listaAlias)
    }

    /** Taps Restart with the process kept (the host's JVM refuses the exit), and gives the intent its alarm starts. */
    private fun restart(settings: SettingsActivity): Intent {
        // `checkPermission` is allowed for everything, so installing the manager and the rest of
        // the test go on as usual. Only `checkExit` throws, and that keeps the process alive when
        // Restart exits.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(permission: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // `finally` removes the manager even if the tap throws, so later code runs without it.
        try { Host.tap(settings.findViewById(R.id.b_restart)) } finally { System.setSecurityManager(null) }
        // The restart schedules an alarm. Its `PendingIntent`'s saved intent is the one the test
        // starts the splash screen with.
        return shadowOf(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation).savedIntent
    }

    @Test
    fun aChosenLanguageIsTheOneTheAppStartsWith() {
        val before = Locale.getDefault()
        prefs.licenseOkDate = Date()
        try {
            val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            Host.tap(settings.findViewById<ImageView>(R.id.iv_ge_flag))
            val splash = Robolectric.buildActivity(SplashActivity::class.java, restart(settings)).setup().get()
            // The locale the splash screen applies comes from the language saved by the German
            // flag.
            assertEquals("de", splash.resources.configuration.locales[0].language)
            var next: Intent? = null
            // The splash screen moves on asynchronously. The intent is captured as it appears, so
            // the home screen can be built from it.
            assertTrue(Host.waitFor { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
            val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
            assertEquals(listOf("ITS", "MTi- / iON-Basen", "ITS-Fühler", "ITS"), Host.texts(home.window.decorView))
            Host.tap(home.findViewById(R.id.iv_menu))
            val again = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            assertTrue(Host.texts(again.window.decorView).containsAll(listOf("Einstellungen", "Deutsch", "Neustart")))
        } finally {
            // Applying a language moves the JVM's default locale, which would otherwise carry over
            // into later tests.
            Locale.setDefault(before)
        }
    }
}
