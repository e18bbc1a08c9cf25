package app.media;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

/**
 * The lifecycle scope of an activity or fragment (same as ViewSnapshot's).
 */
public final class LifecycleScopes {

    private LifecycleScopes() {
    }

    public static LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner owner) {
        return ViewSnapshot.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScopeImpl lifecycleScope(LifecycleOwner owner) {
        return ViewSnapshot.getLifecycleScope(owner);
    }
}
