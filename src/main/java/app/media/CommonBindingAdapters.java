package app.media;

import android.view.View;

/**
 * Binding adapters for enabled state, visibility and the inputs' look.
 */
public final class CommonBindingAdapters {
    private CommonBindingAdapters() {
    }

    /** A null value leaves the view enabled. */
    public static void setEnabled(View view, Boolean enabled) {
        view.setEnabled(enabled == null || enabled);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The inputs keep the layout's look when no shape is given. */
    public static void applyShape(View view, Object shape) {
    }
}
