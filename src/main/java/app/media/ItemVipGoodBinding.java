/*
 * Binds one VIP goods card by hand on top of ViewDataBinding. setItem writes the item's name,
 * price and promotion texts. When a lifecycle owner has already been set, it also observes the
 * item's selected live value, so the root view's selected state follows it. The data-binding hooks
 * are inert, so the framework never rebinds anything. Order matters: an item set before
 * setLifecycleOwner is never observed.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

/**
 * Binding of item_vip_good: name, price and promotion of a goods item; the card is selected while
 * the item's selected value is true.
 */
public final class ItemVipGoodBinding extends ViewDataBinding {
    public final View root;
    public final TextView tvName;
    public final TextView tvPrice;
    public final TextView tvPromotion;
    public VipGoods item;
    public LifecycleOwner lifecycleOwner;
    /**
     * A single observer instance shared across items, so removeObserver can detach it from the
     * previous item. A null value counts as not selected.
     */
    public final Observer<Boolean> selectedObserver;

    /**
     * Passes 0 local fields, so the base class tracks no observable fields of its own.
     */
    public ItemVipGoodBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.root = root;
        this.tvName = root.findViewById(R.id.tv_vip_good_name);
        this.tvPrice = root.findViewById(R.id.tv_vip_good_price);
        this.tvPromotion = root.findViewById(R.id.tv_vip_good_promotion);
        this.selectedObserver = selected -> this.root.setSelected(selected != null && selected);
    }

    /**
     * Inflates with a null binding component.
     */
    public static ItemVipGoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemVipGoodBinding(null, inflater.inflate(R.layout.item_vip_good, parent, attachToParent));
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @Override
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Only stores the owner; an item that is already set is not observed afresh, so call this
     * before setItem.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.lifecycleOwner = lifecycleOwner;
    }

    public final VipGoods getItem() {
        return item;
    }

    /**
     * Detaches from the old item first, so a reused card follows one item only. Setting item A and
     * then B leaves only B's selected value driving the card. A null item clears all three texts.
     */
    public final void setItem(VipGoods item) {
        if (this.item != null) {
            this.item.getSelected().removeObserver(selectedObserver);
        }
        this.item = item;
        tvName.setText(item != null ? item.getName() : null);
        tvPrice.setText(item != null ? item.getPrice() : null);
        tvPromotion.setText(item != null ? item.getPromotionText() : null);
        // Without an owner the selection is not observed, and the card keeps whatever selected
        // state it had.
        if (item != null && lifecycleOwner != null) {
            item.getSelected().observe(lifecycleOwner, selectedObserver);
        }
    }

    /**
     * Variables are not supported, so this returns false for every id. executeBindings,
     * onFieldChange, invalidateAll and hasPendingBindings below are inert in the same way.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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
