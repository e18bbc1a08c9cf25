/*
 * Subclass of LinearLayout.LayoutParams that adds nothing of its own. Each constructor passes its
 * arguments straight to the matching superclass constructor: XML attributes, width and height with
 * an optional weight, or existing params to copy.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutParams extends LinearLayout.LayoutParams {

    public LinearLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutParams(int w, int h) {
        super(w, h);
    }

    public LinearLayoutParams(int w, int h, float weight) {
        super(w, h, weight);
    }

    public LinearLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public LinearLayoutParams(ViewGroup.MarginLayoutParams params) {
        super((ViewGroup.MarginLayoutParams)params);
    }
}
