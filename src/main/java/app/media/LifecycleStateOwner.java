/*
 * Supplies a fragment-scoped lifecycle, saved-state registry and ViewModel store, and draws the
 * view model factory and creation extras from the fragment. The LifecycleRegistry and the
 * SavedStateRegistryController are created together on the first call to getLifecycle,
 * getSavedStateRegistry or getViewModelStore. That first call also runs the constructor's callback
 * once. The factory and extras lookups find the Application by unwrapping context wrappers.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

public final class LifecycleStateOwner implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner {
    public ViewModelFactory defaultFactory;
    public final Fragment fragment;
    public final ViewModelStore viewModelStore;
    /**
     * Run once, right after the saved-state controller is attached during first initialization.
     */
    public final Runnable runnable;
    public LifecycleRegistry lifecycleRegistry;
    public SavedStateRegistryController savedStateController;

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.savedStateRegistry;
    }

    public final void ensureInitialized() {
        // A null registry marks the uninitialized state. The callback runs only after
        // performAttach, so it always sees an attached controller.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            SavedStateRegistryController.Companion.getClass();
            this.savedStateController = SavedStateControllerFactory.create(this);
            this.savedStateController.performAttach();
            this.runnable.run();
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        Fragment fragment = this.fragment;
        ViewModelFactory factory = fragment.getDefaultViewModelProviderFactory();
        
        // A factory that differs from the fragment's own default is used directly and cached,
        // replacing any factory cached earlier.
        if (!factory.equals(fragment.mDefaultFactory)) {
            this.defaultFactory = factory;
            return factory;
        }
        
        // Otherwise a SavedStateViewModelFactory is built once and reused on later calls.
        if (this.defaultFactory == null) {
            Context applicationContext = fragment.requireContext().getApplicationContext();
            // Walks base contexts until it finds an Application; if a non-wrapper is reached
            // first, the Application argument becomes null.
            while (true) {
                if (!(applicationContext instanceof ContextWrapper)) {
                    applicationContext = null;
                    break;
                }
                if (applicationContext instanceof Application) {
                    break;
                }
                applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
            }
            this.defaultFactory = new SavedStateViewModelFactory((Application) applicationContext, fragment, fragment.mArguments);
        }
        return this.defaultFactory;
    }

    @Override
    public final MutableCreationExtras getDefaultViewModelCreationExtras() {
        Fragment fragment = this.fragment;
        Context applicationContext = fragment.requireContext().getApplicationContext();
        while (true) {
            if (!(applicationContext instanceof ContextWrapper)) {
                applicationContext = null;
                break;
            }
            if (applicationContext instanceof Application) {
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }

        MutableCreationExtras mutableCreationExtras = new MutableCreationExtras();
        if (applicationContext != null) {
            mutableCreationExtras.set(AndroidViewModelFactory.APPLICATION_KEY, applicationContext);
        }
        // The saved-state owner key points at the fragment while the store owner key points at
        // this object, so saved state and stored view models come from different owners.
        mutableCreationExtras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, fragment);
        mutableCreationExtras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Default arguments are added only when the fragment has any.
        Bundle arguments = fragment.mArguments;
        if (arguments != null) {
            mutableCreationExtras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, arguments);
        }
        
        return mutableCreationExtras;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    public final void addObserver(LifecycleObserver lifecycleObserver) {
        // Does not call ensureInitialized, so one of the getters must have run first; until then
        // lifecycleRegistry is null.
        this.lifecycleRegistry.addObserver(lifecycleObserver);
    }

    public LifecycleStateOwner(Fragment fragment, ViewModelStore viewModelStore, Runnable restoreCallback) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
        this.runnable = restoreCallback;
        this.lifecycleRegistry = null;
        this.savedStateController = null;
    }
}
