package app.media;

import android.app.Application;
import android.os.Bundle;

/**
 * Creates the component holder lazily with double-checked locking on componentLock. The volatile
 * field lets other threads see a fully built holder.
 */
public abstract class BaseLazyActivity extends CompatActivity implements ValueSupplier {

   public volatile ActivityComponentHolder componentManager;

   public final Object componentLock = new Object();

    public boolean injected = false;

    public StateHandleHolder holder;

    public BaseLazyActivity() {
        super();
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    public BaseLazyActivity(int contentLayoutId) {
        super(contentLayoutId);
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder(this);
                }
            }
        }

        return componentManager.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = this.getApplication();
        // The holder is only set up when the application supplies values. Otherwise holder stays
        // null, which is why onDestroy checks it.
        if (application instanceof ValueSupplier) {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentHolder(this);
                    }
                }
            }
            holder = componentManager.getSavedStateHandleHolder();
            // An invalid holder gets default creation extras. These are cleared in onDestroy so
            // they do not outlive this activity.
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
    public final ViewModelFactory defaultFactory() {
        return DefaultFactories.getActivityFactory(this, super.defaultFactory());
    }
}
