package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_send_vip as the mapper makes it; the screen holds the views through SendVipActivityBinding.
 */
public final class ActivitySendVipBinding extends LayoutDataBinding {

    public ActivitySendVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
