package app.media;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects an activity with a generated base once its context is there: its component fills the
 * injected fields.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    public final ValueSupplier activity;

    public ActivityContextListener(ValueSupplier activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ((ActivityComponentImpl) activity.get()).inject();
    }
}
