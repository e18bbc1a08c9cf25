/*
 * Drives the play screen's SeekBar: every progress change rewrites the progress label via
 * TimeFormatter.formatHours, and the player seeks only when a drag ends, to the bar's final value.
 * Seeking once at the end, not on each step, keeps the player from seeking repeatedly during a
 * drag. When mediaType is "live", both paths return early.
 */
package app.media;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.MediaPlayActivity;

/**
 * SeekBar of the play screen: shows the dragged position and seeks when the drag ends. Live
 * streams have no position, so the bar does nothing for them.
 */
public final class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final String mediaType;
    public final MediaPlayActivity activity;

    public MediaSeekListener(String mediaType, MediaPlayActivity activity) {
        this.mediaType = mediaType;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        if (Intrinsics.areEqual(this.mediaType, "live")) {
            return;
        }
        // A null binding raises Kotlin's uninitialized-property error rather than a plain null
        // pointer.
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // fromUser is not checked, so changes made by code update the label too, not only the
        // user's drags.
        binding.progressText.setText(TimeFormatter.formatHours(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        if (!Intrinsics.areEqual(this.mediaType, "live")) {
            this.activity.getMediaPlayService().seekTo(seekBar.getProgress(), true);
        }
    }
}
