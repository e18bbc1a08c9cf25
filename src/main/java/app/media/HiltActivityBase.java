/*
 * Activity base that builds one ComponentManagerHolder on demand and serves its component through
 * get(). It ties the holder's saved-state object to the activity's life: onCreate fills its extras
 * when the holder reports invalid, and onDestroy clears them. get() and onCreate share the same
 * lock, so whichever runs first creates the holder. The view-model factory wraps the default one
 * through ViewModelFactories.
 */
package app.media;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltActivityBase extends BaseActivity implements ValueSupplier {

    /**
     * Stays null unless onCreate ran with an application that is a ValueSupplier.
     */
    public SavedStateHolder savedStateHolder;

    /**
     * Volatile, so the unlocked first read in get() and onCreate sees either null or a fully built
     * holder.
     */
    public volatile ComponentManagerHolder componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    public HiltActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The listener is registered in the constructor, so it is in place before onCreate runs.
        this.addContextListener(new ActivityContextListener(this));
    }

    public HiltActivityBase(int n) {
        super(n);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.addContextListener(new ActivityContextListener(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking, so only one ComponentManagerHolder is ever built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManagerHolder(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is handled only when the application is a ValueSupplier. Otherwise
        // savedStateHolder stays null and onDestroy skips it.
        if (this.getApplication() instanceof ValueSupplier) {
            if (this.componentManager == null) {
                synchronized (this.componentManagerLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new ComponentManagerHolder(this);
                    }
                }
            }
            this.savedStateHolder = this.componentManager.getSavedStateHolder();
            // Extras are written only when the holder reports invalid, so a holder that is still
            // valid keeps its existing extras.
            if (this.savedStateHolder.isInvalid()) {
                this.savedStateHolder.extras = this.getCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHolder sav = this.savedStateHolder;
        if (sav != null) {
            SavedStateHolder hilt = sav;
            // Clearing the extras drops the holder's reference to this activity's creation extras
            // once the activity is destroyed.
            hilt.extras = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that ViewModelFactories wraps.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
