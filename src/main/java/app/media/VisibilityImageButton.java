/*
 * ImageButton that remembers the visibility last set through setVisibility. Changes made with
 * applyVisibility(n, false) change the visible state but not userVisibility, so
 * getUserSetVisibility still reports the earlier value.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {

    public int userVisibility;

    public VisibilityImageButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public final void applyVisibility(int n, boolean z) {
        super.setVisibility(n);
        if (z) {
            this.userVisibility = n;
        }
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        // Starts from the visibility the view has after the superclass constructor has applied the
        // attributes.
        this.userVisibility = this.getVisibility();
    }

    public final int getUserSetVisibility() {
        return this.userVisibility;
    }

    @Override
    public void setVisibility(int n) {
        this.applyVisibility(n, true);
    }
}
