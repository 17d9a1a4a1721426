// Stand-in for the unserved com.androchef.happytimer library: the circular countdown view this app calls.
package com.androchef.happytimer.countdowntimer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Shows the seconds left inside a ring that empties as a [HappyTimer] counts down. */
class CircularCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var tickListener: HappyTimer.OnTickListener? = null
    private val density = resources.displayMetrics.density
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6 * density; color = Color.rgb(255, 117, 25) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 20 * density }
    private val redraw = object : HappyTimer.OnTickListener {
        override fun onTick(completedSeconds: Int, remainingSeconds: Int) {
            invalidate()
            tickListener?.onTick(completedSeconds, remainingSeconds)
        }

        override fun onTimeUp() { tickListener?.onTimeUp() }
    }
    private var timer = HappyTimer(0).also { it.onTickListener = redraw }

    fun initTimer(totalSeconds: Int) {
        timer.stop()
        timer = HappyTimer(totalSeconds).also { it.onTickListener = redraw; it.onStateChangeListener = timer.onStateChangeListener }
        invalidate()
    }

    fun startTimer() = timer.start()

    fun stopTimer() = timer.stop()

    fun setOnTickListener(listener: HappyTimer.OnTickListener) { tickListener = listener }

    fun setStateChangeListener(listener: HappyTimer.OnStateChangeListener) { timer.onStateChangeListener = listener }

    override fun onDraw(canvas: Canvas) {
        val inset = ring.strokeWidth
        val sweep = if (timer.totalSeconds > 0) 360f * timer.remainingSeconds / timer.totalSeconds else 0f
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, sweep, false, ring)
        canvas.drawText(timer.remainingSeconds.toString(), width / 2f, height / 2f - (text.ascent() + text.descent()) / 2, text)
    }
}
