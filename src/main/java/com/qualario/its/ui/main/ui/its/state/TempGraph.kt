/*
 * Draws a circular thermometer gauge whose arc grows from a fixed start point to an animated
 * temperature position, with the value, a unit label and a date in the middle. updateValue stores
 * the shown value in tempValue and animates tempGraphValue toward it, posting a redraw on each
 * animation frame. onDraw reads both values, so the number changes at once while the arc glides.
 * Points on the arc come from getCircleX and getCircleY, which rely on the inset rectangle
 * computed in onSizeChanged. The animated position lives in the companion object, so every
 * TempGraph instance shares it.
 */
package com.qualario.its.ui.main.ui.its.state

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.qualario.its.utils.extensions.dpiToPx
import com.qualario.its.utils.extensions.spToPx

import java.text.DecimalFormat

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class TempGraph(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()
    // 150.0 marks an invalid temperature and is stored as null
    var tempValue: Double? = null
        /**
         * Only updateValue can change the value, and each assignment schedules a redraw.
         */
        private set(value) {
            field = if (value == 150.0) null else value
            postInvalidate()
        }
    /**
     * Setting the date from outside also schedules a redraw; the date is drawn only while the
     * temperature is valid.
     */
    var dateValue: String? = null
        set(value) {
            field = value
            postInvalidate()
        }

    private val colorFrom = FloatArray(3)
    private val colorTo = FloatArray(3)
    private val colorFraction =  FloatArray(3)
    /**
     * Stays zero-sized until onSizeChanged runs, which makes both arc radii zero.
     */
    private var paddingBounds = RectF(0f, 0f, 0f, 0f)
    private val currentColor =  FloatArray(3)
    private val customTypeface: Typeface =
        Typeface.createFromAsset(context?.assets, "fonts/newscycle_regular.ttf")
    /**
     * Used with colorFraction to pick an HSV color between fillColor1 at 0 and fillColor2 at 100.
     */
    var progress: Int = 50
    var invalidTempMessage = "Temperatura no válida"

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 0f
        paint.color = Color.BLACK

        // color gradiente

        Color.colorToHSV(fillColor1, colorFrom)
        Color.colorToHSV(fillColor2, colorTo)
        // Per-channel HSV step for one unit of progress, so 100 steps cover the whole distance
        // between the two colors.
        for (x in 0..2) {
            colorFraction[x] = (colorTo[x] - colorFrom[x]) / 100f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets 7.5% on each side; for a 400x400 view this gives a 340-pixel square starting at
        // 30,30.
        paddingBounds = RectF(
            (w * 0.075).toFloat(),
            (h * 0.075).toFloat(),
            (w * 0.925).toFloat(),
            (h * 0.925).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        // Both radii scale with width only, while the circles are centered at (w/2, h/2).
        val circleRadius = w * 0.42
        val gaugeRadius = w * 0.38

        // fondos
        paint.style = Paint.Style.FILL
        paint.color = Color.LTGRAY

        // fondo
        for (x in 0..2) {
            // At progress 50 each channel is halfway between colorFrom and colorTo.
            currentColor[x] = colorFrom[x] + colorFraction[x] * progress
        }
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor1
        paint.strokeWidth = 0f

        // borde
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = dpiToPx(
            context,
            2
        ).toFloat()
        // Layers are drawn back to front: the outer border ring, a filled disc just inside it,
        // then the shadowed inner face, with the arc and text on top.
        canvas.drawCircle(w / 2f, h / 2f, circleRadius.toFloat(), paint)

        // relleno
        paint.style = Paint.Style.FILL
        paint.strokeWidth = dpiToPx(context, 4).toFloat()
        paint.shader = null
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor1
        canvas.drawCircle(
            w / 2f,
            h / 2f,
            (circleRadius * 0.97).toFloat(),
            paint
        )
        paint.style = Paint.Style.FILL

        // fondo
        paint.color = backgroundColor2
        paint.strokeWidth = 0f
        paint.setShadowLayer(20f, 0f, 20f, shadownColor)
        canvas.drawCircle(w / 2f, h / 2f, gaugeRadius.toFloat(), paint)
        // Cleared right away so the arc dots and text drawn later carry no shadow.
        paint.clearShadowLayer()

        // grados
        val linearGradient = LinearGradient(
            0f,
            0f,
            w * 1.10f,
            0f,  // will draw from x0,y0 to x1,y1 relative to view
            intArrayOf(
                gradientColor1,
                gradientColor1,
                gradientColor2
            ), floatArrayOf(0.0f, 0.4f, 1.0f),
            Shader.TileMode.MIRROR
        )
        val linearGradient2 = LinearGradient(
            0f,
            0f,
            w * 1.10f,
            0f,  // will draw from x0,y0 to x1,y1 relative to view
            intArrayOf(
                gradientColor1b,
                gradientColor1b,
                gradientColor2b
            ), floatArrayOf(0.0f, 0.4f, 1.0f),
            Shader.TileMode.MIRROR
        )
        paint.shader = linearGradient
        paint.style = Paint.Style.FILL_AND_STROKE
        // A null position falls back to -45, giving anchor 45, so only the start dot is drawn.
        // Traced: -30 gives 90 (left edge), 0 gives 180 (top) and +30 gives 270 (right edge),
        // matching the text labels.
        val anchor = 45 + (((tempGraphValue?: -45.0) + 45.0) * 3.0) // 45° start angle plus 3° per degree of temperature
        // One 10-pixel dot per whole degree of angle; the overlapping dots form the arc.
        for (i in 45..anchor.toInt()) {
            canvas.drawCircle(
                getCircleX(i.toDouble()).toFloat(),
                getCircleY(i.toDouble()).toFloat(),
                10f,
                paint
            )
        }

        // mercurio
        paint.shader = linearGradient
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = dpiToPx(
            context,
            2
        ).toFloat()
        // End caps use radii in raw pixels, not dp: 13 and 16 pixel outer circles at the start and
        // end, then 5 and 8 pixel inner circles in the second gradient on top.
        canvas.drawCircle(
            getCircleX(45.0).toFloat(),
            getCircleY(45.0).toFloat(),
            13f,
            paint
        )
        canvas.drawCircle(
            getCircleX(anchor).toFloat(),
            getCircleY(anchor).toFloat(),
            16f,
            paint
        )
        paint.shader = linearGradient2
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawCircle(
            getCircleX(45.0).toFloat(),
            getCircleY(45.0).toFloat(),
            5f,
            paint
        )
        canvas.drawCircle(
            getCircleX(anchor).toFloat(),
            getCircleY(anchor).toFloat(),
            8f,
            paint
        )
        paint.shader = null

        // dibujar texto valores
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.typeface = customTypeface
        paint.color = textColor2
        paint.textSize =
            spToPx(context,
                13
            ).toFloat()
        paint.textAlign =
            Paint.Align.LEFT
        // Scale labels sit at the left middle, right middle and top center, matching angles 90,
        // 270 and 180.
        canvas.drawText(
            "-30",
            0f,
            h / 2f + spToPx(context,
                3
            ).toFloat(),
            paint
        )
        paint.textAlign =
            Paint.Align.RIGHT
        canvas.drawText(
            "+30",
            w.toFloat(),
            h / 2f + spToPx(context,
                3
            ).toFloat(),
            paint
        )
        paint.textAlign =
            Paint.Align.CENTER
        canvas.drawText(
            "0",
            w / 2f,
            spToPx(context,
                17
            ).toFloat(),
            paint
        )

        // dibujar texto valor
        paint.color = textColor
        paint.textSize =
            spToPx(context,
                64
            ).toFloat()
        paint.textAlign =
            Paint.Align.CENTER
        // Reads tempValue, not the animated position, so the number changes immediately; null is
        // mapped back to the 150.0 marker to select the invalid branch.
        val tempStr = tempValue ?: 150.0
        if (tempStr == 150.0){
            paint.color = subtextColor
            paint.textSize =
                spToPx(context,
                    18
                ).toFloat()
            canvas.drawText(
                invalidTempMessage,
                w / 2f,
                h / 2f + spToPx(context,
                    5
                ),
                paint
            )

        }else{
            // Two decimals, so 21.5 becomes 21.50; DecimalFormat uses the default locale's decimal
            // separator.
            val s = tempFormat.format(tempStr)
            canvas.drawText(
                s,
                w / 2f,
                h / 2f + spToPx(context,
                    15
                ),
                paint
            )

            // dibujar gradosC
            paint.color = subtextColor
            paint.textSize =
                spToPx(context,
                    18
                ).toFloat()
            // Alignment is still CENTER from the number above, so the unit is centered 52 sp left
            // of the right edge and 19 sp above the middle.
            canvas.drawText(
                "ºC",
                (w - spToPx(context,
                    52
                )).toFloat(),
                (h / 2f - spToPx(context,
                    19
                )).toFloat(),
                paint
            )


            // dibujar fecha
            paint.color = subtextColor
            paint.textSize =
                spToPx(context,
                    22
                ).toFloat()
            dateValue?.let {
                canvas.drawText(
                    it,
                    w / 2f,
                    h / 2f + spToPx(context,
                        56
                    ),
                    paint
                )
            }
        }
    }

    /**
     * Angle 0 points straight down, and the angle moves clockwise through left (90), top (180) and
     * right (270); the radius is 98% of half the inset width. For a 400-pixel square the radius is
     * 166.6, and angle 90 gives x = 200 - 166.6 = 33.4.
     */
    fun getCircleX(angleDegrees: Double): Double {
        val centerX = width / 2.0
        val radiusX =
            paddingBounds.width() / 2.0 * 0.98
        return centerX - sin(angleDegrees * PI / 180) * radiusX
    }

    /**
     * Takes its radius from the inset height, so a view that is not square traces an ellipse.
     */
    fun getCircleY(angleDegrees: Double): Double {
        val centerY = height / 2.0
        val radiusY =
            paddingBounds.height() / 2.0 * 0.98
        return centerY + cos(angleDegrees * PI / 180) * radiusY
    }

    fun updateValue(newValue: Double) {
        tempValue = newValue
        // The setter has already turned the 150.0 marker into null, so the arc is reset without
        // animation.
        if (tempValue == null) {
            setTempGraphValue(null)
            postInvalidate()
            return
        }

        // Animation starts from the shared current position, or from -30 (the left end) when there
        // is none, for example after initilize.
        val start: Float = tempGraphValue?.toFloat() ?:  -30f
        val end: Float = newValue.toFloat()

        val valueAnimator = ValueAnimator.ofFloat(start, end)
        valueAnimator.duration = 1000 // milliseconds
        valueAnimator.addUpdateListener { updatedAnimation ->
            val value = updatedAnimation.animatedValue as Float
            // Each frame moves the shared position and redraws, so the arc sweeps over 1000 ms.
            setTempGraphValue(value.toDouble())
            postInvalidate()
        }
        valueAnimator.start()
    }

    companion object {
        /**
         * Shared by every TempGraph instance; null means no arc beyond the start point.
         */
        private var tempGraphValue: Double? = null

        private val backgroundColor1 = Color.parseColor("#fefefe")
        private val backgroundColor2 = Color.parseColor("#ffffff")

        private val borderColor = Color.parseColor("#e9e9e9")
        private val shadownColor = Color.parseColor("#f3f3f3")

        private val textColor = Color.parseColor("#383838")
        private val subtextColor = Color.parseColor("#666666")
        private val textColor2 = Color.parseColor("#999999")

        private val fillColor1 = Color.parseColor("#b0b0b0")
        private val fillColor2 = Color.parseColor("#FF8eb021")

        private val gradientColor1 = Color.parseColor("#35d0ec")
        private val gradientColor2 = Color.parseColor("#fd0000")

        private val gradientColor1b = Color.parseColor("#5ae0f8")
        private val gradientColor2b = Color.parseColor("#ff3f3f")

        private val tempFormat = DecimalFormat("0.00")

        private fun setTempGraphValue(value: Double?) {
            tempGraphValue =  if (value == 150.0) null else value
        }

        /**
         * Clears the shared position so the next updateValue animates from -30.
         */
        fun initilize(){
            setTempGraphValue(null)
        }
    }


}
