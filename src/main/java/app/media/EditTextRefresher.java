/*
 * Init callback that holds its EditText only weakly and, once initialization completes, asks
 * EditTextUpdates to refresh it with the argument 1.
 */
package app.media;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EditTextRefresher extends InitCallback {
    public final WeakReference textRef;

    public EditTextRefresher(EditText editText) {
        this.textRef = new WeakReference(editText);
    }

    @Override
    public final void onInitialized() {
        // The weak reference may already be cleared, in which case null is passed on as is.
        EditTextUpdates.refresh((EditText) this.textRef.get(), 1);
    }
}
