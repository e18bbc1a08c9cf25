package app.media;

import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoCompressActivity;

/**
 * Clicks of the compress screen. Mode 0 pauses or resumes the player; mode 1 pauses it and writes
 * the video compressed to the selected tab's resolution (its tag, 1 to 3), then opens the preview; mode 2,
 * a tab, selects the clicked tab only.
 */
public final class VideoCompressClickListener implements View.OnClickListener {
    public final VideoCompressActivity activity;
    public final int mode;

    public VideoCompressClickListener(VideoCompressActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        VideoCompressActivity activity = this.activity;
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
        int level = 1;
        for (TextView tab : activity.tabViews) {
            if (tab.isSelected()) {
                level = (Integer) tab.getTag();
            }
        }
        String videoPath = BindingAdapters.toFile(activity.uri).getAbsolutePath();
        String outputPath = ToolCommandListener.outputPath(activity, activity.mediaInfo);
        String[] command = FfmpegCommands.compress(level, videoPath, outputPath);
        new ToolCommandListener(activity, activity.resultLauncher, command, outputPath).start(activity.getString(R.string.common_in_process));
    }
}
