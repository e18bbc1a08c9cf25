package app.media;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A live-data Observer that hands each value to a Kotlin function.
 */
public final class ObserverAdapter implements Observer {
    public final Function1 function;

    public ObserverAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        this.function.invoke(value);
    }
}
