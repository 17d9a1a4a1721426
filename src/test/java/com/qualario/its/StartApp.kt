package com.qualario.its

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.qualario.its.ui.license.LicenseActivity
import com.qualario.its.ui.splash.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's runner (README): starts the app from its launcher as a device would, with the licence
 * server stand-in running, and writes a PNG of each screen it reaches into target/screens with its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = Host.stopKoin()

    private fun show(activity: android.app.Activity, name: String) =
        println("[$name] " + Host.screenshot(activity, name).joinToString(" | "))

    @Test
    fun start() {
        Host.rest
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash, "1-splash")
        var next: android.content.Intent? = null
        Host.waitFor { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val intent = next ?: return println("The splash screen started no other screen.")
        val license = Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()
        show(license, "2-license")
        license.findViewById<EditText>(R.id.et_license).setText("ABCD1234EFGH")
        license.findViewById<EditText>(R.id.et_alias).setText("Taller")
        Host.tap(license.findViewById<Button>(R.id.button))
        val message = license.findViewById<TextView>(R.id.tv_message)
        Host.waitFor { message.text.isNotEmpty() && Host.rest.requests.isNotEmpty() }
        show(license, "3-license-refused")
    }
}
