package app.media;

import android.app.Activity;

/**
 * Holds the component of one activity, made with the holder, and its saved state holder.
 */
public final class ComponentManagerHolder {
    public final Activity activity;
    public final ActivityComponentImpl component;
    public final SavedStateHolder stateHolder = new SavedStateHolder();

    public ComponentManagerHolder(Activity activity) {
        this.activity = activity;
        this.component = new ActivityComponentImpl(activity);
    }

    public final Object getComponent() {
        return component;
    }

    public final SavedStateHolder getStateHolder() {
        return stateHolder;
    }

    public final SavedStateHolder getSavedStateHolder() {
        return stateHolder;
    }
}
