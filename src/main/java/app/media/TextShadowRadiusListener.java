/*
 * Seek bar listener for the watermark text shadow's blur radius. It rebuilds the shadow layer with
 * the progress as the radius and the current offsets and colour, then syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Shadow radius bar: the progress is the blur radius; offsets and colour stay.
 */
public final class TextShadowRadiusListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextShadowRadiusListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // For example, progress 10 gives a 10 px blur; progress 0 gives a radius of 0.
        textView.setShadowLayer((float) progress, textView.getShadowDx(), textView.getShadowDy(), textView.getShadowColor());
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
