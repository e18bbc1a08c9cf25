package app.media;

/**
 * The generated base of the settings screen: its component, and SettingsActivityInjector, which
 * fills the screen's injected field once its context is there.
 */
public abstract class ManagedActivity extends BaseActivity implements ValueSupplier {
    public final ComponentManagerHolder componentManager = new ComponentManagerHolder(this);
    public boolean injected = false;

    public ManagedActivity() {
        addContextListener(new SettingsActivityInjector(this));
    }

    @Override
    public final Object get() {
        return componentManager.getComponent();
    }
}
