/*
 * A horizontal hue bar. Its background is a pill-shaped left-to-right gradient through seven
 * colour stops, inset 1.3dp at the top and bottom. A touch stores the clamped x position, redraws
 * a white ring there and, when x has moved, works out the colour under the finger by mapping the
 * position onto the stops piece by piece. That colour goes to the picker of the ColorPickerPanel
 * set as listener, through setDisplayColor.
 */
package vip.qnjx.v.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.media.ColorPickerPanel
import app.media.Tagged
import app.media.ViewSnapshot

open class BaseColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint()
    private val strokeWidth = ViewSnapshot.dpToPx(2.6f).toFloat()
    /**
     * The first and last stops are both red, which gives six equal segments that getCurColor walks
     * through.
     */
    private val gradientColors = intArrayOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FFED2C"),
        Color.parseColor("#56FF3A"),
        Color.parseColor("#42C6FF"),
        Color.parseColor("#3145FF"),
        Color.parseColor("#C039FF"),
        Color.parseColor("#FF0000")
    )
    private var touchX = 0.0f
    var onColorChangedListener: Tagged? = null

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = Color.WHITE
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors).apply {
            // A huge corner radius makes GradientDrawable use the largest radius that fits, which
            // gives fully round ends.
            cornerRadius = Float.MAX_VALUE
            background = InsetDrawable(this, 0, ViewSnapshot.dpToPx(1.3f), 0, ViewSnapshot.dpToPx(1.3f))
        }
    }

    protected fun getCurColor(): Int {
        // onTouchEvent keeps touchX within [0, width]. For example, width 600 and touchX 150 give
        // 0.25, which lands in the second segment with fraction 6 * (0.25 - 1/6) = 0.5, halfway
        // between the second and third stops. A width of 0 gives NaN, which fails every test and
        // returns 0.
        val percentage = touchX / width
        return when {
            percentage < 1.0f / 6 -> interpolateColor(
                6 * percentage,
                gradientColors[0],
                gradientColors[1]
            )

            percentage < 2.0f / 6 -> interpolateColor(
                6 * (percentage - 1.0f / 6),
                gradientColors[1],
                gradientColors[2]
            )

            percentage < 3.0f / 6 -> interpolateColor(
                6 * (percentage - 2.0f / 6),
                gradientColors[2],
                gradientColors[3]
            )

            percentage < 4.0f / 6 -> interpolateColor(
                6 * (percentage - 3.0f / 6),
                gradientColors[3],
                gradientColors[4]
            )

            percentage < 5.0f / 6 -> interpolateColor(
                6 * (percentage - 4.0f / 6),
                gradientColors[4],
                gradientColors[5]
            )

            // The test uses <= so that touchX equal to width gives fraction 1 and the last stop
            // exactly.
            percentage <= 1.0f -> interpolateColor(
                6 * (percentage - 5.0f / 6),
                gradientColors[5],
                gradientColors[6]
            )

            else -> 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Taking the stroke off keeps the ring inside the height. The centre is kept within
        // [centerY, width - centerY] so the ring stays within the rounded ends.
        val radius = (height - strokeWidth)/2

        val centerY = height / 2.0f
        var centerX = if (touchX < centerY) centerY else touchX
        val rightCenterX = width - centerY
        if (centerX > rightCenterX) {
            centerX = rightCenterX
        }
        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)
        val oldX = touchX
        touchX = event.x
        touchX = if (touchX < 0) 0f else touchX
        if (touchX > width) {
            touchX = width.toFloat()
        }

        // The listener is told only when x has moved, and the cast needs it to be a
        // ColorPickerPanel.
        if (touchX != oldX) {
            onColorChangedListener?.apply {
                val curColor = getCurColor()
                (this as ColorPickerPanel).picker.setDisplayColor(curColor)
            }
        }
        invalidate()
        return true
    }

    companion object {
        fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
            val startR: Int = Color.red(startColor)
            val startG: Int = Color.green(startColor)
            val startB: Int = Color.blue(startColor)
            val endR: Int = Color.red(endColor)
            val endG: Int = Color.green(endColor)
            val endB: Int = Color.blue(endColor)
            // Each channel moves linearly and is truncated. For example, fraction 0.5 from 255 to
            // 237 gives 255 - 9 = 246. Color.rgb always gives full alpha.
            val resultR = (startR + fraction * (endR - startR)).toInt()
            val resultG = (startG + fraction * (endG - startG)).toInt()
            val resultB = startB + (fraction * (endB - startB)).toInt()
            return Color.rgb(resultR, resultG, resultB)
        }
    }
}
