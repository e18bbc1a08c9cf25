package app.media;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The view model factory of an injectable activity: the app's view models come from
 * VipViewModelFactory, any other from the activity's own factory.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory forActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    return VipViewModelFactory.INSTANCE.create(modelClass);
                } catch (IllegalArgumentException e) {
                    return delegate.create(modelClass);
                }
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                try {
                    return VipViewModelFactory.INSTANCE.create(modelClass);
                } catch (IllegalArgumentException e) {
                    return delegate.create(modelClass, extras);
                }
            }
        };
    }
}
