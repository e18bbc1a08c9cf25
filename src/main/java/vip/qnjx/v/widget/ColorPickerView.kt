/*
 * A saturation/brightness square for one base colour. The background is a solid rounded fill of
 * displayColor. Two overlay views drawn over it each frame fade white to transparent from left to
 * right and black to transparent from bottom to top. The overlays are never added to the
 * hierarchy, so this view passes layout params, measure and layout on to them by hand. Touches
 * move the thumb, setDisplayColor swaps the base colour, and getCurColor turns the thumb position
 * into the colour shown beneath it.
 */
package vip.qnjx.v.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.media.ColorPickerStyleable
import app.media.ViewSnapshot

class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val saturationView: View
    private val brightnessView: View
    private val paint = Paint()
    /**
     * This is in raw pixels, not dp.
     */
    private val thumbRadius = 16f

    /**
     * Red is only the fallback; the styled attribute at index 0 overrides it.
     */
    private var displayColor = Color.RED
    private val colorDrawable: GradientDrawable

    private var pickerX = 0.0f
    private var pickerY = 0.0f

    private var initialized = false

    init {
        val radius = ViewSnapshot.dpToPx(8.0f).toFloat()
        paint.run {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = Color.WHITE
        }
        saturationView = View(context).apply {
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.WHITE, Color.TRANSPARENT))
                .apply {
                    cornerRadius = radius
                }
        }
        brightnessView = View(context).apply {
            background =
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(Color.BLACK, Color.TRANSPARENT)).apply {
                    cornerRadius = radius
                }
        }
        context.obtainStyledAttributes(attrs, ColorPickerStyleable.ATTRS).apply {
            displayColor = getColor(0, Color.RED)
            recycle()
        }
        // Two equal stops give a solid fill that still keeps the rounded corners. setDisplayColor
        // replaces this array.
        colorDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(displayColor, displayColor)).apply {
            cornerRadius = radius
        }
        background = colorDrawable
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        saturationView.layoutParams = params
        brightnessView.layoutParams = params
    }

    fun getCurColor(): Int {
        val color = displayColor
        // x = 0 gives white and x = width the base colour; y = 0 leaves it unchanged and y =
        // height gives black. For example, base red with the thumb at half width and a quarter
        // height gives r = 255 * 0.75 = 191 and g = b = 127 * 0.75 = 95, that is (191, 95, 95).
        val saturation: Float = pickerX / width
        val brightness: Float = pickerY / height
        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)
        r = (255 - (255 - r) * saturation).toInt()
        r = (r - r * brightness).toInt()
        g = (255 - (255 - g) * saturation).toInt()
        g = (g - g * brightness).toInt()
        b = (255 - (255 - b) * saturation).toInt()
        b = (b - b * brightness).toInt()
        val newColor = Color.rgb(r, g, b)
        return newColor
    }

    override fun onDraw(canvas: Canvas) {
        saturationView.draw(canvas)
        brightnessView.draw(canvas)
        canvas.drawCircle(
            pickerX,
            pickerY,
            thumbRadius,
            paint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        saturationView.layout(left, top, right, bottom)
        brightnessView.layout(left, top, right, bottom)

        if (!initialized) {
            initialized = true
            // On first layout the thumb sits at the top-right corner, where getCurColor returns
            // the base colour unchanged.
            pickerX = (right - left).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        saturationView.measure(widthMeasureSpec, heightMeasureSpec)
        brightnessView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)
        // Clamping keeps saturation and brightness within 0 to 1 in getCurColor.
        pickerX = if (event.x < 0) 0f else event.x
        if (pickerX > width) {
            pickerX = width.toFloat()
        }
        pickerY = if (event.y < 0) 0f else event.y
        if (pickerY > height) {
            pickerY = height.toFloat()
        }
        invalidate()
        return true
    }

    fun setDisplayColor(color: Int) {
        displayColor = color
        // Only the base changes; the thumb stays put, so the next getCurColor mixes the new colour
        // with the same saturation and brightness.
        colorDrawable.colors = intArrayOf(color, color)
        invalidate()
    }
}
