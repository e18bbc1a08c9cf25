package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_settings as the mapper makes it; the screen holds the views through SettingsActivityBinding.
 */
public final class ActivitySettingsBinding extends LayoutDataBinding {

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
