/*
 * Listens to a HideTransition's animation. At the start it marks the panel HIDING. At the end it
 * makes the overlay GONE, clears the panel if it is not already cleared, and marks it HIDDEN.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionListener extends AnimatorListenerAdapter {

    public final HideTransition owner;

    @Override
    public final void onAnimationEnd(Animator animator) {
        HideTransition outerClass = this.owner;
        // 8 is View.GONE.
        outerClass.overlay.setVisibility(8);
        if (!outerClass.panel.isCleared()) {
            outerClass.panel.clear();
        }
        outerClass.panel.setTransitionState(TransitionState.HIDDEN);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        HideTransition outerClass = this.owner;
        outerClass.panel.setTransitionState(TransitionState.HIDING);
    }

    public TransitionListener(HideTransition transition) {
        super();
        this.owner = transition;
    }
}
