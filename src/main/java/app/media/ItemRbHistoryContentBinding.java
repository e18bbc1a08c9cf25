package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of item_rb_history_content as the mapper makes it; the screen holds the views through ContentBinding.
 */
public final class ItemRbHistoryContentBinding extends LayoutDataBinding {

    public ItemRbHistoryContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
