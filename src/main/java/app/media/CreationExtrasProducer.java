/*
 * Supplies CreationExtras on demand. A producer given by the caller comes first, and the
 * activity's default extras are used when there is no producer or it yields null.
 */
package app.media;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

/**
 * The creation extras for ViewModelLazy: those of extrasProducer when given, else the activity's.
 */
public final class CreationExtrasProducer implements Function0<CreationExtras> {
    public final Function0<CreationExtras> extrasProducer;
    public final ComponentActivity activity;

    public CreationExtrasProducer(Function0<CreationExtras> extrasProducer, ComponentActivity activity) {
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        // A null producer and a null result both fall through to the activity's defaults.
        if (extrasProducer != null) {
            CreationExtras extras = extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
