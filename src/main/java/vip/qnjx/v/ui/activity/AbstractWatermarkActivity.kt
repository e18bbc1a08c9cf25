/*
 * Hosts the shared screen for putting watermarks over a media preview: free-hand painting, an
 * overlay panel with change and reset actions, and styled text. onCreate inflates one layout and
 * wires most controls to this activity's onClick, or to dedicated seek-bar and layout listeners.
 * It then lets the subclass run initViews and pins the watermark editor to the subclass's
 * previewView. Opening a bottom card goes through expandCard, which shrinks or shifts the preview
 * above the card and caches sizes that collapseCard later reads to undo the move, so a card has to
 * be expanded before it is collapsed. Text styling flows one way: controls change the editor's
 * textView, then syncTextItem copies its rendered bitmap and style into the selected text
 * watermark.
 */
package vip.qnjx.v.ui.activity

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.media.ActivityAbstractWatermarkBinding
import app.media.ActivityLoadAction
import app.media.AwmStateObserver
import app.media.BaseActivity
import app.media.BindingAdapters
import app.media.CollapseScaleListener
import app.media.CollapseTranslateListener
import app.media.ColorLayoutListener
import app.media.ColorTouchListener
import app.media.DialogActionListener
import app.media.DialogHolder
import app.media.EraserSeekBarListener
import app.media.ExpandScaleListener
import app.media.ExpandTranslateListener
import kotlin.Pair as FloatPoint
import app.media.Helpers
import com.luck.picture.lib.entity.LocalMedia as MediaParcel
import app.media.MediaUris as MediaUtils
import app.media.MultiCallbackHandler
import app.media.OverlayToggleRunnable
import app.media.PaintAlphaSeekBarListener
import app.media.PaintColorLayoutListener
import app.media.PaintSizeSeekBarListener
import app.media.ResultView
import app.media.ShadowColorLayoutListener
import app.media.StrokeColorLayoutListener
import app.media.TabColorLayoutListener
import app.media.TextBgAlphaListener
import app.media.TextBgDialogListener
import app.media.TextColorAlphaListener
import app.media.TextColorDialogListener
import app.media.TextShadowAlphaListener
import app.media.TextShadowDialogListener
import app.media.TextShadowDxListener
import app.media.TextShadowRadiusListener
import app.media.TextStrokeAlphaListener
import app.media.TextStrokeDialogListener
import app.media.TextStrokeWidthListener
import app.media.ViewSnapshot
import app.media.WatermarkColorDialogListener
import app.media.WatermarkItem
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse

/**
 * Subclasses supply the preview view, the presenter pair, the media path, the confirm action and
 * extra view setup; the ResultView callbacks at the bottom all forward to BindingAdapters.
 */
abstract class AbstractWatermarkActivity : BaseActivity(), View.OnClickListener, TextWatcher, ResultView {

    companion object {
        @JvmField
        val NONE = 0
    }

    /**
     * Assigned once in onCreate right after setContentView; reading it earlier throws
     * UninitializedPropertyAccessException. The getter stays public because the top-level
     * handleAction reads it.
     */
    lateinit var binding: ActivityAbstractWatermarkBinding
        private set
    /**
     * The editor is constrained to this view's edges, and expandCard and collapseCard cast its
     * layout params to ConstraintLayout.LayoutParams, so it has to sit in a ConstraintLayout or
     * those casts throw.
     */
    abstract val previewView: View
    /**
     * Only used as the second argument to commitGraffiti in handleAction.
     */
    abstract val presenter: FloatPoint<Int, Int>
    abstract val mediaPath: String

    // 预览动画缓存
    var originalWidth = 0
        private set
    /**
     * originalWidth and originalHeight hold the preview's size from the first expandCard call,
     * taken while both are still 0; collapseCard restores the preview to this size.
     */
    var originalHeight = 0
        private set
    /**
     * Height left for the preview between the title bar and an open card, recomputed on each
     * expandCard and reused by collapseCard for the reverse translation.
     */
    var availableHeight = 0
        private set
    /**
     * scaledWidth and scaledHeight are the preview size chosen by the last expandCard;
     * collapseCard reads them to build its reverse animation.
     */
    var scaledWidth = 0
        private set
    var scaledHeight = 0
        private set
    /**
     * Set to true whenever the text card is passed to expandCard or collapseCard.
     */
    var textPanelShown = false

    /**
     * Built in onCreate from the picked media parcel; stays null if the intent has no media extra.
     */
    var mediaUri: Uri? = null
        private set
    /**
     * Created on first access of dialog. A single picker instance is shared: every custom-color
     * button swaps its listener before showing it, so the picked color goes to whichever style was
     * requested last.
     */
    private val dialogHolder: DialogHolder by lazy { DialogHolder(this) }
    val dialog: DialogHolder get() = dialogHolder

    /**
     * Holds the six text-style tab labels in on-screen order; onClick compares their indices to
     * choose the slide direction when switching panels.
     */
    val textViews = java.util.ArrayList<TextView>(6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the media extra, onCreate stops here, before any layout is set.
        val media = intent.getParcelableExtra<MediaParcel>("COMMON_LOCAL_MEDIA_EXTRA")
            ?: return
        mediaUri = MediaUtils.toUri(media)

        val inflated = ActivityAbstractWatermarkBinding.inflate(layoutInflater)
        // Giving the binding a lifecycle owner lets data-binding expressions observe LiveData
        // while the activity is active.
        inflated.lifecycleOwner = this
        setContentView(inflated.root)
        // Stored before any listener is attached, so every callback below can read binding.
        binding = inflated
        ViewSnapshot.setupBackButton(binding.titleBar.ivBack)
        binding.tvAwmConfirm.setOnClickListener(this)

        val observer = AwmStateObserver(this)
        // The editor reports its events to this observer, which keeps a reference to the activity.
        binding.watermarkEditor.listener = observer

        // Each of the three cards gets its own ColorTouchListener, built with a different number.
        binding.layoutAwmPaint.root.setOnTouchListener(ColorTouchListener(3))

        // The paint palette's eight swatches each get a color from resources through
        // Helpers.setViewColorTag; onClick later reads each swatch's tag back as an Int color.
        Helpers.setViewColorTag(this, R.color.white, binding.layoutAwmPaint.vPaintColor1)
        Helpers.setViewColorTag(this, R.color.primary, binding.layoutAwmPaint.vPaintColor2)
        Helpers.setViewColorTag(this, R.color.colorfffe7483, binding.layoutAwmPaint.vPaintColor3)
        Helpers.setViewColorTag(this, R.color.colorffff842d, binding.layoutAwmPaint.vPaintColor4)
        Helpers.setViewColorTag(this, R.color.colorffffc196, binding.layoutAwmPaint.vPaintColor5)
        Helpers.setViewColorTag(this, R.color.colorffff43be, binding.layoutAwmPaint.vPaintColor6)
        Helpers.setViewColorTag(this, R.color.colorffff7ad1, binding.layoutAwmPaint.vPaintColor7)
        Helpers.setViewColorTag(this, R.color.colorffffbbe8, binding.layoutAwmPaint.vPaintColor8)

        val layoutListener = PaintColorLayoutListener(this)
        // Registered on the first paint swatch's tree observer, so it fires on layout passes after
        // the swatches are measured.
        binding.layoutAwmPaint.vPaintColor1.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)

        binding.tvAwmPaint.setOnClickListener(this)

        binding.layoutAwmPaint.ivPaintCancel.setOnClickListener(this)
        binding.layoutAwmPaint.ivPaintDone.setOnClickListener(this)

        // Size and alpha of the paint brush are handled by their own listeners rather than by
        // onClick.
        binding.layoutAwmPaint.sbPaintSize.setOnSeekBarChangeListener(
            PaintSizeSeekBarListener(this)
        )
        binding.layoutAwmPaint.sbPaintAlpha.setOnSeekBarChangeListener(
            PaintAlphaSeekBarListener(this)
        )

        binding.layoutAwmPaint.ivPaintColorCustom.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor1.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor2.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor3.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor4.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor5.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor6.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor7.setOnClickListener(this)
        binding.layoutAwmPaint.vPaintColor8.setOnClickListener(this)

        // The listener is already attached, so it also sees this change. The brush size is then
        // computed from this progress as progress * 90 / max + 10, mapping 0..max onto 10..100;
        // with a max of 100, progress 20 gives 20 * 90 / 100 + 10 = 28.
        binding.layoutAwmPaint.sbPaintSize.setProgress(20)

        binding.layoutAwmOverlay.root.setOnTouchListener(
            ColorTouchListener(2)
        )

        // 画笔粗细映射到 10..100
        binding.watermarkEditor.graffitiView.setPaintSize(
            binding.layoutAwmPaint.sbPaintSize.progress * 90.0f / binding.layoutAwmPaint.sbPaintSize.max + 10.0f
        )

        binding.tvAwmOverlay.setOnClickListener(this)
        binding.layoutAwmOverlay.ivOverlayDelete.setOnClickListener(this)
        binding.layoutAwmOverlay.ivOverlayDone.setOnClickListener(this)

        // The overlay panel's seek bar has its own listener; the panel's buttons go through
        // onClick.
        binding.layoutAwmOverlay.sbOverlay.setOnSeekBarChangeListener(
            EraserSeekBarListener(this)
        )
        binding.layoutAwmOverlay.tvOverlayChange.setOnClickListener(this)
        binding.layoutAwmOverlay.tvOverlayReset.setOnClickListener(this)

        binding.layoutAwmText.root.setOnTouchListener(
            ColorTouchListener(1)
        )
        binding.tvAwmAddText.setOnClickListener(this)

        val rootView = window.decorView
        val insetListener = MultiCallbackHandler(this, 23)
        // Window insets are handled on the decor view by a shared handler built with this activity
        // and a number.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetListener)

        binding.ivAwmClearText.setOnClickListener(this)
        binding.tvAwmTextDone.setOnClickListener(this)
        // Each edit of the input field reaches onTextChanged, which mirrors the text into the
        // editor's text view.
        binding.edtAwmText.addTextChangedListener(this)

        binding.layoutAwmText.ivWmtDelete.setOnClickListener(this)
        binding.layoutAwmText.ivWmtDone.setOnClickListener(this)

        binding.layoutAwmText.tvWmtTextColor.setOnClickListener(this)
        binding.layoutAwmText.tvWmtTextSize.setOnClickListener(this)
        binding.layoutAwmText.tvWmtTextStroke.setOnClickListener(this)
        binding.layoutAwmText.tvWmtTextShadow.setOnClickListener(this)
        binding.layoutAwmText.tvWmtTextBgColor.setOnClickListener(this)
        binding.layoutAwmText.tvWmtTextSpacing.setOnClickListener(this)
        // Each tab label's tag holds the panel it shows; onClick casts these tags back to View to
        // animate panels.
        binding.layoutAwmText.tvWmtTextColor.tag = binding.layoutAwmText.layoutWmtTextColor
        binding.layoutAwmText.tvWmtTextSize.tag = binding.layoutAwmText.layoutWmtTextSize
        binding.layoutAwmText.tvWmtTextStroke.tag = binding.layoutAwmText.layoutWmtTextStroke
        binding.layoutAwmText.tvWmtTextShadow.tag = binding.layoutAwmText.layoutWmtTextShadow
        binding.layoutAwmText.tvWmtTextBgColor.tag = binding.layoutAwmText.layoutWmtTextBgColor
        binding.layoutAwmText.tvWmtTextSpacing.tag = binding.layoutAwmText.layoutWmtTextSpacing
        // The order added here is the tab order onClick uses to pick the slide direction.
        val textViewsList = textViews
        textViewsList.add(binding.layoutAwmText.tvWmtTextColor)
        textViewsList.add(binding.layoutAwmText.tvWmtTextSize)
        textViewsList.add(binding.layoutAwmText.tvWmtTextStroke)
        textViewsList.add(binding.layoutAwmText.tvWmtTextShadow)
        textViewsList.add(binding.layoutAwmText.tvWmtTextBgColor)
        textViewsList.add(binding.layoutAwmText.tvWmtTextSpacing)
        // Exactly one tab must start selected: onClick finds the current tab with first {
        // it.isSelected }, which throws if none is.
        binding.layoutAwmText.tvWmtTextColor.isSelected = true
        binding.layoutAwmText.tvWmtTextColor.setTypeface(null, Typeface.BOLD)

        binding.layoutAwmText.sbWmtColorAlpha.setOnSeekBarChangeListener(
            TextColorAlphaListener(this)
        )

        binding.layoutAwmText.ivWmtColorCustom.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor1.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor2.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor3.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor4.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor5.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor6.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor7.setOnClickListener(this)
        binding.layoutAwmText.vWmtColor8.setOnClickListener(this)

        // The text-color row uses the same eight colors as the paint row.
        Helpers.setViewColorTag(this, R.color.white, binding.layoutAwmText.vWmtColor1)
        Helpers.setViewColorTag(this, R.color.primary, binding.layoutAwmText.vWmtColor2)
        Helpers.setViewColorTag(this, R.color.colorfffe7483, binding.layoutAwmText.vWmtColor3)
        Helpers.setViewColorTag(this, R.color.colorffff842d, binding.layoutAwmText.vWmtColor4)
        Helpers.setViewColorTag(this, R.color.colorffffc196, binding.layoutAwmText.vWmtColor5)
        Helpers.setViewColorTag(this, R.color.colorffff43be, binding.layoutAwmText.vWmtColor6)
        Helpers.setViewColorTag(this, R.color.colorffff7ad1, binding.layoutAwmText.vWmtColor7)
        Helpers.setViewColorTag(this, R.color.colorffffbbe8, binding.layoutAwmText.vWmtColor8)

        val tabColorListener = TabColorLayoutListener(this)
        // Layout listener for the text-color row, registered on its first swatch like the paint
        // row's.
        binding.layoutAwmText.vWmtColor1.getViewTreeObserver().addOnGlobalLayoutListener(tabColorListener)

        binding.layoutAwmText.sbWmtShadowRadius.setOnSeekBarChangeListener(
            TextShadowRadiusListener(this)
        )
        binding.layoutAwmText.sbWmtShadowDx.setOnSeekBarChangeListener(
            TextShadowDxListener(this)
        )

        // The stroke-color row is wired like the text-color row.
        binding.layoutAwmText.ivWmtStrokeColorCustom.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor1.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor2.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor3.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor4.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor5.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor6.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor7.setOnClickListener(this)
        binding.layoutAwmText.vWmtStrokeColor8.setOnClickListener(this)

        Helpers.setViewColorTag(this, R.color.white, binding.layoutAwmText.vWmtStrokeColor1)
        Helpers.setViewColorTag(this, R.color.primary, binding.layoutAwmText.vWmtStrokeColor2)
        Helpers.setViewColorTag(this, R.color.colorfffe7483, binding.layoutAwmText.vWmtStrokeColor3)
        Helpers.setViewColorTag(this, R.color.colorffff842d, binding.layoutAwmText.vWmtStrokeColor4)
        Helpers.setViewColorTag(this, R.color.colorffffc196, binding.layoutAwmText.vWmtStrokeColor5)
        Helpers.setViewColorTag(this, R.color.colorffff43be, binding.layoutAwmText.vWmtStrokeColor6)
        Helpers.setViewColorTag(this, R.color.colorffff7ad1, binding.layoutAwmText.vWmtStrokeColor7)
        Helpers.setViewColorTag(this, R.color.colorffffbbe8, binding.layoutAwmText.vWmtStrokeColor8)

        val strokeColorListener = StrokeColorLayoutListener(this)
        binding.layoutAwmText.vWmtStrokeColor1.getViewTreeObserver().addOnGlobalLayoutListener(strokeColorListener)

        binding.layoutAwmText.sbWmtShadowAlpha.setOnSeekBarChangeListener(
            TextShadowAlphaListener(this)
        )

        // The shadow-color row is wired the same way.
        binding.layoutAwmText.ivWmtShadowColorCustom.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor1.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor2.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor3.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor4.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor5.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor6.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor7.setOnClickListener(this)
        binding.layoutAwmText.vWmtShadowColor8.setOnClickListener(this)

        Helpers.setViewColorTag(this, R.color.white, binding.layoutAwmText.vWmtShadowColor1)
        Helpers.setViewColorTag(this, R.color.primary, binding.layoutAwmText.vWmtShadowColor2)
        Helpers.setViewColorTag(this, R.color.colorfffe7483, binding.layoutAwmText.vWmtShadowColor3)
        Helpers.setViewColorTag(this, R.color.colorffff842d, binding.layoutAwmText.vWmtShadowColor4)
        Helpers.setViewColorTag(this, R.color.colorffffc196, binding.layoutAwmText.vWmtShadowColor5)
        Helpers.setViewColorTag(this, R.color.colorffff43be, binding.layoutAwmText.vWmtShadowColor6)
        Helpers.setViewColorTag(this, R.color.colorffff7ad1, binding.layoutAwmText.vWmtShadowColor7)
        Helpers.setViewColorTag(this, R.color.colorffffbbe8, binding.layoutAwmText.vWmtShadowColor8)

        val shadowColorListener = ShadowColorLayoutListener(this)
        binding.layoutAwmText.vWmtShadowColor1.getViewTreeObserver().addOnGlobalLayoutListener(shadowColorListener)

        binding.layoutAwmText.sbWmtBgColorAlpha.setOnSeekBarChangeListener(
            TextBgAlphaListener(this)
        )

        // The background-color row is wired the same way.
        binding.layoutAwmText.ivWmtBgColorCustom.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor1.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor2.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor3.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor4.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor5.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor6.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor7.setOnClickListener(this)
        binding.layoutAwmText.vWmtBgColor8.setOnClickListener(this)

        Helpers.setViewColorTag(this, R.color.white, binding.layoutAwmText.vWmtBgColor1)
        Helpers.setViewColorTag(this, R.color.primary, binding.layoutAwmText.vWmtBgColor2)
        Helpers.setViewColorTag(this, R.color.colorfffe7483, binding.layoutAwmText.vWmtBgColor3)
        Helpers.setViewColorTag(this, R.color.colorffff842d, binding.layoutAwmText.vWmtBgColor4)
        Helpers.setViewColorTag(this, R.color.colorffffc196, binding.layoutAwmText.vWmtBgColor5)
        Helpers.setViewColorTag(this, R.color.colorffff43be, binding.layoutAwmText.vWmtBgColor6)
        Helpers.setViewColorTag(this, R.color.colorffff7ad1, binding.layoutAwmText.vWmtBgColor7)
        Helpers.setViewColorTag(this, R.color.colorffffbbe8, binding.layoutAwmText.vWmtBgColor8)

        val colorListener = ColorLayoutListener(this)
        binding.layoutAwmText.vWmtBgColor1.getViewTreeObserver().addOnGlobalLayoutListener(colorListener)

        binding.layoutAwmText.sbWmtStrokeAlpha.setOnSeekBarChangeListener(
            TextStrokeAlphaListener(this)
        )
        binding.layoutAwmText.sbWmtStrokeWidth.setOnSeekBarChangeListener(
            TextStrokeWidthListener(this)
        )

        // The editor's text view reports its layouts to ActivityLoadAction.
        binding.watermarkEditor.textView.setOnLayoutListener(ActivityLoadAction(this))
        // Runs after all shared wiring and before previewView is read below, so the subclass can
        // prepare its preview here.
        initViews()

        // 让水印编辑层与预览区四边对齐
        val params =
            binding.watermarkEditor.layoutParams as ConstraintLayout.LayoutParams
        // Pinning all four edges to the preview makes the editor cover the same area; expandCard
        // and collapseCard then animate both views together.
        val previewId = previewView.getId()
        params.topToTop = previewId
        params.startToStart = previewId
        params.endToEnd = previewId
        params.bottomToBottom = previewId
    }

    /**
     * Runs three when blocks in turn. Each clickable view matches at most one branch, so only one
     * action happens. Only confirm returns early, which skips the two later blocks.
     */
    override fun onClick(v: View) {
        when {
            v === binding.tvAwmConfirm -> {
                // 由子类实现确认逻辑
                onConfirm()
                return
            }

            v === binding.tvAwmPaint -> {
                // Touches pass through the editor while painting, and any selected watermark is
                // deselected before the paint card opens.
                binding.watermarkEditor.passThrough = true
                binding.watermarkEditor.deselectAll(false)
                expandCard(binding.layoutAwmPaint.root)
            }

            v === binding.layoutAwmPaint.ivPaintCancel || v === binding.layoutAwmPaint.ivPaintDone -> {
                // The loading dialog is shown only for done; handleAction hides it for both
                // buttons.
                if (v === binding.layoutAwmPaint.ivPaintDone) {
                    showDialog(getString(R.string.common_loading), null)
                }
                // Runs on lifecycleScope, so the work is cancelled if the activity is destroyed;
                // its code runs on the main thread.
                lifecycleScope.launch {
                    handleAction(this@AbstractWatermarkActivity, v)
                }
            }

            v === binding.layoutAwmPaint.ivPaintColorCustom -> {
                // Swaps the shared dialog's listener so the picked color goes to the paint brush.
                dialog.listener =
                    WatermarkColorDialogListener(this)
                dialog.dialogView.show()
            }

            v === binding.layoutAwmPaint.vPaintColor1 || v === binding.layoutAwmPaint.vPaintColor2 ||
                v === binding.layoutAwmPaint.vPaintColor3 || v === binding.layoutAwmPaint.vPaintColor4 ||
                v === binding.layoutAwmPaint.vPaintColor5 || v === binding.layoutAwmPaint.vPaintColor6 ||
                v === binding.layoutAwmPaint.vPaintColor7 || v === binding.layoutAwmPaint.vPaintColor8 -> {
                applyPaintColorFromTag(v)
            }
        }
        when {
            v === binding.tvAwmOverlay || v === binding.layoutAwmOverlay.tvOverlayChange ||
                v === binding.layoutAwmOverlay.tvOverlayReset -> {
                // False only for the reset button; the open button and the change button both pass
                // true.
                val wasErasing = v !== binding.layoutAwmOverlay.tvOverlayReset
                // The toggle is posted through ViewSnapshot.post rather than run inline.
                ViewSnapshot.post(this, 0x1, OverlayToggleRunnable(this, wasErasing))
            }

            v === binding.layoutAwmOverlay.ivOverlayDelete || v === binding.layoutAwmOverlay.ivOverlayDone -> {
                // Delete calls clearWatermarks on the editor, while done only deselects.
                if (v === binding.layoutAwmOverlay.ivOverlayDelete) {
                    binding.watermarkEditor.clearWatermarks()
                } else {
                    binding.watermarkEditor.deselectAll(true)
                }
            }
        }
        when {
            v === binding.tvAwmAddText -> binding.watermarkEditor.addText()
            // Empties the input field, and through onTextChanged also the editor's text view.
            v === binding.ivAwmClearText -> binding.edtAwmText.setText("")
            // Done in the input bar closes the input, hides the keyboard and opens the text card.
            v === binding.tvAwmTextDone -> showTextEditor()
            v === binding.layoutAwmText.ivWmtDelete || v === binding.layoutAwmText.ivWmtDone -> {
                // Same delete/done split as the overlay card.
                if (v === binding.layoutAwmText.ivWmtDelete) {
                    binding.watermarkEditor.clearWatermarks()
                } else {
                    binding.watermarkEditor.deselectAll(true)
                }
            }

            v === binding.layoutAwmText.tvWmtTextColor || v === binding.layoutAwmText.tvWmtTextSize ||
                v === binding.layoutAwmText.tvWmtTextStroke || v === binding.layoutAwmText.tvWmtTextShadow ||
                v === binding.layoutAwmText.tvWmtTextBgColor || v === binding.layoutAwmText.tvWmtTextSpacing -> {
                // Exactly one tab stays selected: the old one is cleared only when a new one is
                // set just below.
                val selected = textViews.first { it.isSelected }
                // Clicking the tab that is already selected changes nothing.
                if (selected !== v) {
                    selected.isSelected = false
                    selected.setTypeface(null, Typeface.NORMAL)
                    v.isSelected = true
                    val nextText = v as TextView
                    nextText.setTypeface(null, Typeface.BOLD)
                    val prevIdx =
                        textViews.indexOf(selected)
                    val nextIdx =
                        textViews.indexOf(nextText)
                    val prevPanel = selected.tag as View
                    val nextPanel = nextText.tag as View
                    // Moving to a tab further right slides the old panel out to the left and the
                    // new one in from the right; moving left mirrors this. For example, going from
                    // color (index 0) to shadow (index 3) takes this branch.
                    if (nextIdx > prevIdx) {
                        if (prevPanel.visibility == View.VISIBLE) {
                            // Moves the old panel from its place to one full width left over 280
                            // ms; it runs only if that panel was showing.
                            val slide: Animation =
                                TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, -1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f
                                )
                            slide.setDuration(280)
                            slide.setAnimationListener(null)
                            prevPanel.startAnimation(slide)
                        }
                        if (nextPanel.visibility != View.VISIBLE) {
                            // Starts the new panel one width to the right and brings it to its
                            // place; skipped if it was already visible.
                            val slide: Animation =
                                TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f
                                )
                            slide.setDuration(280)
                            slide.setAnimationListener(null)
                            nextPanel.startAnimation(slide)
                        }
                    } else {
                        // Mirror case: the old panel leaves to the right and the new one comes in
                        // from the left.
                        if (prevPanel.visibility == View.VISIBLE) {
                            val slide: Animation =
                                TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f
                                )
                            slide.setDuration(280)
                            slide.setAnimationListener(null)
                            prevPanel.startAnimation(slide)
                        }
                        if (nextPanel.visibility != View.VISIBLE) {
                            val slide: Animation =
                                TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, -1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f
                                )
                            slide.setDuration(280)
                            slide.setAnimationListener(null)
                            nextPanel.startAnimation(slide)
                        }
                    }
                    // No fillAfter is set, so once the slides end each panel rests at its layout
                    // position; visibility alone decides which one stays shown.
                    prevPanel.visibility = View.INVISIBLE
                    nextPanel.visibility = View.VISIBLE
                }
            }

            v === binding.layoutAwmText.ivWmtColorCustom -> {
                dialog.listener = TextColorDialogListener(this)
                dialog.dialogView.show()
            }

            v === binding.layoutAwmText.vWmtColor1 || v === binding.layoutAwmText.vWmtColor2 ||
                v === binding.layoutAwmText.vWmtColor3 || v === binding.layoutAwmText.vWmtColor4 ||
                v === binding.layoutAwmText.vWmtColor5 || v === binding.layoutAwmText.vWmtColor6 ||
                v === binding.layoutAwmText.vWmtColor7 || v === binding.layoutAwmText.vWmtColor8 -> {
                run {
                    val indicator = binding.layoutAwmText.vWmtSelectedColor
                    // Moves the selection box onto the tapped swatch.
                    alignOverlay(v, indicator)
                    // Keeps the swatch's RGB and takes alpha from the alpha seek bar. For example,
                    // tag 0xFF112233 with progress 128 gives 0x80112233. The progress must be
                    // 0..255, since only its low 8 bits survive the shift.
                    val color = v.tag as Int
                    val argb =
                        (color and 0xFFFFFF) or (binding.layoutAwmText.sbWmtColorAlpha.progress shl 24)
                    binding.watermarkEditor.textView.setTextColor(argb)
                    // Pushes the new look into the selected text watermark.
                    syncTextItem()
                }
            }

            v === binding.layoutAwmText.ivWmtStrokeColorCustom -> {
                dialog.listener = TextStrokeDialogListener(this)
                dialog.dialogView.show()
            }

            v === binding.layoutAwmText.vWmtStrokeColor1 || v === binding.layoutAwmText.vWmtStrokeColor2 ||
                v === binding.layoutAwmText.vWmtStrokeColor3 || v === binding.layoutAwmText.vWmtStrokeColor4 ||
                v === binding.layoutAwmText.vWmtStrokeColor5 || v === binding.layoutAwmText.vWmtStrokeColor6 ||
                v === binding.layoutAwmText.vWmtStrokeColor7 || v === binding.layoutAwmText.vWmtStrokeColor8 -> {
                run {
                    val indicator = binding.layoutAwmText.vWmtStrokeSelectedColor
                    alignOverlay(v, indicator)
                    val textView = binding.watermarkEditor.textView
                    // The stroke color is the swatch tag as is; the stroke alpha seek bar is not
                    // read here.
                    val color = v.tag
                    textView.setStrokeColor(color as Int)
                    syncTextItem()
                }
            }

            v === binding.layoutAwmText.ivWmtShadowColorCustom -> {
                dialog.listener = TextShadowDialogListener(this)
                dialog.dialogView.show()
            }

            v === binding.layoutAwmText.vWmtShadowColor1 || v === binding.layoutAwmText.vWmtShadowColor2 ||
                v === binding.layoutAwmText.vWmtShadowColor3 || v === binding.layoutAwmText.vWmtShadowColor4 ||
                v === binding.layoutAwmText.vWmtShadowColor5 || v === binding.layoutAwmText.vWmtShadowColor6 ||
                v === binding.layoutAwmText.vWmtShadowColor7 || v === binding.layoutAwmText.vWmtShadowColor8 -> {
                run {
                    val indicator = binding.layoutAwmText.vWmtShadowSelectedColor
                    alignOverlay(v, indicator)
                    val textView = binding.watermarkEditor.textView
                    // Radius and offsets are read back from the text view so only the shadow color
                    // changes.
                    val radius = binding.watermarkEditor.textView.shadowRadius
                    val dx = binding.watermarkEditor.textView.shadowDx
                    val dy = binding.watermarkEditor.textView.shadowDy
                    val baseColor = v.tag
                    // The shadow alpha comes from its seek bar, using the same masking as the text
                    // color.
                    val argb = ((baseColor as Int) and 0xFFFFFF) or
                        (binding.layoutAwmText.sbWmtShadowAlpha.progress shl 24)
                    textView.setShadowLayer(radius, dx, dy, argb)
                    syncTextItem()
                }
            }

            v === binding.layoutAwmText.ivWmtBgColorCustom -> {
                dialog.listener = TextBgDialogListener(this)
                dialog.dialogView.show()
            }

            v === binding.layoutAwmText.vWmtBgColor1 || v === binding.layoutAwmText.vWmtBgColor2 ||
                v === binding.layoutAwmText.vWmtBgColor3 || v === binding.layoutAwmText.vWmtBgColor4 ||
                v === binding.layoutAwmText.vWmtBgColor5 || v === binding.layoutAwmText.vWmtBgColor6 ||
                v === binding.layoutAwmText.vWmtBgColor7 || v === binding.layoutAwmText.vWmtBgColor8 -> {
                run {
                    val indicator = binding.layoutAwmText.vWmtBgColorSelectedColor
                    alignOverlay(v, indicator)
                    val color = v.tag
                    // The background alpha comes from its own seek bar, using the same masking.
                    binding.watermarkEditor.textView.setBackgroundColor(
                        ((color as Int) and 0xFFFFFF) or (binding.layoutAwmText.sbWmtBgColorAlpha.progress shl 24)
                    )
                    syncTextItem()
                }
            }
        }
    }

    // --- TextWatcher ---

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Copies every change from the input field into the editor's text view, so the preview
        // follows typing.
        binding.watermarkEditor.textView.setText(s)
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * Called by the confirm button; the subclass decides what saving means.
     */
    abstract fun onConfirm()

    /** 由子类完成各自的视图初始化 */
    abstract fun initViews()

    /** 让选中框套住目标色块 */
    fun alignOverlay(target: View, highlight: View) {
        // The highlight is constrained to the target on all four sides. Its size is the target's
        // size plus ViewSnapshot.dp(2f), so it is centred on the target and sticks out by an equal
        // margin on each side.
        val lp = highlight.layoutParams as ConstraintLayout.LayoutParams
        val id = target.id
        lp.topToTop = id
        lp.startToStart = id
        lp.endToEnd = id
        lp.bottomToBottom = id
        // Reads the target's measured size; before the target is laid out its width and height are
        // 0, and the box ends up only dp(2) wide.
        lp.width = ViewSnapshot.dp(2f) + target.width
        lp.height = ViewSnapshot.dp(2f) + target.height
        highlight.layoutParams = lp
    }

    /** 选中涂鸦颜色：移动选中框并设置画笔颜色 */
    fun selectPaintColor(target: View, color: Int) {
        // Same placement as alignOverlay, applied to the paint row's selection box, after which
        // the brush color is set.
        val lp = binding.layoutAwmPaint.vPaintSelectedColor.layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = target.id
        lp.startToStart = target.id
        lp.endToEnd = target.id
        lp.bottomToBottom = target.id
        lp.width = ViewSnapshot.dp(2f) + target.width
        lp.height = ViewSnapshot.dp(2f) + target.height
        binding.layoutAwmPaint.vPaintSelectedColor.layoutParams = lp
        binding.watermarkEditor.graffitiView.setPaintColor(color)
    }

    fun applyPaintColorFromTag(view: View) {
        // The tag must hold an Int color, as set in onCreate; any other tag type throws
        // ClassCastException.
        selectPaintColor(view, view.tag as Int)
    }

    /** 将卡片从折叠态展开到预览区上方 */
    fun expandCard(card: CardView) {
        // Passing the text card also sets textPanelShown.
        if (card === binding.layoutAwmText.root) {
            textPanelShown = true
        }

        // The slide-up from one card height below runs only if the card is not yet visible, so
        // tapping an open card's button again does not replay it; fillAfter keeps the card at its
        // end position.
        if (card.visibility != View.VISIBLE) {
            // 从下方滑入
            val slideUp: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            slideUp.setDuration(280)
            slideUp.setFillAfter(true)
            slideUp.setAnimationListener(null)
            card.startAnimation(slideUp)
        }
        card.visibility = View.VISIBLE

        // 调整预览区位置，对正展开卡片上方
        val lp = previewView.layoutParams as ConstraintLayout.LayoutParams
        // Anchors the preview's bottom to the top of the open card.
        lp.bottomToTop = card.id

        // Runs only while both cached values are still 0, so later calls keep the first measured
        // size.
        if (originalWidth == 0 && originalHeight == 0) {
            originalWidth = previewView.width
            originalHeight = previewView.height
        }

        // 计算可用高度：从顶部工具栏底部到卡片顶部，留 29dp 边距
        availableHeight = binding.root.height - binding.titleBar.root.height - card.height - ViewSnapshot.dp(29f)

        // The height left is root minus title bar minus card minus dp(29). A taller preview is
        // scaled to fit with its aspect ratio kept; for example, 1080x1920 with 1200 available
        // gives 1080 * 1200 / 1920 = 675 wide and 1200 high. The ratio uses the preview's current
        // size, while the other branch puts back the cached original size.
        if (previewView.height > availableHeight) {
            scaledWidth = previewView.width * availableHeight / previewView.height
            scaledHeight = availableHeight
        } else {
            scaledWidth = originalWidth
            scaledHeight = originalHeight
        }

        // The new size takes effect through layout straight away; the animation below only changes
        // how the move looks.
        lp.width = scaledWidth
        lp.height = scaledHeight
        previewView.layoutParams = lp

        val animation: Animation
        // Starts at original/scaled, so the preview first looks as big as before and shrinks to
        // its new size; for 1080x1920 to 675x1200 both factors are 1.6. The pivot is the
        // horizontal centre of the top edge.
        if (originalHeight > scaledHeight) {
            animation = ScaleAnimation(
                originalWidth.toFloat() / scaledWidth, 1.0f,
                originalHeight.toFloat() / scaledHeight, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.setDuration(250)
            animation.setFillAfter(true)
            // Only the text card gets an end listener, for both the scale and the translate case.
            if (card === binding.layoutAwmText.root) {
                animation.setAnimationListener(ExpandScaleListener(this))
            }
        } else {
            // If no shrink was needed, the preview is only moved. centerOffset is half of root
            // minus title bar minus the overlay button minus dp(75).
            val centerOffset = (binding.root.height - binding.titleBar.root.height - binding.tvAwmOverlay.height - ViewSnapshot.dp(
                75f
            )) / 2
            // availableHeight / 2 and centerOffset use integer division before the float ratio.
            // For example, root 2000, title bar 150, button 100 and dp(75) = 150 give centerOffset
            // 800; with availableHeight 1000 and originalHeight 900, distRel = (500 - 800) / 900 ≈
            // -0.33, so the preview starts about 300 px lower and slides up.
            val distRel = (availableHeight / 2 - centerOffset).toFloat() / originalHeight

            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -distRel,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.setDuration(250)
            animation.setFillAfter(true)
            if (card === binding.layoutAwmText.root) {
                animation.setAnimationListener(ExpandTranslateListener(this))
            }
        }
        // One Animation object drives both views, so the editor stays on top of the preview while
        // it moves.
        previewView.startAnimation(animation)
        binding.watermarkEditor.startAnimation(animation)
    }

    /** 将卡片从预览区上方折叠到底部 */
    fun collapseCard(card: CardView) {
        // Like expandCard, passing the text card sets textPanelShown.
        if (card === binding.layoutAwmText.root) {
            textPanelShown = true
        }

        // The slide-down runs only for a visible card; without fillAfter, hiding the card right
        // after leaves it at its resting layout position.
        if (card.visibility == View.VISIBLE) {
            // 收回到下方
            val slideDown: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
            )
            slideDown.setDuration(280)
            slideDown.setAnimationListener(null)
            card.startAnimation(slideDown)
        }
        card.visibility = View.INVISIBLE

        // 恢复预览区到默认位置
        val lp = previewView.layoutParams as ConstraintLayout.LayoutParams
        // Puts the preview back above the paint button with its cached size.
        lp.bottomToTop = binding.tvAwmPaint.id
        lp.width = originalWidth
        lp.height = originalHeight
        previewView.layoutParams = lp

        val animation: Animation
        // Reuses the sizes from the last expandCard, so a collapse without an earlier expand works
        // with zeros. Continuing the example, it scales from 675/1080 = 0.625 back to 1, so the
        // preview looks shrunken at first and grows to its full size.
        if (originalHeight > scaledHeight) {
            val scaleRatio = scaledWidth.toFloat() / originalWidth
            animation = ScaleAnimation(
                scaleRatio, 1.0f,
                scaledHeight.toFloat() / originalHeight, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.setDuration(250)
            animation.setFillAfter(true)
            if (card === binding.layoutAwmText.root) {
                animation.setAnimationListener(CollapseScaleListener(this))
            }
        } else {
            val centerOffset = (binding.root.height - binding.titleBar.root.height - binding.tvAwmOverlay.height - ViewSnapshot.dp(
                75f
            )) / 2
            // Same distance as in expandCard, with the sign flipped so the move is undone.
            val distRel = (availableHeight / 2 - centerOffset).toFloat() / originalHeight

            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, distRel,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.setDuration(250)
            animation.setFillAfter(true)
            if (card === binding.layoutAwmText.root) {
                animation.setAnimationListener(CollapseTranslateListener(this))
            }
        }
        previewView.startAnimation(animation)
        binding.watermarkEditor.startAnimation(animation)
    }

    fun showTextEditor() {
        // Closes the input bar and the keyboard before showing the styling card.
        binding.layoutAwmInput.visibility = View.GONE
        ViewSnapshot.hideKeyboard(binding.edtAwmText)
        // The text card is only expanded when hidden, so its animations do not replay on every
        // confirm.
        if (binding.layoutAwmText.root.visibility != View.VISIBLE) {
            expandCard(binding.layoutAwmText.root)
        }
    }

    /** 把文字控件的当前内容和样式同步回选中的文字水印 */
    fun syncTextItem() {
        // Finds the selected watermark, then refreshes it from the editor's text view.
        val overlay = binding.watermarkEditor
        var selected: WatermarkItem? = null
        val list = overlay.watermarks
        // Walks from the end of the list, so if several items are selected, the one nearest the
        // end wins.
        val iter = list.listIterator(list.size)
        while (iter.hasPrevious()) {
            val item = iter.previous()
            // A null entry in the list throws here.
            if (item!!.selected) {
                selected = item
                break
            }
        }
        val item = selected
        // Only a selected item of type 3 is updated; with no selection or another type, nothing
        // changes.
        if (item != null && item.type == 3) {
            val textView = overlay.textView
            // The text view's current look becomes the item's new image.
            val bitmap = textView.toBitmap()
            val bounds = item.bounds
            val bitmapWidth = bitmap.width.toFloat()
            // Stretches the item's bounds by new bitmap size over old bounds size, so its
            // on-screen box matches the new image; for example, a 200-wide box and a 300-wide
            // bitmap give a width factor of 1.5.
            ViewSnapshot.scaleRect(
                bounds,
                bitmapWidth / bounds.width(),
                bitmap.height / bounds.height()
            )
            // The old bitmap is recycled just before it is replaced, so nothing else may still
            // draw it.
            item.bitmap.recycle()
            item.bitmap = bitmap
            // Text items must carry a non-null textStyle, or this throws; it is filled from the
            // text view so the stored style matches the image.
            val cfg = item.textStyle!!
            cfg.text = textView.text
            cfg.textColor = textView.currentTextColor
            cfg.textSize = textView.scaledTextSize
            cfg.strokeWidth = textView.strokeWidth
            cfg.strokeColor = textView.strokeColor
            cfg.shadowColor = textView.shadowColor
            cfg.backgroundColor = textView._backgroundColor
            cfg.letterSpacing = textView.letterSpacing
            cfg.lineSpacingExtra = textView.lineSpacingExtra
            // Redraws the overlay so the new bitmap and bounds show at once.
            overlay.overlayView.invalidate()
        }
    }

    /**
     * Each ResultView callback forwards to BindingAdapters with this activity.
     */
    override fun showData(baseResponse: BaseResponse<*>) = BindingAdapters.showData(this, baseResponse)
    /**
     * The activity is its own context.
     */
    override fun getContext(): Context = this
    override fun hideLoading() = BindingAdapters.hideLoading(this)
    override fun showError(errorMsg: String) = BindingAdapters.showError(this, errorMsg)
    override fun showDialog(message: String, av: DialogActionListener?) = BindingAdapters.showDialog(this, message, av)
}

/**
 * Cancel or done of the paint card: done keeps the drawing as a watermark the size of the editor,
 * cancel drops it. Either way the card closes and the loading dialog (shown by done) goes away.
 */
suspend fun handleAction(activity: AbstractWatermarkActivity, v: View) {
    // The boolean is true only for the done button; presenter is passed through unchanged.
    activity.binding.watermarkEditor.commitGraffiti(v === activity.binding.layoutAwmPaint.ivPaintDone, activity.presenter)
    // Runs for cancel too, even though no loading dialog was shown for it.
    activity.hideLoading()
    // Collapsing uses the sizes cached when the paint card was expanded.
    activity.collapseCard(activity.binding.layoutAwmPaint.root)
}
