package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import vip.qnjx.v.widget.WatermarkEditor
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** dp to px on the app's screen. */
fun dp(value: Float): Int = ViewSnapshot.dp(value)

/** Draws the drawable at its intrinsic size into a new bitmap. */
fun Drawable.toBitmap(): Bitmap = ViewSnapshot.toBitmap(this)

/** Draws the view into a new bitmap of its size. */
fun View.snapshot(): Bitmap = captureBitmap()

/** The four corners of the rect turned by angle degrees about its centre: top-left, top-right, bottom-left, bottom-right. */
fun RectF.corners(angle: Float): List<Pair<Float, Float>> {
    val cx = centerX(); val cy = centerY()
    val rad = Math.toRadians(angle.toDouble())
    val c = cos(rad).toFloat(); val s = sin(rad).toFloat()
    return listOf(Pair(left, top), Pair(right, top), Pair(left, bottom), Pair(right, bottom)).map {
        val dx = it.first - cx; val dy = it.second - cy
        Pair(cx + dx * c - dy * s, cy + dx * s + dy * c)
    }
}

/** Whether the point lies inside the quadrilateral of corners (as given by corners()). */
fun Pair<Float, Float>.inPolygon(corners: List<Pair<Float, Float>>): Boolean {
    // corners come as tl, tr, bl, br; the polygon runs tl, tr, br, bl
    val poly = listOf(corners[0], corners[1], corners[3], corners[2])
    var inside = false
    var j = poly.size - 1
    for (i in poly.indices) {
        val (xi, yi) = poly[i]; val (xj, yj) = poly[j]
        if ((yi > second) != (yj > second) && first < (xj - xi) * (second - yi) / (yj - yi) + xi) inside = !inside
        j = i
    }
    return inside
}

/** The direction in degrees from other to this point. */
infix fun Pair<Float, Float>.distance(other: Pair<Float, Float>): Float =
    Math.toDegrees(atan2((second - other.second).toDouble(), (first - other.first).toDouble())).toFloat()

/** Scales the rect about its centre. */
fun RectF.scaleBy(sx: Float, sy: Float) {
    val cx = centerX(); val cy = centerY()
    val hw = width() * sx / 2f; val hh = height() * sy / 2f
    set(cx - hw, cy - hh, cx + hw, cy + hh)
}

/** Style of a text watermark, kept so the text can be edited again. */
class TextStyle(
    @JvmField var text: CharSequence?,
    @JvmField var textColor: Int,
    @JvmField var textSize: Float,
    @JvmField var strokeWidth: Float,
    @JvmField var strokeColor: Int,
    @JvmField var shadowColor: Int,
    @JvmField var backgroundColor: Int,
    @JvmField var letterSpacing: Float,
    @JvmField var lineSpacingExtra: Float,
)

/** One watermark on the editor: a bitmap in rect, turned by angle; type 2 is an image, 3 a text. */
class WatermarkItem(
    bitmap: Bitmap,
    @JvmField val rect: RectF,
    @JvmField var angle: Float = 0f,
    @JvmField var alpha: Int = 255,
    @JvmField var selected: Boolean = false,
    @JvmField val type: Int = 2,
    @JvmField var textStyle: TextStyle? = null,
) {
    /** Setting a new bitmap recycles the previous one. */
    var bitmap: Bitmap = bitmap
        set(value) {
            if (field !== value) field.recycle()
            field = value
        }

    val bounds: RectF get() = rect
}

/** Told when the editor's selection or number of watermarks changes. */
interface WatermarkListener {
    fun onSelected(item: WatermarkItem?)
    fun onCountChanged(count: Int)
}

/** The editor's drawing layer: freehand paths in the paint's colour, alpha and size. */
open class GraffitiView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    class Stroke(@JvmField val path: Path, @JvmField val paint: Paint)

    @JvmField val paths = ArrayList<Stroke>()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
        strokeWidth = 28f
    }
    private var current: Path? = null

    fun setPaintSize(size: Float) { paint.strokeWidth = size }

    fun setPaintColor(color: Int) { paint.color = (color and 0xFFFFFF) or (paint.alpha shl 24) }

    fun setPaintAlpha(alpha: Int) { paint.alpha = alpha }

    override fun onDraw(canvas: Canvas) {
        for (stroke in paths) canvas.drawPath(stroke.path, stroke.paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(event.x, event.y) }
                current = path
                paths.add(Stroke(path, Paint(paint)))
            }
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            else -> current = null
        }
        invalidate()
        return true
    }
}

/** The editor's watermark layer: draws every watermark, and the frame and icons of the selected one. */
class OverlayView(private val editor: WatermarkEditor, context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = editor.borderWidth
    }

    override fun onDraw(canvas: Canvas) {
        for (item in editor.watermarks) {
            canvas.save()
            canvas.rotate(item.angle, item.rect.centerX(), item.rect.centerY())
            paint.alpha = item.alpha
            canvas.drawBitmap(item.bitmap, null, item.rect, paint)
            if (item.selected) {
                canvas.drawRect(item.rect, framePaint)
            }
            canvas.restore()
            if (item.selected) {
                val corners = item.rect.corners(item.angle)
                drawIcon(canvas, editor.deleteIcon, corners[0])
                drawIcon(canvas, editor.copyIcon, corners[2])
                drawIcon(canvas, editor.scaleIcon, corners[3])
            }
        }
    }

    private fun drawIcon(canvas: Canvas, icon: Bitmap?, at: Pair<Float, Float>) {
        if (icon == null || icon.isRecycled) return
        canvas.drawBitmap(icon, at.first - icon.width / 2f, at.second - icon.height / 2f, null)
    }
}

/** The hidden text view that renders text watermarks: text with an outline, shadow and background. */
class WatermarkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    @JvmField var strokeWidth = 0f
    @JvmField var strokeColor = Color.TRANSPARENT
    @JvmField var _backgroundColor = Color.TRANSPARENT
    private var onLayoutListener: (() -> Any?)? = null

    fun setStrokeColor(color: Int) { strokeColor = color; invalidate() }

    fun setStrokeWidth(width: Float) { strokeWidth = width; invalidate() }

    override fun setBackgroundColor(color: Int) {
        _backgroundColor = color
        super.setBackgroundColor(color)
    }

    fun setOnLayoutListener(listener: () -> Any?) { onLayoutListener = listener }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onLayoutListener?.invoke()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            // the outline is drawn first, then the text on top of it
            val color = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(color)
        }
        super.onDraw(canvas)
    }

    /** The text as a bitmap at its measured size (at least 1 x 1). */
    fun textBitmap(): Bitmap {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val w = measuredWidth.coerceAtLeast(1); val h = measuredHeight.coerceAtLeast(1)
        // laid out without the listener: it syncs the item, which asks for this bitmap again
        val listener = onLayoutListener
        onLayoutListener = null
        layout(left, top, left + w, top + h)
        onLayoutListener = listener
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    fun toBitmap(): Bitmap = textBitmap()
}
