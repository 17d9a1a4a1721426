/*
 * Draws a rounded outline inset from the view's edges by a fixed padding, with a title centred on
 * the outline's top edge and the body text centred in the view. Changing title or text schedules a
 * redraw. onSizeChanged recomputes the centre point and inset rectangle from the real size. onDraw
 * reuses one Paint for the outline, the title and the body, so each step resets the style, colour
 * and size it depends on before drawing.
 */
package com.qualario.its.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.qualario.its.utils.extensions.dpiToPx
import com.qualario.its.utils.extensions.spToPx

class BorderedText(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private val borderColor = Color.parseColor("#f0f0f0")
        private val backgrounColor = Color.parseColor("#ffffff")
        private val titleColor = Color.parseColor("#999999")
        private val textColor = Color.parseColor("#666666")
    }

    var title = "title"
        set(value) {
            field = value
            // postInvalidate can be called from a background thread, so setting the text does not
            // have to happen on the UI thread.
            postInvalidate()
        }

    var text = ""
        set(value) {
            field = value
            postInvalidate()
        }

    private val paint = Paint()
    /**
     * Before layout the view's width and height are 0, so this rectangle, inner and the centre
     * values all start from 0 until onSizeChanged supplies the real size.
     */
    private var rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
    private var radius = if (context != null) dpiToPx(context!!, 14).toFloat() else 0F
    private val padding = if (context != null) dpiToPx(context!!, 7).toFloat() else 0F
    private val paddingTitle = if (context != null) dpiToPx(context!!, 4).toFloat() else 0F
    private var inner = RectF(
        padding,
        padding,
        width.toFloat() - padding, height.toFloat() - padding
    )
    private var centerX = width / 2F
    private var centerY = height / 2F
    private val titleTextSize = if (context != null) spToPx(context!!, 14).toFloat() else 0F
    private val textTextSize = if (context != null) spToPx(context!!, 16).toFloat() else 0F
    /**
     * The font is loaded from the app assets once per instance and shared by the title and the
     * body text.
     */
    private val customTypeface = Typeface.createFromAsset(context?.assets, "fonts/newscycle_regular.ttf")

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5F
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = customTypeface
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2F
        centerY = h / 2F
        rect = RectF(0F, 0F, w.toFloat(), h.toFloat())
        inner = RectF(
            padding,
            padding,
            w.toFloat() - padding,
            h.toFloat() - padding
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        canvas.drawRoundRect(inner, radius, radius, paint)

        paint.style = Paint.Style.FILL
        paint.textSize = titleTextSize
        paint.color = backgrounColor
        val textHeight = getTextHeight(title, paint)
        val textWidth = getTextWidth(title, paint)
        // The title baseline sits half the text height below the outline's top edge, so the title
        // straddles the line: with padding 14px and text height 20px, the baseline is at 24 and
        // the patch spans 4 to 24.
        val yTitlePosition = padding + (textHeight / 2)
        // This filled white patch is drawn after the outline so it hides the stroke behind the
        // title, widened by paddingTitle on each side.
        canvas.drawRect(
            centerX - (textWidth / 2) - paddingTitle,
            yTitlePosition - textHeight,
            centerX + (textWidth / 2) + paddingTitle,
            yTitlePosition,
            paint
        )
        paint.color = titleColor
        canvas.drawText(title, centerX, yTitlePosition, paint)

        paint.color = textColor
        paint.textSize = textTextSize
        val textTextHeight = getTextHeight(text, paint)
        // The baseline is moved down by half the glyph height so the body text looks vertically
        // centred on centerY.
        canvas.drawText(text, centerX, centerY + textTextHeight / 2F, paint)
    }

    /**
     * getTextBounds measures the tight glyph box at the paint's current textSize, so it must be
     * called after textSize is set; an empty string yields 0.
     */
    private fun getTextHeight(text: String, paint: Paint): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.height()
    }

    private fun getTextWidth(text: String, paint: Paint): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.width()
    }
}
