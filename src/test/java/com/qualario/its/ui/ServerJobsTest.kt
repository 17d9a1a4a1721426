package com.qualario.its.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.model.server.Companies
import com.qualario.its.model.server.ItsRoomDatabase
import com.qualario.its.model.server.Thermographs
import com.qualario.its.model.termotel.Probe
import com.qualario.its.model.termotel.Vehicle
import com.qualario.its.model.termotel.VehicleData
import com.qualario.its.model.termotel.VehicleStatus
import com.qualario.its.ui.main.home.HomeActivity
import com.qualario.its.ui.main.home.SelectBaseActivity
import com.qualario.its.ui.main.home.SelectBaseViewModel
import com.qualario.its.ui.main.ui.devicesgprs.DeviceGprsActivity
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsFragment
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsViewModel
import com.qualario.its.ui.settings.SettingsActivity
import com.qualario.its.utils.LocalPreferences
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = LocalPreferences(app)
    private val truck = Vehicle(7, "1234ABC", 1, 55, "00:11:22:33:44:55")

    @Before
    fun behindTheGate() {
        prefs.deviceLicense = "ABCD-1234-EFGH"; prefs.deviceDescription = "Taller"
        prefs.token = "t0k3n"; Host.rest.token = "t0k3n"
        LocalPreferences.PERMISO_BASE_VEHICULOS = true; LocalPreferences.PERMISO_BASE_ITS = true
        LocalPreferences.PERMISSION_TO_CONSULT_GPRS_DATA = true
        Host.rest.put("vehicles", listOf(truck))
    }

    @After
    fun tearDown() = Host.stopKoin()

    @Test
    fun homeSyncStoresTheCatalogueAndALaterSyncReplacesRows() {
        val db = ItsRoomDatabase.getDatabase(app)
        fun stored() = runBlocking { db.companiesDao().getCompanies().first() to db.thermographsDao().getThermographs().first() }
        Host.rest.put("companies", listOf(Companies("c1", "Main", "abc", true)))
        Host.rest.put("thermographs", listOf(Thermographs(101, 1, "c1")))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(Host.waitFor { stored() == (listOf(Companies("c1", "Main", "abc", true)) to listOf(Thermographs(101, 1, "c1"))) })
        assertEquals("616263", prefs.key)
        Host.rest.put("companies", listOf(Companies("c2", "Main", "xyz", true)))
        Host.rest.put("thermographs", listOf(Thermographs(101, 2, "c2")))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(Host.waitFor { stored() == (listOf(Companies("c2", "Main", "xyz", true)) to listOf(Thermographs(101, 2, "c2"))) })
        assertEquals("78797a", prefs.key)
    }

    @Test
    fun homeCardsAndMenuOpenTheirScreens() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<CardView>(R.id.linkBasesAGS).performClick()
        assertEquals(SelectBaseActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(LocalPreferences.MTI_TO_ITS)
        home.findViewById<CardView>(R.id.linkFromIts).performClick()
        assertTrue(LocalPreferences.ITS_TO_OTHERS && !LocalPreferences.MTI_TO_ITS)
        home.findViewById<ImageView>(R.id.iv_menu).performClick()
        assertEquals(listOf("SettingsActivity", "SelectItsActivity"),
            generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.component?.shortClassName?.substringAfterLast('.') }.toList())
    }

    private fun pickPlate(plate: String): SelectBaseActivity {
        val screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen).get(SelectBaseViewModel::class.java)
        assertTrue(Host.waitFor { viewModel.vehiclesList.value != null || viewModel.errorMessage.value != null })
        screen.findViewById<TextView>(R.id.autoCompleteTextView).text = plate
        screen.findViewById<TextView>(R.id.button2).performClick()
        return screen
    }

    @Test
    fun aKnownPlateOpensTheVehicleAndAnUnknownOneIsRefused() {
        val screen = pickPlate("1234ABC")
        assertEquals(DeviceGprsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals(truck, app.deviceGprs)
        assertTrue(LocalPreferences.GPRS)
        pickPlate("9999ZZZ")
        assertEquals(app.getString(R.string.debe_seleccionar_un_dispositivo_de_la_lista), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyVehicleListIsReported() {
        Host.rest.put("vehicles", "[]")
        pickPlate("1234ABC")
        assertEquals(app.getString(R.string.no_se_han_podido_cargar_la_lista_de_dispositivos_del_servidor), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a401IsAnsweredByARefusedReloginAndReportedAsAnError() {
        prefs.token = "stale"
        val before = Host.rest.requests.size
        val screen = Robolectric.buildActivity(SelectBaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen).get(SelectBaseViewModel::class.java)
        assertTrue(Host.waitFor { viewModel.errorMessage.value != null })
        assertEquals("error 401", viewModel.errorMessage.value)
        assertEquals("stale", prefs.token)
        assertTrue(Host.rest.requests.drop(before).any { it.contains("ABCD-1234-EFGH") })
    }

    @Test
    fun theVehicleStatusShowsItsProbes() {
        val probes = listOf(Probe(11, "12", -18.5, 1, 0, -18.0), Probe(12, "41", 3.5, 9, 0, 3.0))
        Host.rest.put("vehiclestatus", listOf(VehicleStatus(7, "1234ABC", "", listOf(VehicleData("1234ABC", 55, Date(0), probes, null, null, null, false)))))
        app.deviceGprs = truck
        val screen = Robolectric.buildActivity(DeviceGprsActivity::class.java).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<StateGprsFragment>().single()
        val viewModel = ViewModelProvider(fragment).get(StateGprsViewModel::class.java)
        assertTrue(Host.waitFor { viewModel.devicesConnectedAdapter.devices.size == 2 })
        assertEquals(listOf(11, 12), viewModel.devicesConnectedAdapter.devices.map { it.serialNumber })
        assertEquals("1234ABC", viewModel.nameDeviceConnected.value)
    }

    @Test
    fun settingsShowLicenceAndAliasAndSaveALanguage() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        Host.waitFor { screen.findViewById<TextView>(R.id.tv_license).text.isNotEmpty() }
        assertEquals("ABCD-1234-EFGH", screen.findViewById<TextView>(R.id.tv_license).text)
        assertEquals("Taller", screen.findViewById<TextView>(R.id.tv_description).text)
        screen.findViewById<ImageView>(R.id.iv_en_flag).performClick()
        assertEquals("en", prefs.lang)
        assertEquals("English", screen.findViewById<TextView>(R.id.tv_lang).text)
    }
}
