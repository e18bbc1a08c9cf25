package app.media;

import android.view.View;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoReverseActivity;

/**
 * Buttons of the reverse screen. Mode 0 pauses or resumes the player; mode 1 pauses it and has VideoTask write
 * the video with the chosen options reversed, then opens the preview. With no option that changes
 * the video it only says so.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final VideoReverseActivity activity;
    public final int mode;

    public PlaybackClickListener(VideoReverseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        VideoReverseActivity activity = this.activity;
        PlayerController player = activity.getMediaPlayService();
        if (this.mode == 0) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
            return;
        }
        player.pause();
        ActivityVideoReverseBinding binding = activity.binding;
        if (FfmpegCommands.reverse("", "", binding.playButton.isSelected(), binding.muteButton.isSelected(), binding.speedButton.isSelected()) == null) {
            BindingAdapters.showToast(activity, activity.getString(R.string.vr_video_no_change));
            return;
        }
        ToolCommandListener.runTask(activity, 28);
    }
}
