package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of item_rb_resource_content as the mapper makes it; the screen holds the views through ListItemBinding.
 */
public final class ItemRbResourceContentBinding extends LayoutDataBinding {

    public ItemRbResourceContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
