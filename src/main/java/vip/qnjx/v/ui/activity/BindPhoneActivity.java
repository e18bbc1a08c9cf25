/*
 * Screen with a phone field and an SMS code field, a send-code action and a bind button, driven by
 * a shared UserViewModel. onCreate inflates the data-binding layout, makes this activity the click
 * handler and lifecycle owner, and subscribes handlers to the view model's user data and login
 * result. Each click first hides the keyboard, then either asks the view model for an SMS code or
 * shows a loading dialog and starts the bind task in the view model's scope. Loading, toast and
 * response display go through BindingAdapters, with this activity acting as the LoadingView.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.media.ActivityBindPhoneBinding;
import app.media.CreationExtrasProducer;
import app.media.FactoryProducer;
import app.media.StoreProducer;
import app.media.ActivityTouchListener;
import app.media.BaseActivity;
import app.media.BindPhoneActivityCompanion;
import app.media.BindPhoneTask;
import app.media.BindingAdapters;
import androidx.databinding.DataBindingUtil;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import app.media.ObserverAdapter;
import app.media.LoadingView;
import app.media.LoginResultHandler;
import kotlin.jvm.internal.Reflection;
import app.media.UserDataHandler;
import androidx.lifecycle.ViewModelLazy;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.UserViewModel;

public final class BindPhoneActivity extends BaseActivity implements View.OnClickListener, LoadingView {
    public static final BindPhoneActivityCompanion Companion = new BindPhoneActivityCompanion(null);
    /**
     * Assigned in onCreate only after setContentView; every read below throws an
     * uninitialized-property exception while it is still null.
     */
    public ActivityBindPhoneBinding binding;
    /**
     * The UserViewModel is built on the first getValue from this activity's store, factory and
     * creation extras, not when the activity is constructed.
     */
    public final ViewModelLazy viewModel;

    public BindPhoneActivity() {
        FactoryProducer factory = new FactoryProducer(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserViewModel.class), new StoreProducer(this), factory, new CreationExtrasProducer(null, this));
    }

    /**
     * Hides the soft keyboard only for whichever of the two fields holds focus; when neither does,
     * nothing happens.
     */
    public final void hideKeyboard() {
        ActivityBindPhoneBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (binding.edtBpPhone.hasFocus()) {
            ActivityBindPhoneBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText editText = binding2.edtBpPhone;
            Intrinsics.checkNotNullExpressionValue(editText, "edtBpPhone");
            ViewSnapshot.hideSoftInput(editText);
        }
        ActivityBindPhoneBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (binding3.edtBpSmsCode.hasFocus()) {
            ActivityBindPhoneBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText editText2 = binding4.edtBpSmsCode;
            Intrinsics.checkNotNullExpressionValue(editText2, "edtBpSmsCode");
            ViewSnapshot.hideSoftInput(editText2);
        }
    }

    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        // A null response is rejected with an exception before it reaches BindingAdapters.
        Intrinsics.checkNotNullParameter(baseResponse, "baseResponse");
        BindingAdapters.handleResponse(this, baseResponse);
    }

    @Override
    public void onClick(View v) {
        ActivityBindPhoneBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Views are matched against the send-code text and the bind button; a click on any other
        // view does nothing.
        if (Intrinsics.areEqual(v, binding.tvBpSendCode)) {
            hideKeyboard();
            getViewModel().sendSmsCode(this);
            return;
        }
        ActivityBindPhoneBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, binding2.btnBpBind)) {
            hideKeyboard();
            UserViewModel viewModel = getViewModel();
            // The loading dialog goes up before the task starts and is given no action listener.
            showLoading(getString(R.string.bp_binding), null);
            // The task runs in the view model's coroutine scope, so it is tied to the view model's
            // lifetime rather than to this activity's.
            BindingAdapters.launch(BindingAdapters.getViewModelScope(viewModel), null, new BindPhoneTask(viewModel, null), 3);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int initMarker = ActivityBindPhoneBinding.INIT_MARKER;
        DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
        ActivityBindPhoneBinding newBinding = ActivityBindPhoneBinding.inflate(layoutInflater);
        newBinding.setViewModel(getViewModel());
        newBinding.setClick(this);
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // views.
        newBinding.setLifecycleOwner(this);
        setContentView(newBinding.getRoot());
        // Only from here on can hideKeyboard and onClick read binding without throwing.
        this.binding = newBinding;
        ImageView imageView = newBinding.layoutTitle.ivBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivBack");
        ViewSnapshot.setupBack(imageView);
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ActivityTouchListener touchListener = new ActivityTouchListener(this, 2);
        rootBinding.getRoot().setOnTouchListener(touchListener);
        UserViewModel viewModel = getViewModel();
        MutableLiveData userLiveData = viewModel.getUserLiveData();
        UserDataHandler userDataHandler = new UserDataHandler(this, viewModel);
        // Both observers are bound to this activity, so they fire only while it is at least
        // started and are removed when it is destroyed.
        userLiveData.observe(this, new ObserverAdapter(userDataHandler));
        MutableLiveData loginResult = getViewModel().getLoginResult();
        LoginResultHandler loginResultHandler = new LoginResultHandler(this);
        loginResult.observe(this, new ObserverAdapter(loginResultHandler));
    }

    public final UserViewModel getViewModel() {
        // The first call creates the view model; later calls return the same instance.
        return (UserViewModel) viewModel.getValue();
    }

    @Override
    public final Context getViewContext() {
        // The activity itself is the Context used for loading dialogs and toasts.
        return this;
    }

    @Override
    public final void dismissLoading() {
        BindingAdapters.dismissLoading(this);
    }

    @Override
    public final void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public final void showLoading(String message, DialogActionListener listener) {
        BindingAdapters.showLoading(this, message, listener);
    }
}
