/*
 * Seek bar listener for the watermark text shadow's alpha. setShadowLayer sets radius, offsets and
 * colour together, so the current radius and offsets are passed back unchanged. Only the colour's
 * top byte is replaced with the progress, and then the text item is synced.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Shadow alpha bar: keeps the shadow colour's RGB and uses the progress as its alpha; radius and offsets stay.
 */
public final class TextShadowAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextShadowAlphaListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // For example, shadow 0xFF000000 at progress 51 becomes 0x33000000.
        textView.setShadowLayer(textView.getShadowRadius(), textView.getShadowDx(), textView.getShadowDy(), (textView.getShadowColor() & 0xFFFFFF) | (progress << 24));
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
