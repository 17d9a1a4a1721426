// Stand-in for the unserved com.andrognito.pinlockview library: only the members this app calls.
package com.andrognito.pinlockview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

/** A 3x4 keypad that collects a 4-digit PIN and reports it to its listener and dots. */
class PinLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The length is fixed at 4 and attrs are never read, unlike the library's PinLockView, which
     * takes pinLength from XML or setPinLength.
     */
    private val pinLength = 4
    private var pin = ""
    private var listener: PinLockListener? = null
    private var dots: IndicatorDots? = null

    init {
        orientation = VERTICAL
        listOf("123", "456", "789", " 0<").forEach { keys ->
            addView(LinearLayout(context).apply {
                keys.forEach { key ->
                    addView(Button(context).apply {
                        text = if (key == '<') "⌫" else key.toString()
                        visibility = if (key == ' ') INVISIBLE else VISIBLE
                        setOnClickListener { if (key == '<') delete() else press(key) }
                    }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setPinLockListener(listener: PinLockListener) { this.listener = listener }

    fun attachIndicatorDots(dots: IndicatorDots) {
        this.dots = dots
        dots.update(pinLength, pin.length)
    }

    private fun press(digit: Char) {
        if (pin.length >= pinLength) return
        pin += digit
        dots?.update(pinLength, pin.length)
        if (pin.length == pinLength) listener?.onComplete(pin) else listener?.onPinChange(pin.length, pin)
    }

    private fun delete() {
        if (pin.isEmpty()) return
        pin = pin.dropLast(1)
        dots?.update(pinLength, pin.length)
        if (pin.isEmpty()) listener?.onEmpty() else listener?.onPinChange(pin.length, pin)
    }
}
