/*
 * Adds window inset amounts to a padding state according to three flags, then writes the result as
 * the view's padding. It then passes the view, the insets and that same mutated state to an
 * optional delegate, whose returned insets replace its own.
 */
package app.media;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

/*
 * Listener that applies window insets padding to a view.
 */
public final class InsetsPaddingListener implements WindowInsetsListener {
    public final boolean applyTop;
    public final boolean applyLeft;
    public final boolean applyRight;
    public final WindowInsetsListener delegate;

    public InsetsPaddingListener(boolean applyTop, boolean applyLeft, boolean applyRight, WindowInsetsListener delegate) {
        this.applyTop = applyTop;
        this.applyLeft = applyLeft;
        this.applyRight = applyRight;
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets, PaddingState paddingState) {
        boolean applyTop = this.applyTop;
        if (applyTop) {
            // The top flag feeds b() into the bottom padding. The state is added to, not reset, so
            // every call adds on top of what it already holds.
            paddingState.bottom += windowInsets.b();
        }

        // In right-to-left layout the sides swap: with the left flag set and c() of 10, the right
        // padding gains 10 instead of the left.
        boolean applyLeftRight = ViewDirectionUtil.isRtl(view);
        if (applyLeft) {
            if (applyLeftRight) {
                paddingState.right += windowInsets.c();
            } else {
                paddingState.left += windowInsets.c();
            }
        }

        if (applyRight) {
            if (applyLeftRight) {
                paddingState.left += windowInsets.d();
            } else {
                paddingState.right += windowInsets.d();
            }
        }
        ViewCompatUtil.setPadding(view, paddingState.left, paddingState.top, paddingState.right, paddingState.bottom);
        WindowInsetsListener delegate = this.delegate;
        if (delegate != null) {
            windowInsets = delegate.onApplyInsets(view, windowInsets, paddingState);
        }
        return windowInsets;
    }
}
