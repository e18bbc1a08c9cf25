/*
 * Holds the VIP screen's views, found by id once in the constructor, with the view model and
 * activity set by setters. The one live link is in setLifecycleOwner, which watches the pay type
 * and puts its label on the switch, so setViewModel must come first. The data binding hooks are
 * empty: no expressions run and nothing is bound by id.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VipActivity;
import vip.qnjx.v.viewmodel.VipViewModel;

/**
 * View binding of activity_vip: back button, goods list, the pay method switch (showing the chosen
 * method) and the submit button.
 */
public final class VipBinding extends ViewDataBinding {
    public final View root;
    public final ImageView backButton;
    public final RecyclerView rvGoods;
    public final TextView optionButton;
    public final TextView submitButton;
    public VipViewModel viewModel;
    public VipActivity activity;

    public VipBinding(View root) {
        this(null, root);
    }

    public VipBinding(Object bindingComponent, View root) {
        // The 0 tells the base class there are no observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.root = root;
        this.backButton = root.findViewById(R.id.iv_vip_back);
        this.rvGoods = root.findViewById(R.id.rv_vip_goods);
        this.optionButton = root.findViewById(R.id.tv_vip_pay_type);
        this.submitButton = root.findViewById(R.id.btn_vip_submit);
    }

    public static VipBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must put getRoot() on screen
        // itself.
        return new VipBinding(inflater.inflate(R.layout.activity_vip, null, false));
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public final void setViewModel(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void setActivity(VipActivity activity) {
        this.activity = activity;
    }

    /** Shows the chosen pay method on the switch whenever it changes. */
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // With no view model yet, nothing is observed, and a later setViewModel does not add the
        // observer.
        if (viewModel != null) {
            viewModel.vipInfo.observe(owner, value -> {
                if ("alipay".equals(value)) {
                    optionButton.setText(R.string.vip_pay_alipay);
                } else if ("wxpay".equals(value)) {
                    optionButton.setText(R.string.vip_pay_wxpay);
                } else {
                    optionButton.setText(null);
                }
            });
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set only through setViewModel and setActivity; lookups by id always report
        // them unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
