package app.media;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of the activity that owns a component, from its onCreate to its
 * onDestroy.
 */
public final class SavedStateHolder {
    public CreationExtras extras;

    /** True while no extras are held. */
    public final boolean needsExtras() {
        return extras == null;
    }

    public final boolean isInvalid() {
        return extras == null;
    }
}
