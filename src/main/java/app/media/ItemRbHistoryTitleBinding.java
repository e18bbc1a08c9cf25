package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of item_rb_history_title as the mapper makes it; the screen holds the views through TitleBinding.
 */
public final class ItemRbHistoryTitleBinding extends LayoutDataBinding {

    public ItemRbHistoryTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
