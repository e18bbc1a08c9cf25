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
        Intrinsics.checkParameterNotNull(seekBar, "seekBar");
        MediaPreviewBinding binding = this.activity.binding;
        if (binding != null) {
            String formatHours = TimeFormatter.formatHours(progress);
            binding.progressText.setText(formatHours);
            return;
        }
        // A null binding means the activity's views are not set up yet; this throws.
        Intrinsics.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterNotNull(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterNotNull(seekBar, "seekBar");
        this.activity.getMediaPlayService().seekTo(seekBar.getProgress(), true);
    }
}
