package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_vip as the mapper makes it; the screen holds the views through VipBinding.
 */
public final class ActivityVipBinding extends LayoutDataBinding {

    public ActivityVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
