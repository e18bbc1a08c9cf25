package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of item_rb_history_clipboard as the mapper makes it; the screen holds the views through ClipboardBinding.
 */
public final class ItemRbHistoryClipboardBinding extends LayoutDataBinding {

    public ItemRbHistoryClipboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
