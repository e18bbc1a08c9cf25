/*
 * Animator listener for a ThumbPlayerControllerView's progress animation. Start selects the play
 * button and end clears it. Only an end without a cancel scrolls the strip to estimateWidth and
 * refreshes the time label.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.ui.bundle.compat.ThumbPlayerControllerView;

/**
 * The play button shows playing while the progress animation runs; a run that is not cancelled
 * leaves the strip at its end.
 */
public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final ThumbPlayerControllerView controller;
    public final int estimateWidth;
    /**
     * Android calls onAnimationCancel before onAnimationEnd when an animation is cancelled, so
     * this flag tells a cancel apart from a natural finish.
     */
    public boolean cancelled;

    public ProgressAnimatorListener(ThumbPlayerControllerView controller, int estimateWidth) {
        this.controller = controller;
        this.estimateWidth = estimateWidth;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ThumbPlayerControllerView.getPlayButton(controller).setSelected(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ThumbPlayerControllerView.getPlayButton(controller).setSelected(false);
        if (!cancelled) {
            // estimateWidth is the scroll offset for the end of the strip, so a finished run rests
            // exactly there.
            ThumbPlayerControllerView.getProgressScroll(controller).scrollTo(estimateWidth, 0);
            ThumbPlayerControllerView.callUpdateTimeLabel(controller);
        }
    }
}
