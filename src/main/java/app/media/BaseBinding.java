/*
 * Declares the login screen's binding: the views, which the subclass passes in through the
 * constructor, and the two variables the binding accepts. setVariable routes each id to an
 * abstract setter that the subclass implements. inflate builds that subclass from a freshly
 * inflated layout.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.ui.activity.LoginActivity;
import vip.qnjx.v.viewmodel.UserViewModel;

/**
 * Data binding of activity_login (LoginActivityBinding fills it): the views, and the activity and
 * view model variables (ids 1 and 10).
 */
public abstract class BaseBinding extends ViewDataBinding {
    /**
     * The views of the layout are fixed once the constructor has run.
     */
    public final EditText phoneInput;
    public final EditText smsCodeInput;
    public final ImageView phoneClearButton;
    public final ImageView smsCodeClearButton;
    public final ImageView backButton;
    public final LinearLayout actionLayout;
    public final TextView agreementCheck;
    public final TextView loginButton;
    public final TextView phoneAreaText;
    public final TextView sendCodeButton;
    public final TextView titleText;
    public final View phoneAreaDivider;
    public final View phoneDivider;
    public final View smsCodeDivider;
    public LoginActivity activity;
    public UserViewModel viewModel;

    /**
     * Each argument goes to one field in the order given. A mismatched order would put a view into
     * the wrong field, with no error wherever the types agree.
     */
    public BaseBinding(Object bindingComponent, View root, int localFieldCount, EditText phoneInput, EditText smsCodeInput,
            ImageView phoneClearButton, ImageView smsCodeClearButton, ImageView backButton, LinearLayout actionLayout,
            TextView agreementCheck, TextView loginButton, TextView phoneAreaText, TextView sendCodeButton, TextView titleText,
            View phoneAreaDivider, View phoneDivider, View smsCodeDivider) {
        super(bindingComponent, root, localFieldCount);
        this.phoneInput = phoneInput;
        this.smsCodeInput = smsCodeInput;
        this.phoneClearButton = phoneClearButton;
        this.smsCodeClearButton = smsCodeClearButton;
        this.backButton = backButton;
        this.actionLayout = actionLayout;
        this.agreementCheck = agreementCheck;
        this.loginButton = loginButton;
        this.phoneAreaText = phoneAreaText;
        this.sendCodeButton = sendCodeButton;
        this.titleText = titleText;
        this.phoneAreaDivider = phoneAreaDivider;
        this.phoneDivider = phoneDivider;
        this.smsCodeDivider = smsCodeDivider;
    }

    public abstract void setActivity(LoginActivity activity);

    public abstract void setViewModel(UserViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast throws ClassCastException when a value of another type arrives under this id.
        if (variableId == 1) {
            setActivity((LoginActivity) variable);
            return true;
        }
        if (variableId == 10) {
            setViewModel((UserViewModel) variable);
            return true;
        }
        // Any other id is not a variable of this layout, and false tells the caller the value was
        // not taken.
        return false;
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and with no binding component, so the caller must attach the
        // root, for example through setContentView.
        return new LoginActivityBinding(null, inflater.inflate(vip.qnjx.v.R.layout.activity_login, null, false));
    }
}
