/*
 * Listens for touch exploration being turned on or off and routes each change by the kind of its
 * MultiCallbackHandler owner. Kind 19 makes the TouchFocusView target focusable in touch mode
 * exactly while exploration is on. Any other kind treats the target as a PlaybackController: for a
 * non-editable TYPE_NULL field, it hides the end icon from accessibility while exploration is on
 * and exposes it while exploration is off. equals and hashCode delegate to the owner, so two
 * listeners wrapping the same owner compare equal in collections.
 */
package app.media;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchExplorationCallback owner;

    public TouchExplorationListener(TouchExplorationCallback callback) {
        owner = callback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener other = (TouchExplorationListener) obj;
        // Identity of the wrapped owner decides equality, so a freshly built listener matches one
        // that is already registered.
        return owner.equals(other.owner);
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The owner is cast unconditionally; an owner that is not a MultiCallbackHandler throws
        // ClassCastException.
        MultiCallbackHandler handler = (MultiCallbackHandler) owner;
        switch (handler.kind) {
            case 19:
                View view = (TouchFocusView) handler.target;
                int defStyleRes = TouchFocusView.DEF_STYLE_RES;
                view.setFocusableInTouchMode(enabled);
                return;
            default:
                PlaybackController exposedDropdownMenuDelegate = (PlaybackController) handler.target;
                TextView textView = exposedDropdownMenuDelegate.autoCompleteTextView;
                // With no AutoCompleteTextView attached, or an editable field, accessibility
                // importance is left as it is.
                if (textView != null
                        && (textView.getInputType() == InputType.TYPE_NULL)) {
                    int importantForAccessibility =
                            enabled
                                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                    : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    ViewAccessibility.setImportantForAccessibility(exposedDropdownMenuDelegate.endIconView, importantForAccessibility);
                    return;
                }
                return;
        }
    }
}
