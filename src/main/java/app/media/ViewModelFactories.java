/*
 * Wraps a screen's default factory so that every view model request goes first to
 * VipViewModelFactory.INSTANCE. The request falls back to the wrapped factory only when that call
 * throws IllegalArgumentException, which is taken to mean the app factory does not know the class.
 * Activities and fragments get the same wrapper.
 */
package app.media;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The view model factory of an injectable activity or fragment: the app's view models come from
 * VipViewModelFactory, any other from the screen's own factory.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory forActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return appModelsFirst(delegate);
    }

    public static ViewModelProvider.Factory forFragment(Fragment fragment, ViewModelProvider.Factory delegate) {
        return appModelsFirst(delegate);
    }

    private static ViewModelProvider.Factory appModelsFirst(ViewModelProvider.Factory delegate) {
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
                    // The app factory is called without the creation extras, which reach only the
                    // delegate.
                    return VipViewModelFactory.INSTANCE.create(modelClass);
                } catch (IllegalArgumentException e) {
                    return delegate.create(modelClass, extras);
                }
            }
        };
    }
}
