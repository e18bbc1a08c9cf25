package app.media;

/**
 * The generated base of the screens that play media through an injected PlayerController: its
 * component fills their mediaPlayService once the context is there; each screen releases it in
 * its onDestroy.
 */
public abstract class BaseMediaActivity extends BaseActivity implements ValueSupplier {
    public final ComponentManagerHolder componentManager = new ComponentManagerHolder(this);
    public boolean injected = false;

    public BaseMediaActivity() {
        addContextListener(new ActivityContextListener(this));
    }

    public BaseMediaActivity(int contentLayoutId) {
        super(contentLayoutId);
        addContextListener(new ActivityContextListener(this));
    }

    @Override
    public final Object get() {
        return componentManager.getComponent();
    }

    public void showError(String message) {
        BindingAdapters.showError(this, message);
    }

    public void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    public void hideDialog() {
        BindingAdapters.hideDialog(this);
    }

    public void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }
}
