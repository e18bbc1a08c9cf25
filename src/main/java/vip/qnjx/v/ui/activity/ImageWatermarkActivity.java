/*
 * Adapts the watermark screen to a single image held as a bitmap. onCreate creates a
 * SourceImageView, registers an activity-result launcher, and replaces the layout's svAwm child
 * with that view. initViews loads on the IO dispatcher and listens for layout of the preview.
 * getPresenter reports the bitmap size, and onConfirm exports only when a bitmap exists.
 */
package vip.qnjx.v.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.media.ExportWatermarkedImageJob;
import app.media.Constants;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.media.SourceImageView;
import kotlinx.coroutines.Dispatchers;
import app.media.ViewSnapshot;
import app.media.BindingAdapters;
import app.media.StartForResultContract;
import androidx.activity.result.ActivityResultLauncher;
import app.media.MultiCallbackHandler;
import kotlin.Pair;
import app.media.ActivityAbstractWatermarkBinding;
import kotlin.jvm.internal.Intrinsics;
import app.media.LoadWatermarkJob;
import app.media.WatermarkLayoutListener;

import vip.qnjx.v.R;

public final class ImageWatermarkActivity extends AbstractWatermarkActivity {
    public SourceImageView mediaView;
    public Bitmap bitmap;
    public ActivityResultLauncher<android.content.Intent> pickImageLauncher;

    public static final Constants Companion = new Constants(null);

    @Override
    public final void onConfirm() {
        final Bitmap n = this.bitmap;
        // With no bitmap loaded, confirming does nothing.
        if (n != null) {

            BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), null, new ExportWatermarkedImageJob(this, n, null), 3);
        }
    }

    @Override
    public final Pair<Integer, Integer> getPresenter() {
        final Bitmap n = this.bitmap;
        // A missing bitmap reports 0 for each dimension.
        final int width = n != null ? n.getWidth() : 0;
        final Bitmap n1 = this.bitmap;
        final int bitmapHeight = n1 != null ? n1.getHeight() : 0;
        return new Pair<>(Integer.valueOf(width), Integer.valueOf(bitmapHeight));
    }

    @Override
    public final void initViews() {

        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), Dispatchers.getIO(), new LoadWatermarkJob(this, null), 2);
        this.getPreviewView().getViewTreeObserver().addOnGlobalLayoutListener(new WatermarkLayoutListener(this));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        (this.mediaView = new SourceImageView(this)).setId(View.generateViewId());
        super.onCreate(savedInstanceState);

        final StartForResultContract pickImageContract = new StartForResultContract();
        this.pickImageLauncher = this.registerForActivityResult(pickImageContract, new MultiCallbackHandler(this, 24));
        this.getBinding().contentLayout.removeView(this.getBinding().svAwm);
        final ActivityAbstractWatermarkBinding binding = this.getBinding();
        final SourceImageView mediaView2 = this.mediaView;
        if (mediaView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_mediaView");
            throw null;
        }
        // A 0 by 0 size means match-constraint in ConstraintLayout, so the four constraints below
        // set the view's bounds. A value of 0 for start and end refers to the parent. The view is
        // inserted at child index 2.
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.bottomMargin = ViewSnapshot.dp(29.0f);
        layoutParams.topToBottom = R.id.title_bar;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.bottomToTop = R.id.tv_awm_paint;
        binding.contentLayout.addView(mediaView2, 2, layoutParams);
    }

    @Override
    public final View getPreviewView() {
        View resultView = this.mediaView;
        if (resultView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_mediaView");
            throw null;
        }
        return resultView;
    }

    @Override
    public final String getMediaPath() {
        final String string = this.getString(R.string.iwm_title);
        Intrinsics.checkNotNullExpressionValue((Object)string, "getString(...)");
        return string;
    }


}
