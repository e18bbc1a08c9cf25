/*
 * Animates a side-sheet child's start margin between startMargin and 0. On each animation frame it
 * interpolates with the animator's fraction, passes the result to setChildMarginStart with the
 * stored layout params, and requests a layout of the view so the new margin takes effect.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The margin is recomputed from the stored startMargin on every frame, not from the
        // current margin, so successive updates do not compound.
        this.behavior.a.setChildMarginStart(this.params, Interpolation.lerp(valueAnimator.getAnimatedFraction(), this.startMargin, 0));
        this.view.requestLayout();
    }
}
