// Stand-in for the unserved com.wang.avi (AVLoadingIndicatorView) library: a plain spinning arc.
package com.wang.avi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Draws an arc that turns while the view is shown. */
class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }

    /** A wrap_content spinner is 48 dp square, as the library's default. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (48 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        val angle = (System.currentTimeMillis() % 1000) * 360f / 1000
        canvas.drawArc(inset, inset, width - inset, height - inset, angle, 270f, false, paint)
        if (isShown) postInvalidateOnAnimation()
    }
}
