package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Custom brush colour: the picked colour goes to the graffiti brush and its frame onto the custom button.
 */
public final class WatermarkColorDialogListener implements DialogHolder.Listener {
    public final AbstractWatermarkActivity activity;

    public WatermarkColorDialogListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        this.activity.selectPaintColor(this.activity.getBinding().layoutAwmPaint.ivPaintColorCustom, color);
    }
}
