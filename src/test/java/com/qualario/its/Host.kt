package com.qualario.its

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.qualario.its.stubs.FirmwareServer
import com.qualario.its.stubs.LogServer
import com.qualario.its.stubs.RestServer
import java.io.File
import java.net.URI
import java.time.LocalDate
import java.time.temporal.ChronoUnit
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

    /**
     * Taps [day] where the calendar draws it: the month grid (six weeks from the Sunday on or before the 1st)
     * of the month of [shown], the start of the range the calendar was last given. A day off that grid is
     * reached first by swiping to its month, as a finger does. The day must lie on the screen.
     */
    fun tapDay(calendar: ViewGroup, day: LocalDate, shown: LocalDate = LocalDate.now()) {
        val grid = calendar.getChildAt(0)
        val first = shown.withDayOfMonth(1)
        val index = ChronoUnit.DAYS.between(first.minusDays(first.dayOfWeek.value % 7L), day).toInt()
        if (index !in 0 until 42) {
            val back = index < 0
            touch(grid, grid.width / 2f, grid.height / 2f, if (back) grid.width / 2f else -grid.width / 2f)
            return tapDay(calendar, day, first.plusMonths(if (back) -1 else 1))
        }
        val (width, height) = grid.width / 7 to grid.height / 6
        val at = IntArray(2).also { grid.getLocationInWindow(it) }
        val cell = Rect(0, 0, width, height).apply { offset(at[0] + index % 7 * width, at[1] + index / 7 * height) }
        val onScreen = Rect()
        val min = 24 * grid.resources.displayMetrics.density
        check(grid.isShown && grid.getGlobalVisibleRect(onScreen) && cell.intersect(onScreen) && cell.width() >= min && cell.height() >= min) {
            "$day is not on the screen: calendar $onScreen, day $cell"
        }
        touch(grid, index % 7 * width + width / 2f, index / 7 * height + height / 2f)
    }

    /** A finger put down at (x, y) of [view] and lifted [dx] further: the window hands both to what is drawn there. */
    private fun touch(view: View, x: Float, y: Float, dx: Float = 0f) {
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for ((action, fingerX) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_UP to x + dx)) {
            val event = MotionEvent.obtain(time, time + 100, action, at[0] + fingerX, at[1] + y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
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
