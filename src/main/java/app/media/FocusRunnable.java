/*
 * Runs one of four actions on a SearchLayout, chosen by an index fixed at construction. Action 0
 * shows the layout, 1 focuses the input and opens the soft keyboard, 2 clears focus and closes the
 * keyboard, and any other value hides the layout. Keyboard changes go through the view's
 * InsetsController when useInsetsController is set and a controller is found. Otherwise they go
 * through InputMethodManager.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusRunnable implements Runnable {

    public final int action;
    public final SearchLayout target;

    @Override
    public final void run() {
        int action = this.action;
        SearchLayout owner = this.target;
        switch (action) {
            case 0:
                owner.show();
                return;
            case 1: {
                View input = owner.inputView;
                if (input.requestFocus()) {
                    // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, sent only when the focus request
                    // succeeded.
                    input.sendAccessibilityEvent(8);
                }
                if (owner.useInsetsController) {
                    // When a controller exists, the return after show() skips the
                    // InputMethodManager path. Without one, the code falls through to it.
                    InsetsController controller = ViewPropertyCache.getInsetsController(input);
                    if (controller != null) {
                        controller.impl.show();
                        return;
                    }
                }
                Context context = input.getContext();
                Object token = ContextHelper.token;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ServiceLookup.getSystemService(context, InputMethodManager.class).showSoftInput(input, 1);
                return;
            }
            case 2: {
                View input = owner.inputView;
                input.clearFocus();
                // Focus moves to restoreFocusView, when set, only after the input has given up its
                // focus.
                View nextFocus = owner.restoreFocusView;
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                }
                if (owner.useInsetsController) {
                    InsetsController controller = ViewPropertyCache.getInsetsController(input);
                    if (controller != null) {
                        controller.impl.hide();
                        return;
                    }
                }
                Context context = input.getContext();
                Object token = ContextHelper.token;
                InputMethodManager imm = ServiceLookup.getSystemService(context, InputMethodManager.class);
                // The hide request is skipped when no InputMethodManager is returned.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                return;
            }
            default:
                owner.hide();
                return;
        }
    }

    public FocusRunnable(SearchLayout target, int index) {
        this.action = index;
        this.target = target;
    }
}
