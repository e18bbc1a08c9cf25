/*
 * Horizontal-axis helper for a CarouselLayoutManager. It answers the generic start/end, space and
 * padding queries from the manager's width, height and padding. It lays each child out between the
 * given horizontal edges and shifts children sideways by a computed offset.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselHorizontalHelper extends CarouselAxisHelper {
    public final CarouselLayoutManager layoutManager;

    public CarouselHorizontalHelper(int orientation, CarouselLayoutManager layoutManager) {
        super(orientation, null);
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getStartBound() {
        // When r() returns true the start bound is 0 and the end bound is the full width;
        // otherwise the two are swapped.
        return layoutManager.r() ? 0 : getTotalSpace();
    }

    @Override
    public final int getEndBound() {
        return layoutManager.r() ? getTotalSpace() : 0;
    }

    @Override
    public final int getStartPadding() {
        return 0;
    }

    @Override
    public final int getTotalSpace() {
        return layoutManager.getWidth();
    }

    @Override
    public final int getCrossAxisSpace() {
        // The usable cross-axis extent runs from the top padding down to height minus bottom
        // padding, which layoutChild uses as the child's top and bottom.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getCrossAxisPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public final float getItemMargins(RecyclerLayoutParams layoutParams) {
        return layoutParams.rightMargin + layoutParams.leftMargin;
    }

    @Override
    public final void layoutChild(View child, int childStart, int childEnd) {
        layoutManager.layoutDecoratedWithMargins(child, childStart, getCrossAxisPadding(), childEnd,
                getCrossAxisSpace());
    }

    @Override
    public final void offsetChild(float spaceRemaining, float cumulativeChildOffset, Rect childBounds,
                            View child) {
        // Moves the child so its left edge lands at cumulativeChildOffset - spaceRemaining; for
        // example, left 40, spaceRemaining 10 and offset 100 give a shift of 50 and a new left of
        // 90.
        int offset = (int) (cumulativeChildOffset - (spaceRemaining + childBounds.left));
        child.offsetLeftAndRight(offset);
    }
}
