package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_redeem_vip as the mapper makes it; the screen holds the views through RedeemBinding.
 */
public final class ActivityRedeemVipBinding extends LayoutDataBinding {

    public ActivityRedeemVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
