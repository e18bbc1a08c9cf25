/*
 * Animator listener that acts only on the end event by calling target.c(); start, cancel and
 * repeat use AnimatorListenerAdapter's empty defaults.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.media.nr;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final nr target;

    public AnimationEndListener(nr target, int i) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        target.c();
    }
}
