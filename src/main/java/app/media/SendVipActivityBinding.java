/*
 * A ViewDataBinding whose views are looked up by id. setActivity routes both buttons to the
 * activity, and setLifecycleOwner ties the status text to the view model. Call setViewModel before
 * setLifecycleOwner, or no observer is added. The generated-binding hooks do nothing, so updates
 * never go through executeBindings.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.SendVipActivity;
import vip.qnjx.v.viewmodel.SendVipViewModel;

/**
 * View binding of activity_send_vip: title bar, the review card's state, the store link and the
 * screenshot button, both clicked through the activity.
 */
public final class SendVipActivityBinding extends ViewDataBinding {
    public final View root;
    public final LayoutCommonToolbarBinding toolbar;
    public final TextView tvStatus;
    public final TextView btnRate;
    public final TextView btnSelectFile;
    public SendVipViewModel viewModel;
    public SendVipActivity activity;

    public SendVipActivityBinding(View root) {
        this(null, root);
    }

    /**
     * The 0 passed to super is the count of observable local fields, which matches onFieldChange
     * never reacting.
     */
    public SendVipActivityBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.root = root;
        // Wraps the included layout_title view, so its tvTitle can be set at the end of this
        // constructor.
        this.toolbar = new LayoutCommonToolbarBinding(null, root.findViewById(R.id.layout_title));
        this.tvStatus = root.findViewById(R.id.tv_sv_status);
        this.btnRate = root.findViewById(R.id.btn_sv_rate);
        this.btnSelectFile = root.findViewById(R.id.btn_sv_select_file);
        this.toolbar.tvTitle.setText(R.string.sv_title);
    }

    public static SendVipActivityBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must make this root the
        // content view.
        return new SendVipActivityBinding(inflater.inflate(R.layout.activity_send_vip, null, false));
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public final void setViewModel(SendVipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Both buttons share the activity as listener, and each call replaces the listeners set
     * before.
     */
    public final void setActivity(SendVipActivity activity) {
        this.activity = activity;
        btnRate.setOnClickListener(activity);
        btnSelectFile.setOnClickListener(activity);
    }

    /** Shows the review card's state text whenever fileResult changes. */
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        if (viewModel != null) {
            viewModel.fileResult.observe(owner, value -> {
                VipCardInfo info = (VipCardInfo) value;
                // A null card or a null status text shows an empty string, so old text is not left
                // in place.
                tvStatus.setText(info != null && info.getStatusText() != null ? info.getStatusText() : "");
            });
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting variables by id has no effect and only the typed
        // setters work.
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
