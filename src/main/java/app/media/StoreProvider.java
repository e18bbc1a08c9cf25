/*
 * Supplies creation extras for an activity's view models. It returns the optional producer's
 * result when there is one, and otherwise the activity's default extras.
 */
package app.media;

import androidx.activity.ComponentActivity;

public final class StoreProvider extends LambdaBase implements Producer {
    public final Producer $extrasProducer;
    public final ComponentActivity $this_viewModels;

    @Override
    public final Object invoke() {
        Producer function0 = $extrasProducer;
        ViewModelExtras extras;
        // A missing producer and a producer that returns null both fall back to the defaults.
        if (function0 != null && (extras = (ViewModelExtras) function0.invoke()) != null) {
            return extras;
        }
        return $this_viewModels.getDefaultViewModelCreationExtras();
    }

    public StoreProvider(Producer function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.$this_viewModels = componentActivity;
    }
}
