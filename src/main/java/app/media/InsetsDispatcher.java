/*
 * Static helpers that pass window-inset calls straight to the given View, with no logic of their
 * own.
 */
package app.media;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsDispatcher {

    private InsetsDispatcher() {
    }

    public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
        return view.dispatchApplyWindowInsets(insets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }

    public static WindowInsets onApplyInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
