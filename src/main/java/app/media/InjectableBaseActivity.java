/*
 * Lazy component setup layered on AbstractWatermarkActivity. get and onCreate build a single
 * ComponentManagerHolder under lock. When the Application is a ValueSupplier, onCreate fills the
 * saved-state holder's extras if it needs them, and onDestroy clears them. onCreate and onDestroy
 * stay overridable, while get and the ViewModel factory hook are final.
 */
package app.media;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public abstract class InjectableBaseActivity extends AbstractWatermarkActivity implements ValueSupplier {
    /**
     * Volatile, so the unsynchronized first null check sees a complete holder; the second check
     * under lock keeps a second holder from being built.
     */
    public volatile ComponentManagerHolder componentManager;
    public SavedStateHolder componentHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableBaseActivity() {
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

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof ValueSupplier) {
            if (this.componentManager == null) {
                synchronized (this.lock) {
                    if (this.componentManager == null) {
                        this.componentManager = new ComponentManagerHolder(this);
                    }
                }
            }
            SavedStateHolder stateHolder = this.componentManager.getStateHolder();
            this.componentHolder = stateHolder;
            if (stateHolder.needsExtras()) {
                this.componentHolder.extras = getCreationExtras();
            }
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        SavedStateHolder stateHolder = this.componentHolder;
        // Null when onCreate skipped setup because the Application is not a ValueSupplier.
        if (stateHolder != null) {
            stateHolder.extras = null;
        }
    }

    @Override // app.media.BaseComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
