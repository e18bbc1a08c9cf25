/*
 * Seek bar listener for the watermark text shadow's offset. It rebuilds the shadow layer with the
 * current radius and colour and the progress as both offsets, then syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Shadow offset bar: the progress is both the x and y offset; radius and colour stay.
 */
public final class TextShadowDxListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextShadowDxListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // Both axes take the same value, so progress 6 moves the shadow 6 px right and 6 px down;
        // a diagonal offset is the only kind this bar can set.
        textView.setShadowLayer(textView.getShadowRadius(), (float) progress, (float) progress, textView.getShadowColor());
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
