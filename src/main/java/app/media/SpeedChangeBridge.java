package app.media;

import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Listener of the speed screen's SpeedSeekBar: the bar reaches the screen through it to show the
 * speed of its position and set the player's rate.
 */
public final class SpeedChangeBridge {
    public final VideoSpeedActivity activity;

    public SpeedChangeBridge(VideoSpeedActivity activity) {
        this.activity = activity;
    }
}
