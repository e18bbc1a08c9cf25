/*
 * Each invoke reads the activity's current store. ComponentActivity throws if it is asked before
 * the activity is attached to its Application.
 */
package app.media;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * The activity's view model store, for ViewModelLazy.
 */
public final class StoreProducer implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public StoreProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
