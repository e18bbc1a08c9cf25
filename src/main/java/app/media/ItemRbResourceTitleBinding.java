package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of item_rb_resource_title as the mapper makes it; the screen holds the views through SniffViewHolder.
 */
public final class ItemRbResourceTitleBinding extends LayoutDataBinding {

    public ItemRbResourceTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
