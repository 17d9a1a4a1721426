// Stand-in for the unserved com.androchef.happytimer library: the second-by-second countdown behind the view.
package com.androchef.happytimer.countdowntimer

import android.os.CountDownTimer

/** Counts [totalSeconds] down once a second and reports each tick and state change. */
class HappyTimer(val totalSeconds: Int) {
    enum class State { RUNNING, STOPPED, FINISHED }

    interface OnTickListener {
        fun onTick(completedSeconds: Int, remainingSeconds: Int)
        fun onTimeUp()
    }

    interface OnStateChangeListener {
        fun onStateChange(state: State, completedSeconds: Int, remainingSeconds: Int)
    }

    var onTickListener: OnTickListener? = null
    var onStateChangeListener: OnStateChangeListener? = null
    var remainingSeconds = totalSeconds
        private set
    private var timer: CountDownTimer? = null

    fun start() {
        timer?.cancel()
        remainingSeconds = totalSeconds
        timer = object : CountDownTimer(totalSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds = ((millisUntilFinished + 999) / 1000).toInt()
                onTickListener?.onTick(totalSeconds - remainingSeconds, remainingSeconds)
            }

            override fun onFinish() {
                remainingSeconds = 0
                onTickListener?.onTick(totalSeconds, 0)
                onTickListener?.onTimeUp()
                onStateChangeListener?.onStateChange(State.FINISHED, totalSeconds, 0)
            }
        }.start()
        onStateChangeListener?.onStateChange(State.RUNNING, 0, totalSeconds)
    }

    fun stop() {
        timer?.cancel() ?: return
        timer = null
        onStateChangeListener?.onStateChange(State.STOPPED, totalSeconds - remainingSeconds, remainingSeconds)
    }
}
