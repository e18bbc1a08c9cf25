/*
 * Update listener for a ThumbPlayerControllerView's progress animation. On each animator frame it
 * reads the player's position and scrolls the strip to the same fraction of estimateWidth, then
 * refreshes the time label.
 */
package app.media;

import android.animation.ValueAnimator;
import android.ui.bundle.compat.ThumbPlayerControllerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Each frame of the progress animation scrolls the strip to the player's position.
 */
public final class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThumbPlayerControllerView controller;
    public final int estimateWidth;

    public ProgressAnimatorUpdateListener(ThumbPlayerControllerView controller, int estimateWidth) {
        this.controller = controller;
        this.estimateWidth = estimateWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SimpleExoPlayer player = ThumbPlayerControllerView.getPlayer(controller);
        // Returns early with no player or no positive duration, which also prevents division by
        // zero.
        if (player == null || player.getContentDuration() <= 0) {
            return;
        }
        // The 1f makes this float division; long division would give 0 until the end. Position
        // 15000 of 60000 with a width of 800 gives 0.25 * 800 = 200.
        int scrollX = (int) (1f * player.getCurrentPosition() / player.getContentDuration() * estimateWidth);
        ThumbPlayerControllerView.getProgressScroll(controller).scrollTo(scrollX, 0);
        ThumbPlayerControllerView.callUpdateTimeLabel(controller);
    }
}
