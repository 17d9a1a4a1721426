// Stand-in for the unserved com.andrognito.pinlockview library: only the members this app calls.
package com.andrognito.pinlockview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of dots, one filled per entered digit; green or red once the PIN is judged. */
class IndicatorDots @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * resources.displayMetrics.density }
    /**
     * Radius is fixed at 7dp and attrs are never read, unlike the library's IndicatorDots, which
     * takes dotDiameter and dotSpacing from XML.
     */
    private val radius = 7 * resources.displayMetrics.density
    private var count = 4
    private var filled = 0
    private var color = Color.DKGRAY

    internal fun update(count: Int, filled: Int) {
        this.count = count
        this.filled = filled
        color = Color.DKGRAY
        invalidate()
    }

    fun setSuccessDots() { color = Color.rgb(46, 160, 67); invalidate() }

    fun setErrorDots() { color = Color.rgb(220, 53, 69); invalidate() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((count * 4 * radius).toInt(), widthMeasureSpec), resolveSize((4 * radius).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / count.toFloat()
        paint.color = color
        for (i in 0 until count) {
            paint.style = if (i < filled) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(step * (i + 0.5f), height / 2f, radius, paint)
        }
    }
}
