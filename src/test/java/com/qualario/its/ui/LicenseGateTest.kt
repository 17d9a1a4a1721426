/*
 * Drives the start-up licence gate with Robolectric. The splash screen is built and the test waits
 * for the activity it launches, and the licence screen is filled in and submitted.
 * LocalPreferences is written directly to set up a stored licence, its last good check and its
 * permission flags. Requests recorded by Host.rest are counted or read to tell a local refusal
 * from a server one. Koin is stopped after each test so the next test starts with a fresh graph.
 */
package com.qualario.its.ui

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.qualario.its.App
import com.qualario.its.Host
import com.qualario.its.R
import com.qualario.its.ui.license.LicenseActivity
import com.qualario.its.ui.main.home.HomeActivity
import com.qualario.its.ui.main.home.SelectItsActivity
import com.qualario.its.ui.splash.SplashActivity
import com.qualario.its.utils.LocalPreferences
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicenseGateTest {

    /**
     * The application Robolectric created for this test; prefs is built on it, so values written
     * here are the ones the screens started below can read.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = LocalPreferences(app)

    @After
    fun tearDown() = Host.stopKoin()

    /**
     * Builds and resumes the splash screen, then polls with a limit of 15 until it has started
     * another activity, and returns that intent, or null if nothing was started in time.
     */
    private fun nextScreenFromSplash(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        Host.waitFor(15) { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /**
     * Opens a fresh licence screen, types both fields, taps the submit button and returns the
     * message view, whose text may only be filled in later when an answer arrives.
     */
    private fun submit(license: String, alias: String): TextView {
        val screen = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_license).setText(license)
        screen.findViewById<EditText>(R.id.et_alias).setText(alias)
        Host.tap(screen.findViewById<Button>(R.id.button))
        return screen.findViewById(R.id.tv_message)
    }

    @Test
    fun splashWithoutStoredLicenceOpensTheLicenceScreen() {
        // With no licence stored, the splash goes straight to the licence screen.
        assertEquals(LicenseActivity::class.java.name, nextScreenFromSplash()?.component?.className)
    }

    @Test
    fun malformedLicenceAndShortAliasAreRefusedOnTheScreen() {
        // The request count is taken first so the last assertion proves that neither bad entry
        // reached the server.
        val before = Host.rest.requests.size
        // A 4-character licence fails the format check. The second call keeps a 12-character
        // licence but gives a 2-letter alias, so only the alias check can refuse it.
        assertEquals(app.getString(R.string.license_format_not_valid), submit("ABCD", "Taller").text)
        assertEquals(app.getString(R.string.description_format_not_valid), submit("ABCD1234EFGH", "Ta").text)
        assertEquals(before, Host.rest.requests.size)
    }

    @Test
    fun theServersRefusalIsShownWithItsText() {
        val message = submit("ABCD1234EFGH", "Taller")
        // The server answers asynchronously, so the message is polled until it has text.
        assertTrue(Host.waitFor { message.text.isNotEmpty() })
        assertEquals(app.getString(R.string.licencia_no_valida), message.text)
        // The 12 characters typed are sent in groups of four joined by dashes.
        assertTrue(Host.rest.requests.last().contains("ABCD-1234-EFGH"))
    }

    @Test
    fun storedLicenceRefusedWhenARecheckIsDueGoesBackToTheLicenceScreen() {
        prefs.deviceLicense = "ABCD-1234-EFGH"; prefs.deviceDescription = "Taller"
        // 31 days back is 31 × 24 × 3600 × 1000 = 2,678,400,000 ms, beyond Int range, hence the
        // Long literal. That is past the 30-day period, so the licence is checked again, refused,
        // and the splash returns to the licence screen.
        prefs.licenseOkDate = Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000)
        assertEquals(LicenseActivity::class.java.name, nextScreenFromSplash()?.component?.className)
    }

    @Test
    fun storedLicenceRefusedWithinItsPeriodPassesToTheNextScreen() {
        prefs.deviceLicense = "ABCD-1234-EFGH"; prefs.deviceDescription = "Taller"
        // 29 days back is still inside the 30-day period, so the refused licence still lets the
        // splash go on.
        prefs.licenseOkDate = Date(System.currentTimeMillis() - 29L * 24 * 3600 * 1000)
        prefs.permission = 0x0103 // vehicles, ITS and GPRS data
        // Reads the four static flags anew on each call, so it shows what the latest splash run
        // set.
        fun flags() = with(LocalPreferences) { listOf(PERMISO_BASE_VEHICULOS, PERMISO_BASE_ITS, PERMISO_ENLAZAR, PERMISSION_TO_CONSULT_GPRS_DATA) }
        assertEquals(HomeActivity::class.java.name, nextScreenFromSplash()?.component?.className)
        // With 0x0103 stored, the splash sets every flag except PERMISO_ENLAZAR and opens
        // HomeActivity.
        assertEquals(listOf(true, true, false, true), flags())
        // A narrower licence, stored as a passed check stores it: the next start clears the flags it no longer holds.
        prefs.update("ABCD-1234-EFGH", "Taller", "", "", "", 0x0002)
        // With 0x0002, only PERMISO_BASE_ITS stays set and the splash opens SelectItsActivity
        // instead.
        assertEquals(SelectItsActivity::class.java.name, nextScreenFromSplash()?.component?.className)
        assertEquals(listOf(false, true, false, false), flags())
        // A static flag outlives this test, so it is set back to false and later tests do not
        // inherit it.
        LocalPreferences.ITS_TO_OTHERS = false
    }

    @Test
    fun preferencesAskForInputAndRecheckByTheirRules() {
        // Input is needed until both the licence and the alias are stored; the licence alone is
        // not enough.
        assertTrue(prefs.needInputLicense())
        prefs.deviceLicense = "ABCD-1234-EFGH"
        assertTrue(prefs.needInputLicense())
        prefs.deviceDescription = "Taller"
        assertFalse(prefs.needInputLicense())
        prefs.licenseOkDate = Date(System.currentTimeMillis() - (30L * 24 * 3600 - 60) * 1000) // a minute within the 30 days
        // A check dated inside the period means no recheck is due yet.
        assertFalse(prefs.needCheckLicense())
        prefs.licenseOkDate = Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000)
        assertTrue(prefs.needCheckLicense())
    }
}
