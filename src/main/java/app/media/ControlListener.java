/*
 * Connects a ThumbPlayerControllerView to its SimpleExoPlayer in both directions: clicks on the
 * controller's buttons change the player, and player events refresh the controller. The listener
 * holds nothing but the controller. Each click fetches the current player, so a click does nothing
 * while no player is attached.
 */
package app.media;

import android.ui.bundle.compat.ThumbPlayerControllerView;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The controller's play and repeat buttons, and the player's state changes that move its strip.
 */
public final class ControlListener implements Player.Listener, View.OnClickListener {
    public final ThumbPlayerControllerView controller;

    public ControlListener(ThumbPlayerControllerView controller, Object unused) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        SimpleExoPlayer player = ThumbPlayerControllerView.getPlayer(controller);
        if (player == null) {
            return;
        }
        // Any clicked view other than the play button is handled as the repeat toggle.
        if (view == ThumbPlayerControllerView.getPlayButton(controller)) {
            // Play from the start again once the end is reached.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        } else {
            // repeat is true when repeat was off, so each tap flips between off and repeating one
            // item. The view's selected state follows the new mode, so off becomes ONE with the
            // view selected.
            boolean repeat = player.getRepeatMode() == Player.REPEAT_MODE_OFF;
            player.setRepeatMode(repeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            view.setSelected(repeat);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // A state change can alter both the play/pause look and the time label, so both are
        // refreshed.
        controller.syncPlaybackState();
        ThumbPlayerControllerView.callUpdateTimeLabel(controller);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        controller.syncPlaybackState();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        ThumbPlayerControllerView.callUpdateTimeLabel(controller);
    }
}
