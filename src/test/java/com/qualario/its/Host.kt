package com.qualario.its

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.qualario.its.stubs.FirmwareServer
import com.qualario.its.stubs.LogServer
import com.qualario.its.stubs.RestServer
import java.io.File
import java.net.URI
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The host's part for the runner and the tests: the server stand-ins at the URLs the build sets, and screen helpers. */
object Host {
    private fun port(property: String) = URI(System.getProperty(property)).port

    val rest: RestServer by lazy { RestServer(port("its.serverUrl")).start() as RestServer }
    val firmware: FirmwareServer by lazy { FirmwareServer(port("its.firmwareUrl")).start() as FirmwareServer }
    val log: LogServer by lazy { LogServer(port("its.logUrl")).start() as LogServer }

    /** Koin is started by each test's App; the next App needs it stopped. */
    fun stopKoin() = GlobalContext.stopKoin()

    /** Runs the main looper until [done] holds or [seconds] pass. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The texts of the visible TextViews (buttons and fields included) of a view tree. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /**
     * Taps [view] as a finger does: only a view that is shown, enabled and drawn on the screen (720x1280,
     * robolectric.properties) with at least 24 dp each way; else the test fails.
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val onScreen = Rect()
        val min = 24 * view.resources.displayMetrics.density
        check(view.isShown && view.isEnabled && view.getGlobalVisibleRect(onScreen) && onScreen.width() >= min && onScreen.height() >= min) {
            "${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view)} can't be tapped: shown=${view.isShown} enabled=${view.isEnabled} on screen=$onScreen"
        }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws the activity's window into target/screens/NAME.png and returns its texts. */
    fun screenshot(activity: Activity, name: String): List<String> = screenshot(activity.window, name)

    /** Draws a window (an activity's or a dialog's) into target/screens/NAME.png and returns its texts. */
    fun screenshot(window: Window, name: String): List<String> {
        val root = window.decorView
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return texts(root)
    }
}
