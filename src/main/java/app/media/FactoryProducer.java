package app.media;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * The view model factory of the account and VIP screens, for ViewModelLazy.
 */
public final class FactoryProducer implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public FactoryProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return VipViewModelFactory.INSTANCE;
    }
}
