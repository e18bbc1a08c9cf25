package app.media;

import android.app.Activity;

/**
 * The component of one activity: the activity itself stands for it, with its saved state holder.
 */
public final class ComponentManagerHolder {
    public final Activity activity;
    public final SavedStateHolder stateHolder = new SavedStateHolder();

    public ComponentManagerHolder(Activity activity) {
        this.activity = activity;
    }

    public final Object getComponent() {
        return activity;
    }

    public final SavedStateHolder getStateHolder() {
        return stateHolder;
    }

    public final SavedStateHolder getSavedStateHolder() {
        return stateHolder;
    }
}
