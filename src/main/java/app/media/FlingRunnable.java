/*
 * Runs one frame of a ScrollController's auto-scroll animation and re-posts itself on the view's
 * animation timeline until the controller stops. Each frame returns at once when isRunning is
 * false, resets scroller timing when restart is set, and stops when the scroller has run past
 * finishTime plus duration or continueScroll returns false. It then sends a single cancel touch
 * event if one is pending, and scrolls by an amount derived from elapsed time and the scroller's
 * progress.
 */
package app.media;

import androidx.core.view.ViewCompat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class FlingRunnable implements Runnable {
    public final ScrollController owner;

    @Override
    public final void run() {
        ScrollController owner = this.owner;

        if (!owner.isRunning) {
            return;
        }

        // Restart the scroller timing
        if (owner.restart) {
            owner.restart = false;
            long now = AnimationUtils.currentAnimationTimeMillis();
            owner.scroller.startTime = now;
            // A finishTime of -1 keeps the first stop test false until the scroller sets a
            // positive finish time.
            owner.scroller.finishTime = -1L;
            owner.scroller.lastTime = now;
            owner.scroller.progress = 0.5F;
        }

        // Stop once the scroller has finished or the owner can no longer scroll
        if (owner.scroller.finishTime > 0L && AnimationUtils.currentAnimationTimeMillis() > owner.scroller.finishTime + owner.scroller.duration || !owner.continueScroll()) {
            owner.isRunning = false;
            return;
        }

        View view = owner.view;
        if (owner.needsCancelTouch) {
            // Send a cancel touch event to the view
            owner.needsCancelTouch = false;
            long now = SystemClock.uptimeMillis();
            // Action 3 is MotionEvent.ACTION_CANCEL, so the view drops any touch gesture it was
            // tracking before scrolling begins.
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
            view.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }

        // lastTime is only set by the restart block or a previous frame; zero means timing was
        // never started.
        if (owner.scroller.lastTime == 0L) {
            throw new RuntimeException("Cannot compute scroll delta before calling start()");
        }

        long now = AnimationUtils.currentAnimationTimeMillis();
        float progress = owner.scroller.getValueAt(now);
        long deltaTime = now - owner.scroller.lastTime;
        owner.scroller.lastTime = now;
        // Scroll distance follows the (4p - 4p^2) curve
        float curve = progress * 4.0F + -4.0F * progress * progress;
        // For example, progress 0.5 gives curve 2 - 1 = 1, and 16 ms elapsed with scale 2 gives a
        // scrollDelta of 32; progress 0 or 1 gives curve 0, so no movement.
        int scrollDelta = (int)(deltaTime * curve * owner.scroller.scale);

        owner.scrollBy(scrollDelta);
        // Schedule next frame
        WeakHashMap viewPropertyCache = ViewPropertyCache.map;
        ViewCompat.postOnAnimation(view, this);
    }

    public FlingRunnable(ScrollController owner) {
        this.owner = owner;
    }
}
