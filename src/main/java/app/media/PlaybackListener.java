/*
 * Callbacks kept in a PlayerController's listener field. PlayerStateListener calls onPrepared on
 * the first ready state, onPlay, then onPause or onStop, onVideoSizeChanged and onError.
 */
package app.media;

import androidx.media3.common.VideoSize;

/**
 * Callbacks of {@link PlayerController}, delivered on the main thread.
 */
public interface PlaybackListener {

    void onVideoSizeChanged(VideoSize videoSize);

    void onProgress(PlayerController mediaPlayService);

    void onPlay(PlayerController mediaPlayService);

    void onPause(PlayerController mediaPlayService);

    void onStop(PlayerController mediaPlayService);

    void onPrepared(PlayerController mediaPlayService);

    void onError(PlayerController mediaPlayService, String error);
}
