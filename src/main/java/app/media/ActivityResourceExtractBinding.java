package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_resource_extract as the mapper makes it; the screen holds the views through ResourceExtractActivityBinding.
 */
public final class ActivityResourceExtractBinding extends LayoutDataBinding {

    public ActivityResourceExtractBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
