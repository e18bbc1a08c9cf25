/*
 * Connects the bind-phone layout to a UserViewModel in both directions. An InputWatcher pushes
 * each edit of either input into phoneNumber or smsCode, then calls onInputChanged.
 * executeBindings reads countdown and canSendCode back to set the send button's text and enabled
 * state. The view model must come through setViewModel, since setVariable accepts nothing. Clicks
 * come through setClick, which wires only the send and bind buttons.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.BindPhoneActivity;
import vip.qnjx.v.viewmodel.UserViewModel;

/**
 * Data binding of activity_bind_phone: the phone and code inputs write to the view model; the send
 * button follows the countdown and canSendCode; clicks go to the click variable.
 */
public final class ActivityBindPhoneBinding extends ViewDataBinding {
    /** Read once so the class is initialized before the layout is inflated. */
    public static final int INIT_MARKER = 0;

    public final LayoutCommonToolbarBinding layoutTitle;
    public final EditText edtBpPhone;
    public final EditText edtBpSmsCode;
    public final TextView tvBpSendCode;
    public final TextView btnBpBind;
    public UserViewModel viewModel;
    public BindPhoneActivity click;

    public ActivityBindPhoneBinding(Object bindingComponent, View root) {
        // Two local fields: slot 0 for countdown and slot 1 for canSendCode, as registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        setRootTag(root);
        this.layoutTitle = new LayoutCommonToolbarBinding(null, root.findViewById(R.id.layout_title));
        this.edtBpPhone = root.findViewById(R.id.edt_bp_phone);
        this.edtBpSmsCode = root.findViewById(R.id.edt_bp_sms_code);
        this.tvBpSendCode = root.findViewById(R.id.tv_bp_send_code);
        this.btnBpBind = root.findViewById(R.id.btn_bp_bind);
        // The title is set once here rather than bound, so it never changes with the view model.
        this.layoutTitle.tvTitle.setText(R.string.bp_title);
        // The watchers are added before any view model exists; until setViewModel is called they
        // return without writing anything.
        this.edtBpPhone.addTextChangedListener(new InputWatcher(true));
        this.edtBpSmsCode.addTextChangedListener(new InputWatcher(false));
        invalidateAll();
    }

    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
        return new ActivityBindPhoneBinding(null, inflater.inflate(R.layout.activity_bind_phone, null, false));
    }

    public final void setViewModel(UserViewModel viewModel) {
        this.viewModel = viewModel;
        // requestRebind schedules executeBindings, which registers the LiveData and fills the send
        // button.
        requestRebind();
    }

    public final void setClick(BindPhoneActivity click) {
        this.click = click;
        // One listener gets the clicks of both buttons, so it can tell them apart only through the
        // clicked view.
        this.tvBpSendCode.setOnClickListener(click);
        this.btnBpBind.setOnClickListener(click);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        UserViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            // Without a view model, the views keep what they show and no LiveData is observed.
            return;
        }
        // Registering each LiveData under its slot makes its changes call onFieldChange, which
        // always asks for a rebind.
        updateLiveDataRegistration(0, viewModel.countdown);
        updateLiveDataRegistration(1, viewModel.getCanSendCode());
        Integer countdown = viewModel.countdown.getValue();
        // The resend text while counting down, the plain send text once it is over.
        if (countdown != null && countdown > 0) {
            // Example: a countdown of 42 fills 42 into login_resend_sms_code; 0 or null falls to
            // the plain send text.
            tvBpSendCode.setText(tvBpSendCode.getResources().getString(R.string.login_resend_sms_code, countdown));
        } else {
            tvBpSendCode.setText(R.string.login_send_sms_code);
        }
        CommonBindingAdapters.setEnabled(tvBpSendCode, viewModel.getCanSendCode().getValue());
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either observed LiveData rebinds the whole screen.
        return true;
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    /** Writes a typed phone number or code to the view model. */
    public final class InputWatcher implements TextWatcher {
        public final boolean phone;

        public InputWatcher(boolean phone) {
            this.phone = phone;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The outer binding's field is read at each edit, so a view model set after the
            // watchers were added is picked up.
            UserViewModel viewModel = ActivityBindPhoneBinding.this.viewModel;
            if (viewModel == null) {
                return;
            }
            (phone ? viewModel.getPhoneNumber() : viewModel.smsCode).setValue(editable.toString());
            // Called after the new value is stored, so onInputChanged sees the text just typed in
            // either input.
            viewModel.onInputChanged();
        }
    }
}
