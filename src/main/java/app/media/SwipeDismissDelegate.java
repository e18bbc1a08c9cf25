/*
 * Declares, without implementing, the direction-dependent pieces that swipe-to-dismiss handling in
 * a CoordinatorLayout needs. These are the swipe direction, view offset, parent width, drag
 * fraction, snap threshold, distance limits and settle duration, plus fling and dismiss checks and
 * reads and writes of a child's margins. Subclasses supply all of it.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissDelegate {
    public abstract int getSwipeDirection();
    public abstract boolean shouldDismiss(View view, float f);
    public abstract boolean isSwipeOutside(float f, float f2);
    public abstract int getViewOffset(View view);
    public abstract int getParentWidth(CoordinatorLayout coordinatorLayout);
    public abstract float getDragFraction(int i);
    public abstract int getSnapThreshold();
    public abstract int getChildMarginStart(ViewGroup.MarginLayoutParams layoutParams);
    public abstract int getChildMarginEnd(ViewGroup.MarginLayoutParams layoutParams);
    public abstract void setChildMarginStart(ViewGroup.MarginLayoutParams layoutParams, int i);
    public abstract int getMinDistance();
    public abstract int getMaxDistance();
    /**
     * Sets two offsets on the given layout params in one call, whereas setChildMarginStart writes
     * only one.
     */
    public abstract void setChildOffsets(ViewGroup.MarginLayoutParams layoutParams, int i, int i2);
    public abstract boolean isDismissFling(float f);
    public abstract int getSettleDuration();
    public abstract boolean canDismiss(View view);
}
