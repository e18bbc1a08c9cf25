/*
 * Base activity that builds one ComponentManagerHolder per instance on first need and hands out
 * its component through get(). It also sets up a saved-state holder in onCreate so view models get
 * creation extras. Either get() or onCreate may be the first to create the holder. The volatile
 * field and componentLock make sure only one holder is created. onDestroy drops the extras it
 * handed out.
 */
package app.media;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseLazyActivity extends BaseActivity implements ValueSupplier {

   public volatile ComponentManagerHolder componentManager;

   public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHolder holder;

    public BaseLazyActivity() {
        super();
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public BaseLazyActivity(int contentLayoutId) {
        super(contentLayoutId);
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking: the volatile read skips the lock once the holder exists, and the
        // second check inside the lock stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManagerHolder(this);
                }
            }
        }

        return componentManager.getComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = this.getApplication();
        // The saved-state setup runs only when the application is itself a ValueSupplier;
        // otherwise holder stays null and onDestroy has nothing to clear.
        if (application instanceof ValueSupplier) {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = new ComponentManagerHolder(this);
                    }
                }
            }
            holder = componentManager.getSavedStateHolder();
            // Extras are assigned only when isInvalid() is true, so a holder that already has
            // valid extras keeps them.
            if (holder.isInvalid()) {
                holder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (holder != null) holder.extras = null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory instead of replacing it, so the platform factory
        // is still passed along to ViewModelFactories.forActivity.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
