/*
 * One listener class serves several preview screen buttons. The type given at construction picks
 * the action on each click.
 */
package app.media;

import android.view.View;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Clicks of the preview screen: 0 the toolbar back, 1 save, 2 play/pause, 3 back to the tool with
 * result 2.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;
    public final int type;

    public PreviewClickListener(MediaPreviewActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // handleExit(false) handles the toolbar back. Any type other than 0, 1 or 2
                // reaches the default case and calls handleExit(true).
                this.activity.handleExit(false);
                return;
            case 1:
                this.activity.trySave();
                return;
            case 2:
                // Toggles playback: a playing player pauses, otherwise it resumes.
                PlayerController player = this.activity.getMediaPlayService();
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
                return;
            default:
                this.activity.handleExit(true);
        }
    }
}
