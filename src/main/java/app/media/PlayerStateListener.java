package app.media;

import android.os.Message;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

/**
 * Turns the player's events into {@link PlaybackListener} calls of its controller. The first
 * ready state marks the controller prepared; playing starts the progress messages, pausing or
 * ending drops them.
 */
public final class PlayerStateListener implements Player.Listener {
    public final PlayerController controller;

    public PlayerStateListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        PlayerController controller = this.controller;
        // 3 = ready; only the first ready state of a source counts as prepared.
        if (playbackState == Player.STATE_READY && !controller.getPrepared()) {
            controller.setPrepared(true);
            PlaybackListener listener = controller.listener;
            if (listener != null) {
                listener.onPrepared(controller);
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        PlayerController controller = this.controller;
        controller.getHandler().removeMessages(1);
        PlaybackListener listener = controller.listener;
        if (isPlaying) {
            controller.getHandler().sendMessage(Message.obtain(controller.getHandler(), 1));
            if (listener != null) {
                listener.onPlay(controller);
            }
        } else if (listener != null) {
            // 4 = ended: the item played to its end, otherwise it was paused.
            if (controller.player.getPlaybackState() == Player.STATE_ENDED) {
                listener.onStop(controller);
            } else {
                listener.onPause(controller);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlaybackListener listener = controller.listener;
        if (listener != null) {
            listener.onVideoSizeChanged(videoSize);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        PlaybackListener listener = controller.listener;
        if (listener != null) {
            listener.onError(controller, error.getMessage());
        }
    }
}
