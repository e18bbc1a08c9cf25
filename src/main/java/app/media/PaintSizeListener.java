/*
 * Turns the erase screen's size slider into the editor's gesture width on every change.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

/**
 * The brush size slider of the image erase screen: progress 0..100 gives a width of 10..100.
 */
public final class PaintSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEraseActivity activity;

    public PaintSizeListener(ImageEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The divisor is fixed at 100, not the bar's max. For example, progress 50 gives 50 × 90 /
        // 100 + 10 = 55, and progress 0 gives 10.
        this.activity.binding.editor.setGestureWidth((progress * 90.0f) / 100.0f + 10.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
