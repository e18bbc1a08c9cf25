/*
 * Keeps a view's left and right margins equal to fixed base values plus the current system window
 * insets, writing into the MarginLayoutParams held as target.
 */
package app.media;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

public final class InsetsMarginListener implements OnApplyWindowInsetsListener, EventCallback {
    public final Object target;
    public final int leftInset;
    public final int rightInset;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Object obj = this.target;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) obj;
        int unused = ViewConstants.DEFAULT_VALUE;

        // Margins are recomputed from the stored bases each time, so repeated inset dispatches do
        // not add up; with leftInset 16 and a system left inset of 24, the left margin is 40 on
        // every pass.
        marginLayoutParams.leftMargin = this.leftInset + windowInsetsCompat.getSystemWindowInsetLeft();
        marginLayoutParams.rightMargin = this.rightInset + windowInsetsCompat.getSystemWindowInsetRight();
        // Returning the insets unchanged leaves them unconsumed for other handlers.
        return windowInsetsCompat;
    }

    @Override
    public final void onEvent(Object obj) {
        ((Event) obj).getClass();
    }

    public InsetsMarginListener(int i, int i2, Object obj) {
        this.target = obj;
        this.leftInset = i;
        this.rightInset = i2;
    }
}
