/*
 * Layout params that extend LinearLayoutParams with a full-span flag, a column span and start
 * column, and first, last and divider markers.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends LinearLayoutParams {

    public boolean fullSpan;

    public boolean isLast = false;

    public boolean isFirst = false;

    public boolean isDivider = false;

    public int columnSpan;

    public int startColumn;

    public GridLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public GridLayoutParams(ViewGroup.LayoutParams other) {
        super(other);
    }

    public GridLayoutParams(GridLayoutParams source) {
        // The copy constructor passes source to the ViewGroup.LayoutParams base constructor and
        // carries over only fullSpan. The other fields keep their defaults.
        super((ViewGroup.LayoutParams) source);
        fullSpan = source.fullSpan;
    }

    public GridLayoutParams(int width, int height, boolean fullSpan) {
        super(width, height);
        this.fullSpan = fullSpan;
    }

    public GridLayoutParams(int width, int height) {
        super(width, height);
        this.fullSpan = false;
    }


}
