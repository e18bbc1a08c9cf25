/*
 * Converts the thumbnail strip's horizontal scroll offset into a playback time. It reads the
 * player, the thumbnail image's width and the scroll view through static accessors on the
 * controller. It then records that time as the seek position, seeks the player to it and refreshes
 * the scroll time text.
 */
package app.media;

import android.ui.bundle.compat.ThumbPlayerControllerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Runs once the strip has been dragged: seeks the player to the position that the scroll offset
 * stands for.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final ThumbPlayerControllerView controller;

    public ProgressUpdateRunnable(ThumbPlayerControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SimpleExoPlayer player = ThumbPlayerControllerView.getPlayer(controller);
        int width = ThumbPlayerControllerView.getThumbnailImage(controller).getMinimumWidth();
        // A zero width would make the division below meaningless, and ExoPlayer reports a negative
        // duration while it is unknown, so either case skips the seek.
        if (player == null || width == 0 || player.getContentDuration() < 0) {
            return;
        }
        // The 1f forces float division, otherwise any offset below the width truncates to zero;
        // e.g. scrollX 150, width 600, duration 60000 ms gives 0.25 × 60000 = 15000 ms.
        long position = (long) (1f * ThumbPlayerControllerView.getProgressScroll(controller).getScrollX() / width * player.getContentDuration());
        ThumbPlayerControllerView.setSeekPosition(controller, position);
        player.seekTo(position);
        ThumbPlayerControllerView.callUpdateScrollTimeText(controller);
    }
}
