/*
 * Hosts a drawing layer, an overlay of movable image and text items, and a hidden text view that
 * renders text into bitmaps, and keeps the item list the overlay draws from. Items come from a
 * picked image, from the text view, or from a snapshot of the drawing layer; an image or text add
 * deselects the others, selects the new item and reports selection and count to the listener.
 * While passThrough is false this layout takes every touch itself: a press on the selected item's
 * scale handle or inside its rotated bounds starts scaling or dragging, and a short tap deletes,
 * copies or changes the selection. Item rects are in view pixels and are rescaled when the view's
 * size changes.
 */
package vip.qnjx.v.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import app.media.GraffitiView
import app.media.OverlayView
import app.media.TextStyle
import app.media.WatermarkLoadTask
import app.media.WatermarkItem
import app.media.WatermarkListener
import app.media.WatermarkTextView
import app.media.corners
import app.media.distance
import app.media.dp
import app.media.inPolygon
import app.media.scaleBy
import app.media.snapshot
import app.media.toBitmap
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.math.sqrt
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.R

/**
 * 水印编辑器 — 支持图片/文字水印拖拽、涂鸦。
 *
 * 组合三层 View：
 *  - [GraffitiView]：底层涂鸦画布
 *  - [OverlayView]：中间水印叠加层（拖拽/缩放/旋转）
 *  - [WatermarkTextView]：文字渲染层
 */
open class WatermarkEditor constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Receives the new selection (null when nothing is selected) and the item count after each
     * add, delete or clear.
     */
    var listener: WatermarkListener? = null
    /**
     * When true, onInterceptTouchEvent returns false so touches can reach the child views instead
     * of being consumed here; commitGraffiti sets it back to false.
     */
    var passThrough: Boolean = false

    val graffitiView: GraffitiView
    val textView: WatermarkTextView
    val overlayView: OverlayView

    /**
     * Hit tests use lastOrNull, so where items overlap, the one nearer the end of the list wins
     * the tap.
     */
    val watermarks = ArrayList<WatermarkItem>()
    val tempRect = RectF()

    /**
     * Size from the last layout; onLayout compares it with the new size to rescale rects, and
     * addText, copy and graffiti use it for placement.
     */
    var viewWidth = 0
    var viewHeight = 0
    val borderWidth = dp(1f).toFloat()

    /**
     * Each handle icon is null if its drawable is not found, and a null icon skips that handle's
     * hit test.
     */
    var deleteIcon: Bitmap?
    val copyIcon: Bitmap?
    var scaleIcon: Bitmap?

    // Touch state
    var lastX = 0f
    var lastY = 0f
    /**
     * Point of ACTION_DOWN, used to tell taps from drags and for the delete and copy hit tests on
     * release.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or CANCEL; ACTION_MOVE acts only on whichever is
     * set.
     */
    var dragging = false
    var scaling = false

    init {
        graffitiView = GraffitiView(context, null)
        // FrameLayout draws children in the order they are added, so the drawing layer lies
        // beneath the overlay and the text view sits on top.
        addView(graffitiView, LayoutParams(-1, -1))

        overlayView = OverlayView(this, context, null)
        addView(overlayView, LayoutParams(-1, -1))

        deleteIcon = AppCompatResources.getDrawable(context, R.drawable.ic_wm_delete)?.toBitmap()
        copyIcon = AppCompatResources.getDrawable(context, R.drawable.ic_wm_copy)?.toBitmap()
        scaleIcon = AppCompatResources.getDrawable(context, R.drawable.ic_wm_scale)?.toBitmap()

        // Kept invisible; it only lays out text and hands back bitmaps through textBitmap, and its
        // style seeds each text item's TextStyle.
        textView = WatermarkTextView(context, null)
        textView.setTextColor(Color.WHITE)
        textView.visibility = INVISIBLE
        textView.gravity = Gravity.CENTER
        textView.setPadding(
            dp(8f), dp(4f),
            dp(8f), dp(4f)
        )
        textView.textSize = 15f
        addView(textView, LayoutParams(-2, -2).apply { gravity = Gravity.CENTER })
    }

    /**
     * Empties the list, then reports no selection and a count of zero.
     */
    fun clearWatermarks() {
        watermarks.removeIf { true }
        listener?.onSelected(null)
        listener?.onCountChanged(watermarks.size)
        overlayView.invalidate()
    }

    /**
     * Callers that select a new item right after pass false, so the listener hears only the new
     * selection rather than a null first.
     */
    fun deselectAll(notify: Boolean) {
        watermarks.forEach { it.selected = false }
        if (notify) listener?.onSelected(null)
        overlayView.invalidate()
    }

    /**
     * Decoding runs on IO in WatermarkLoadTask, which centres the image in 80% of the view.
     */
    suspend fun addImage(uri: Uri) {
        val bitmap = Ref.ObjectRef<Bitmap>()
        val rect = RectF()
        // A picture the loader can't decode adds nothing.
        try {
            // WatermarkLoadTask fills bitmap and rect in place, and they are read only after it
            // returns.
            withContext(Dispatchers.IO, WatermarkLoadTask(this, uri, rect, bitmap, null) as suspend CoroutineScope.() -> Any)
        } catch (e: ExecutionException) {
            return
        }
        deselectAll(false)
        // Image items use type 2, the same as graffiti snapshots; text items use 3.
        val item = WatermarkItem(bitmap = bitmap.element, rect = rect, selected = true, type = 2)
        watermarks.add(item)
        listener?.onSelected(item)
        listener?.onCountChanged(watermarks.size)
        overlayView.invalidate()
    }

    fun addText() {
        deselectAll(false)
        textView.text = ""
        val bitmap = textView.textBitmap()
        // Centres the text bitmap: a 200x60 bitmap in a 1080x1920 view gets left 440, right 640,
        // top 930 and bottom 990.
        val rect = RectF().apply {
            left = (viewWidth - bitmap.width) / 2f
            right = (viewWidth + bitmap.width) / 2f
            top = (viewHeight - bitmap.height) / 2f
            bottom = (viewHeight + bitmap.height) / 2f
        }
        // Copies the text view's current style into the item, so each item keeps its own values
        // even when the text view is later changed.
        val textStyle = TextStyle(
            text = textView.text, textColor = textView.currentTextColor,
            textSize = textView.scaledTextSize,
            strokeWidth = textView.strokeWidth, strokeColor = textView.strokeColor,
            shadowColor = textView.shadowColor, backgroundColor = textView._backgroundColor,
            letterSpacing = textView.letterSpacing, lineSpacingExtra = textView.lineSpacingExtra
        )
        val item = WatermarkItem(bitmap = bitmap, rect = rect,
            selected = true, type = 3, textStyle = textStyle)
        watermarks.add(item)
        listener?.onSelected(item)
        listener?.onCountChanged(watermarks.size)
        overlayView.invalidate()
    }

    suspend fun replaceImage(uri: Uri) {
        var bitmap: Bitmap? = null
        // first throws NoSuchElementException when no item is selected, so a selection must exist
        // before this is called.
        val wm = watermarks.first { it.selected }
        withContext(Dispatchers.IO) {
            bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        }
        // The setter recycles the previous bitmap
        wm.bitmap = bitmap ?: return
        // Keeps the rect's top and width and sets its height from the new aspect ratio: a width of
        // 300 and a 400x200 image give a ratio of 0.5 and a height of 150.
        val ratio = bitmap!!.height.toFloat() / bitmap!!.width
        wm.rect.bottom = wm.rect.top + wm.rect.width() * ratio
        overlayView.invalidate()
    }

    /**
     * Resets passThrough so this layout intercepts touches again. The snapshot is taken, the list
     * changed and listeners called on Main. Paths are cleared whether or not an item was added.
     */
    suspend fun commitGraffiti(charged: Boolean, targetSize: Pair<Int, Int>) {
        passThrough = false
        withContext(Dispatchers.Main) {
            if (charged) {
                val drawing = graffitiView.snapshot()
                // The snapshot covers the whole view so it lines up with where it was drawn, and
                // it is added unselected so the current selection stays.
                val item = WatermarkItem(bitmap = drawing,
                    rect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                    selected = false, type = 2)
                withContext(Dispatchers.Main) {
                    watermarks.add(item)
                    listener?.onCountChanged(watermarks.size)
                    overlayView.invalidate()
                }
            }
        }
        // Clearing the paths after the snapshot leaves the drawing only as the new item.
        graffitiView.paths.clear()
        graffitiView.invalidate()
    }

    fun captureBitmap(targetSize: Pair<Int, Int>): Bitmap {
        // Deselects and notifies first, so the snapshot is taken with no item selected.
        deselectAll(true)
        val tw = targetSize.first; val th = targetSize.second
        val src = overlayView.snapshot()
        val m = Matrix()
        m.postScale(tw.toFloat() / src.width, th.toFloat() / src.height, 0f, 0f)
        val result = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            // Stretches the overlay snapshot to the target size on each axis separately: a 540x960
            // snapshot drawn into 1080x1920 is scaled by 2 both ways.
            scale(tw.toFloat() / src.width, th.toFloat() / src.height, 0f, 0f)
            drawBitmap(src, 0f, 0f, null)
        }
        // The snapshot is recycled after drawing; only the scaled copy is returned.
        src.recycle()
        return result
    }

    fun getCurSelectedWatermark(): WatermarkItem? = watermarks.lastOrNull { it.selected }

    fun setCurWatermarkAlpha(alpha: Int) {
        // Throws NoSuchElementException when nothing is selected.
        val wm = watermarks.first { it.selected }
        wm.alpha = alpha
        overlayView.invalidate()
    }

    /**
     * Intercepting sends every event to this view's onTouchEvent instead of to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = !passThrough

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Rescales each rect by the ratio of new to old size: going from 1000x2000 to 500x1000
        // moves a left edge at 200 to 100 and a top at 600 to 300.
        if (watermarks.isNotEmpty()) {
            val oldW = viewWidth; val oldH = viewHeight
            val newW = width; val newH = height
            if (oldW != newW || oldH != newH) {
                for (wm in watermarks) {
                    wm.rect.set(
                        wm.rect.left * newW / oldW,
                        wm.rect.top * newH / oldH,
                        wm.rect.right * newW / oldW,
                        wm.rect.bottom * newH / oldH
                    )
                }
                invalidate()
            }
        }
        // Stored after the comparison so the next layout measures against this size.
        viewWidth = width; viewHeight = height
    }

    // region TOUCH HANDLING
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x; val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = x; touchDownY = y
                // Only the selected item can be dragged or scaled; a press elsewhere leaves both
                // flags false until release.
                val selected = watermarks.lastOrNull { it.selected }
                if (selected != null) {
                    val angle = selected.angle
                    val corners = selected.rect.corners(angle)
                    // Check scale icon
                    scaleIcon?.let {
                        // The hit box is the icon's size centred on corner 3 of the rotated rect,
                        // and it is tested before the body so a press on the handle scales instead
                        // of dragging.
                        val iw = it.width / 2; val ih = it.height / 2
                        if (x > corners[3].first - iw && x < corners[3].first + iw &&
                            y > corners[3].second - ih && y < corners[3].second + ih
                        ) { scaling = true; return true }
                    }
                    // Inside bounds = drag
                    if (Pair(x, y).inPolygon(corners)) { dragging = true }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val selected = watermarks.last { it.selected }
                    // Moves the rect by the finger's travel since the previous event; lastX and
                    // lastY are updated at the end of each event.
                    val tx = x - lastX; val ty = y - lastY
                    selected.rect.left += tx; selected.rect.right += tx
                    selected.rect.top += ty; selected.rect.bottom += ty
                    overlayView.invalidate()
                }
                if (scaling) {
                    val selected = watermarks.last { it.selected }
                    val cx = selected.rect.left + selected.rect.width() / 2f
                    val cy = selected.rect.top + selected.rect.height() / 2f
                    // Compares the centre-to-bottom-right distance with the centre-to-finger
                    // distance: centre (100,100) and corner (130,140) give 50, a finger at
                    // (160,180) gives 100, so scaleBy gets 2.
                    val oldDiag = sqrt(selected.rect.bottom.minus(cy).toDouble().pow(2.0) +
                        selected.rect.right.minus(cx).toDouble().pow(2.0))
                    val newDiag = sqrt((y - cy).toDouble().pow(2.0) + (x - cx).toDouble().pow(2.0))
                    val scale = (newDiag / oldDiag).toFloat()
                    selected.rect.scaleBy(scale, scale)
                    selected.angle = (Pair(x, y) distance Pair(cx, cy)) -
                        (Pair(selected.rect.right, selected.rect.bottom) distance Pair(cx, cy))
                    overlayView.invalidate()
                }
                lastX = x; lastY = y
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release within 5 px of the press on both axes counts as a tap; longer moves
                // only end the drag or scale.
                if (Math.abs(x - touchDownX) <= 5 && Math.abs(y - touchDownY) <= 5) {
                    val prevSelected = watermarks.lastOrNull { it.selected }
                    val selected = prevSelected?.let { w ->
                        val angle = w.angle
                        val corners = w.rect.corners(angle)
                        // Check delete icon
                        deleteIcon?.let {
                            val iw = it.width / 2; val ih = it.height / 2
                            if (touchDownX > corners[0].first - iw && touchDownX < corners[0].first + iw &&
                                touchDownY > corners[0].second - ih && touchDownY < corners[0].second + ih
                            ) { watermarks.remove(w); overlayView.invalidate(); listener?.onSelected(null)
                                listener?.onCountChanged(watermarks.size); return true }
                        }
                        // Check copy icon
                        copyIcon?.let {
                            val iw = it.width / 2; val ih = it.height / 2
                            if (touchDownX > corners[2].first - iw && touchDownX < corners[2].first + iw &&
                                touchDownY > corners[2].second - ih && touchDownY < corners[2].second + ih
                            ) { val bmp = w.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                val newItem = WatermarkItem(bitmap = bmp, rect = RectF(w.rect),
                                    angle = w.angle, alpha = w.alpha, selected = true, type = w.type,
                                    textStyle = w.textStyle?.run { TextStyle(text, textColor, textSize, strokeWidth,
                                        strokeColor, shadowColor, backgroundColor, letterSpacing, lineSpacingExtra) })
                                // Offsets the copy by a tenth of the view size, 108 by 192 px in a
                                // 1080x1920 view, and selects it in place of the source.
                                val xx = viewWidth * 0.1f; val yy = viewHeight * 0.1f
                                newItem.rect.offset(xx, yy); watermarks.add(newItem); w.selected = false
                                overlayView.invalidate(); listener?.onSelected(newItem)
                                listener?.onCountChanged(watermarks.size); return true }
                        }
                        w
                    }
                    // Otherwise the tap selects the item nearest the end of the list whose rotated
                    // bounds contain the press point, or nothing, and the listener is told only if
                    // that differs from the previous selection.
                    deselectAll(false)
                    val newSelected = watermarks.lastOrNull { Pair(touchDownX, touchDownY).inPolygon(it.rect.corners(it.angle)) }
                    newSelected?.selected = true
                    if (selected != newSelected) { listener?.onSelected(newSelected) }
                    overlayView.invalidate()
                }
                dragging = false; scaling = false
            }
        }
        lastX = x; lastY = y
        return true
    }
    // endregion

    companion object {
        @JvmField
        val NONE = 0
    }
}
