/*
 * Seek bar listener for the watermark text's background alpha. On each change it keeps the current
 * background's RGB, puts the progress in the top byte and then syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Text background alpha bar: keeps the background's RGB and uses the progress as its alpha.
 */
public final class TextBgAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextBgAlphaListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // For example, background 0xFF336699 at progress 128 becomes 0x80336699.
        textView.setBackgroundColor((textView._backgroundColor & 0xFFFFFF) | (progress << 24));
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
