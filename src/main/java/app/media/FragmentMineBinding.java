package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of fragment_mine as the mapper makes it; the screen holds the views through MineFragmentBinding.
 */
public final class FragmentMineBinding extends LayoutDataBinding {

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
