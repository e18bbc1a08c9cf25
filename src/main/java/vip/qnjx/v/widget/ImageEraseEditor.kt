/*
 * Hosts an image-erasing editor built in code: a base image, a stroke eraser laid exactly over it,
 * and a square magnifier pinned to a top corner. Each touch down or move goes through
 * onInterceptTouchEvent. It draws the base image plus strokes into a bitmap the size of this view
 * and shifts it so the touch point sits at the magnifier's centre. It also swaps the magnifier to
 * the other side when the magnifier's magnetic2point test passes. loadStepImage shows the newest
 * snapshot before curStepIndex, or sourceBitmap, and getGestureBitmap turns the strokes into a
 * mask at the source image's size.
 */
package vip.qnjx.v.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.media.EraseCallback
import kotlin.Pair as FloatPoint
import app.media.HideAnimatorListener
import app.media.MagnifierView
import app.media.ShowAnimatorListener
import app.media.SourceImageView
import app.media.StepList
import app.media.StrokeEraserView
import app.media.captureBitmap
import app.media.magnetic2point

/**
 * 图片涂抹删除
 */
class ImageEraseEditor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    companion object {
        private const val ERASE_MODE_DST_IN = 1
    }

    /**
     * Read by loadStepImage, which only looks at entries before curStepIndex.
     */
    @JvmField val steps = StepList(this)//编辑步
    @JvmField val baseImage = SourceImageView(context)//基础图，可以是 原图，也可以是 某一步编辑的合成图
    @JvmField val eraseView = StrokeEraserView(this, context)//橡皮擦视图
    @JvmField val magnifier = MagnifierView(context)//放大镜视图


    /**
     * Used as an exclusive end for steps.subList, so it must stay within 0..steps.size or
     * loadStepImage throws.
     */
    @JvmField var curStepIndex = 0//当前步骤

    /**
     * getGestureBitmap takes its output size from this and fails with a null pointer error if it
     * is unset.
     */
    @JvmField var sourceBitmap: Bitmap? = null//原始图片
    /**
     * Kept only so the previous magnifier frame can be recycled once a new one replaces it.
     */
    private var magnifierBitmap: Bitmap? = null//放大镜图片

    @JvmField var listener: EraseCallback? = null
    @JvmField var eraseMode = ERASE_MODE_DST_IN

    init {
        // The eraser's constraints point at this id, so it must be set before the eraser params
        // are built and before addView.
        val strokeEraserState = View.generateViewId()

        // basemap
        baseImage.id = strokeEraserState
        val baseMapParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        baseMapParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        baseMapParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        baseMapParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        baseMapParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        //橡皮擦视图
        val eraserParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                // Pins the eraser to the base image's bounds so stroke coordinates line up with
                // the image.
                bottomToBottom = baseImage.id
                topToTop = baseImage.id
                startToStart = baseImage.id
                endToEnd = baseImage.id

            }
        //放大镜
        val magnifierParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Width is this fraction of the parent; the 1:1 ratio makes the height equal to
                // it.
                matchConstraintPercentWidth = 0.45454544f
                dimensionRatio = "1:1"
            }

        this.addView(baseImage, baseMapParams)

        this.addView(eraseView, eraserParams)
        this.addView(magnifier, magnifierParams)

        // Starts hidden; the move branch only redraws while the magnifier is visible.
        magnifier.visibility = View.INVISIBLE

        // Default brush size; setGestureWidth later keeps the magnifier's paint equal to the
        // eraser's stroke width.
        setMagnifierSize(55f)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // 触点靠近放大镜时，把放大镜移到另一侧
        fun gotoMagnifierCorner() {
            // Left edge of the magnifier in this view: 0 when anchored to start, otherwise width
            // minus the magnifier width.
            val offsets = if ((magnifier.layoutParams as ConstraintLayout.LayoutParams).startToStart == ConstraintLayout.LayoutParams.PARENT_ID)
                0F else (width - magnifier.width).toFloat()

            val pin = FloatPoint(ev.x, ev.y)

            // When this returns true the anchor flips between start and end.
            if ( magnifier.magnetic2point(pin, FloatPoint(offsets,
                    0F)) ) {
                val lp = magnifier.layoutParams as ConstraintLayout.LayoutParams
                if (lp.startToStart == ConstraintLayout.LayoutParams.PARENT_ID) {
                    lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                }
            }


            // Reassigned on every call, even without a flip, so any anchor change is applied on
            // the next layout.
            magnifier.layoutParams = magnifier.layoutParams
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                magnifier.animate().alpha(1f).setDuration(300).setListener(
                    ShowAnimatorListener(this)
                ).start()

                // Each frame allocates a bitmap of the whole view, so this runs once per down or
                // move event.
                val bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)

                val cv = Canvas(bm)
                val matrix = Matrix()
                // Shifts the snapshot so the touch point lands at the magnifier's centre. For
                // example, with x = 300, magnifier width 200 and base image as wide as this view,
                // tx = -(300 - 100) + 0 = -200, so x = 300 shows at x = 100.
                matrix.setTranslate(
                    -(ev.x - magnifier.width / 2) + (this.width - baseImage.width) / 2,
                    -(ev.y - magnifier.height / 2) + (this.height - baseImage.height) / 2
                )

                baseImage.draw(cv)

                eraseView.draw(cv)
                magnifier.setImageBitmap(bm)
                // The old bitmap is recycled only after the new one is set, so the magnifier never
                // holds a recycled bitmap.
                magnifierBitmap?.recycle()
                magnifierBitmap = bm
                magnifier.imageMatrix = matrix
                gotoMagnifierCorner()
            }
            MotionEvent.ACTION_MOVE -> {
                // Skips rendering until the magnifier has been made visible.
                if (magnifier.visibility == View.VISIBLE) {
                    val bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
                    val cv = Canvas(bm)
                    val matrix = Matrix()
                    matrix.setTranslate(
                        -(ev.x - magnifier.width / 2) + (this.width - baseImage.width) / 2,
                        -(ev.y - magnifier.height / 2) + (this.height - baseImage.height) / 2
                    )
                    baseImage.draw(cv)
                    eraseView.draw(cv)

                    magnifier.setImageBitmap(bm)

                    if (magnifierBitmap != null) {
                        magnifierBitmap!!.recycle()
                    }

                    magnifierBitmap = bm

                    magnifier.imageMatrix = matrix
                    gotoMagnifierCorner()
                }
            }
            // Fades to 0.3 alpha rather than 0; HideAnimatorListener handles the end of the fade.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                magnifier.animate().alpha(0.3f).setDuration(300).setListener(
                    HideAnimatorListener(this)
                ).start()

            }
        }

        // Never intercepts by itself; the parent result decides whether children keep the gesture.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

            }
            else -> {
                // Down has already passed through onInterceptTouchEvent, so only later events are
                // forwarded here to keep the magnifier updating.
                onInterceptTouchEvent(ev)
            }
        }
        // Returning true keeps move and up events coming to this view after it takes a down.
        return true
    }

    fun loadStepImage() {
        // Takes the last step before curStepIndex that has a snapshot. With index 0 the list is
        // empty and the original image is shown.
        val step = steps.subList(0, curStepIndex).findLast {
            it.snapshot != null
        }

        if (step == null) {
            baseImage.setImageBitmap(sourceBitmap)
        } else {
            // Glide loads asynchronously, so baseImage still shows the old picture right after
            // this returns.
            step.snapshot!!.source().let {
                Glide.with(this)
                    .load(it)
                    .into(baseImage)
            }


        }
    }

    //合成 mask 位图
    fun getGestureBitmap(): Bitmap {
        val curImage = sourceBitmap!!
        val width = curImage.width
        val height = curImage.height
        // Strokes are captured white on black, then the background and stroke colour are reset
        // below.
        eraseView.setBackgroundColor(Color.BLACK)
        eraseView.setMColorBeWhite(true)
        val drawBitmap = eraseView.captureBitmap()
        eraseView.setMColorBeWhite(false)
        val matrix = Matrix()
        // Scales the capture from view size to source size. For example, a 540x960 capture with a
        // 1080x1920 source gives scale factors 2 and 2.
        matrix.postScale(width.toFloat() / drawBitmap.width, height.toFloat() / drawBitmap.height, 0F, 0F)

        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(drawBitmap, matrix, Paint())
        drawBitmap.recycle()
        eraseView.setBackgroundColor(Color.TRANSPARENT)
        return newBitmap
    }

    fun setGestureWidth(float: Float) {
        eraseView.setGestureWidth(float)
        // Keeps the magnifier brush the same size as the eraser stroke.
        setMagnifierSize(float)
    }

    fun setListener(listener: EraseCallback) {
        this.listener = listener
    }

    fun getCurImageBitmap(): Bitmap {

        // Casts the base image drawable to BitmapDrawable, so it throws if the drawable is some
        // other type.
        return (baseImage.drawable as BitmapDrawable).bitmap
    }

    fun getCurStepIndex(): Int {
        return curStepIndex
    }

    fun setEraseMode(mode: Int) {
        this.eraseMode = mode
    }

    //设置放大镜的画笔大小
    fun setMagnifierSize(size: Float) {
        this.magnifier.setPaintSize(size)
    }

}
