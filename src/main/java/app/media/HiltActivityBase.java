package app.media;

import android.os.Bundle;

public abstract class HiltActivityBase extends SupportActivity implements ComponentHolder {

    public SavedStateHolder savedStateHolder;

    public volatile ActivityComponents componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    public HiltActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The listener is registered in the constructor, before onCreate runs.
        this.addContextAvailableListener(new ContextAvailableListener(this));
    }

    public HiltActivityBase(int n) {
        super(n);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.addContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking, so only one ActivityComponents is ever built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponents(this);
                }
            }
        }
        return this.componentManager.component();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is handled only when the application is a ComponentHolder. Otherwise
        // savedStateHolder stays null and onDestroy skips it.
        if (this.getApplication() instanceof ComponentHolder) {
            if (this.componentManager == null) {
                synchronized (this.componentManagerLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new ActivityComponents(this);
                    }
                }
            }
            this.savedStateHolder = this.componentManager.getSavedStateHolder();
            // Creation extras are attached only when isInvalid() is true, so a holder that is
            // still valid keeps its current extras.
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
            // Clearing the extras keeps the holder from referring to this destroyed activity's
            // extras.
            hilt.extras = null;
        }
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        return ViewModelFactories.forActivity(this, super.getViewModelFactory());
    }
}
