package app.media;

import android.view.ViewTreeObserver;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * After the first layout of the paint card, selects the first swatch: its frame is moved onto it and
 * its colour becomes the brush colour.
 */
public final class PaintColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AbstractWatermarkActivity activity;

    public PaintColorLayoutListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so this runs only once.
        this.activity.getBinding().layoutAwmPaint.vPaintColor1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.applyPaintColorFromTag(this.activity.getBinding().layoutAwmPaint.vPaintColor1);
    }
}
