/*
 * Supplies one shared ViewModelProvider.Factory to ViewModelLazy for the extract screens. The
 * factory builds ResourceExtractViewModel or TextExtractViewModel, and gives each a service
 * interface made by ApiClient.create.
 */
package app.media;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import main.app.core.api.ApiClient;
import vip.qnjx.v.viewmodel.ResourceExtractViewModel;
import vip.qnjx.v.viewmodel.TextExtractViewModel;

/**
 * The view model factory of the extract screens, for ViewModelLazy: makes their view models with
 * their server APIs, as the injected view model factory did.
 */
public final class FactoryProvider implements Function0<ViewModelProvider.Factory> {
    public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            ViewModel model;
            // Classes are matched exactly, so a subclass or any other view model class falls
            // through to the exception.
            if (modelClass == ResourceExtractViewModel.class) {
                model = new ResourceExtractViewModel(ApiClient.create(ExtractApi.class));
            } else if (modelClass == TextExtractViewModel.class) {
                model = new TextExtractViewModel(ApiClient.create(TextExtractApi.class));
            } else {
                throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
            }
            // cast only checks the type, and after the exact match above it cannot fail.
            return modelClass.cast(model);
        }
    };

    public final ComponentActivity activity;

    public FactoryProvider(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Returns the same static factory whatever activity this object was built with.
        return FACTORY;
    }
}
