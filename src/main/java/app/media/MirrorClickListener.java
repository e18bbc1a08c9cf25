package app.media;

import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;

/**
 * Clicks of the mirror screen. Mode 0 pauses or resumes the player; mode 1 pauses it and has VideoTask write
 * the video mirrored in the selected tab's mode (its tag, 1 to 4), then opens the preview; mode 2,
 * a tab, selects the clicked tab only.
 */
public final class MirrorClickListener implements View.OnClickListener {
    public final VideoMirrorActivity activity;
    public final int mode;

    public MirrorClickListener(VideoMirrorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        VideoMirrorActivity activity = this.activity;
        PlayerController player = activity.getMediaPlayService();
        if (this.mode == 2) {
            for (TextView tab : activity.tabViews) {
                tab.setSelected(tab == view);
            }
            return;
        }
        if (this.mode == 0) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
            return;
        }
        player.pause();
        ToolCommandListener.runTask(activity, 26);
    }
}
