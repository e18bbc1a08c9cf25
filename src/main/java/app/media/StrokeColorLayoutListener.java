package app.media;

import android.view.ViewTreeObserver;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * After the first layout of the text card, puts the stroke frame on the first stroke swatch and
 * gives the text that stroke colour.
 */
public final class StrokeColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AbstractWatermarkActivity activity;

    public StrokeColorLayoutListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        LayoutAwmTextBinding text = this.activity.getBinding().layoutAwmText;
        text.vWmtStrokeColor1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.alignOverlay(text.vWmtStrokeColor1, text.vWmtStrokeSelectedColor);
        // The tag must hold an Int colour.
        this.activity.getBinding().watermarkEditor.getTextView().setStrokeColor((Integer) text.vWmtStrokeColor1.getTag());
    }
}
