/*
 * Activity base that creates its component manager lazily and exposes the manager's component
 * through get. On creation, when the Application is a ValueSupplier, it takes the saved-state
 * holder from the manager and gives it the creation extras if it needs them. onDestroy clears
 * those extras again. The default ViewModel factory is wrapped by ViewModelFactories.forActivity.
 */
package app.media;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends BaseComponentActivity implements ValueSupplier {
    /**
     * Volatile, so the double-checked null test in get and onCreate sees a fully built holder;
     * creation happens under lock, so only one holder is ever made.
     */
    public volatile ComponentManagerHolder componentManager;
    public SavedStateHolder scopeHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        addContextListener(new ActivityContextListener(this));
    }

    public InjectableActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener(new ActivityContextListener(this));
    }

    @Override // app.media.ValueSupplier
    public final Object get() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManagerHolder(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override // app.media.BaseComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With any other Application type, scopeHolder stays null and onDestroy has nothing to
        // clear.
        if (getApplication() instanceof ValueSupplier) {
            if (this.componentManager == null) {
                synchronized (this.lock) {
                    if (this.componentManager == null) {
                        this.componentManager = new ComponentManagerHolder(this);
                    }
                }
            }
            SavedStateHolder stateHolder = this.componentManager.getStateHolder();
            this.scopeHolder = stateHolder;
            if (stateHolder.needsExtras()) {
                this.scopeHolder.extras = getCreationExtras();
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHolder stateHolder = this.scopeHolder;
        if (stateHolder != null) {
            stateHolder.extras = null;
        }
    }

    @Override // app.media.BaseComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
