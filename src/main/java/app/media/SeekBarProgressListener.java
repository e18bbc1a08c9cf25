/*
 * Seek bar listener for the media preview screen. Each progress change writes the position,
 * formatted by TimeFormatter.formatHours, into the activity's progress text. Releasing the thumb
 * seeks the activity's media play service to the bar's progress. Starting a drag only checks the
 * argument.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaPreviewActivity activity;

    public SeekBarProgressListener(MediaPreviewActivity mediaPreviewActivity) {
        this.activity = mediaPreviewActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        ActivityMediaPreviewBinding binding = this.activity.binding;
        // binding is a Kotlin lateinit property. A change that arrives before it is set throws
        // UninitializedPropertyAccessException instead of updating the text.
        if (binding != null) {
            String formatHours = TimeFormatter.formatHours(progress);
            binding.progressText.setText(formatHours);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Playback is sought only on release; the drag before it updates only the label.
        this.activity.getMediaPlayService().seekTo(seekBar.getProgress(), true);
    }
}
