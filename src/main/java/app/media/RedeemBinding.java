/*
 * Finds the redeem screen's views once, in the constructor, and exposes them as fields; the title
 * bar gets its own nested binding. Every ViewDataBinding override does nothing or returns false,
 * so no variables or observable fields are ever bound.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

/**
 * View binding of activity_redeem_vip: the title bar, the key input and the redeem button.
 * editText and edtRv are the same input.
 */
public final class RedeemBinding extends ViewDataBinding {
    public final View root;
    public final LayoutCommonToolbarBinding toolbarBinding;
    public final EditText editText;
    public final EditText edtRv;
    public final TextView redeemButton;

    public RedeemBinding(View root) {
        // Builds the binding with no binding component.
        this(null, root);
    }

    public RedeemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.root = root;
        this.toolbarBinding = new LayoutCommonToolbarBinding(null, root.findViewById(R.id.layout_title));
        this.editText = root.findViewById(R.id.edt_rv);
        // An alias, not a second lookup; both fields refer to one EditText object.
        this.edtRv = this.editText;
        this.redeemButton = root.findViewById(R.id.btn_rv_redeem);
    }

    public static RedeemBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach getRoot(), for example as the
        // content view.
        return new RedeemBinding(inflater.inflate(R.layout.activity_redeem_vip, null, false));
    }

    @Override
    public final View getRoot() {
        return root;
    }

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
