package app.media;

import android.view.View;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Clicks of the speed screen. Mode 0, the play button, pauses or resumes the player; mode 1, the
 * confirm button, pauses it and has VideoTask write the video at the chosen speed, then opens the preview.
 */
public final class VideoSpeedClickListener implements View.OnClickListener {
    public final VideoSpeedActivity activity;
    public final int mode;

    public VideoSpeedClickListener(VideoSpeedActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        VideoSpeedActivity activity = this.activity;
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
        ToolCommandListener.runTask(activity, 4);
    }
}
