package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.b;

import app.media.ActivityBindPhoneBinding;
import app.media.ActivityExtrasProducer;
import app.media.ActivityFactoryProducer;
import app.media.ActivityStoreProducer;
import app.media.ActivityTouchListener;
import app.media.BaseActivity;
import app.media.BindPhoneActivityCompanion;
import app.media.BindPhoneTask;
import app.media.BindingAdapters;
import androidx.databinding.DataBindingUtil;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import app.media.LiveDataObserver;
import app.media.LoadingView;
import app.media.LoginResultHandler;
import kotlin.jvm.internal.Reflection;
import app.media.UserDataHandler;
import androidx.lifecycle.ViewModelLazy;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.UserViewModel;

/**
 * Phone-binding screen. It is its own click listener and LoadingView, and it hands loading, toast
 * and response handling to BindingAdapters.
 */
public final class BindPhoneActivity extends BaseActivity implements View.OnClickListener, LoadingView {
    public static final BindPhoneActivityCompanion Companion = new BindPhoneActivityCompanion(null);
    public ActivityBindPhoneBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * Only the lazy holder is built here; getViewModel is where the UserViewModel is obtained from
     * it.
     */
    public BindPhoneActivity() {
        ActivityFactoryProducer factory = new ActivityFactoryProducer(this);
        this.viewModel = new ViewModelLazy(Reflection.a(UserViewModel.class), new ActivityStoreProducer(this), factory, new ActivityExtrasProducer(null, this));
    }

    /**
     * Hides the soft keyboard for whichever of the two inputs has focus; with neither focused
     * nothing happens.
     */
    public final void hideKeyboard() {
        ActivityBindPhoneBinding binding = this.binding;
        // binding is assigned only in onCreate; any earlier call ends in the throw below.
        if (binding == null) {
            Intrinsics.k("binding");
            throw null;
        }
        if (binding.edtBpPhone.hasFocus()) {
            ActivityBindPhoneBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.k("binding");
                throw null;
            }
            EditText editText = binding2.edtBpPhone;
            Intrinsics.e(editText, "edtBpPhone");
            ViewSnapshot.hideSoftInput(editText);
        }
        ActivityBindPhoneBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.k("binding");
            throw null;
        }
        if (binding3.edtBpSmsCode.hasFocus()) {
            ActivityBindPhoneBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.k("binding");
                throw null;
            }
            EditText editText2 = binding4.edtBpSmsCode;
            Intrinsics.e(editText2, "edtBpSmsCode");
            ViewSnapshot.hideSoftInput(editText2);
        }
    }

    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        Intrinsics.f(baseResponse, "baseResponse");
        BindingAdapters.handleResponse(this, baseResponse);
    }

    @Override
    public void onClick(View v) {
        ActivityBindPhoneBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.k("binding");
            throw null;
        }
        // Both buttons hide the keyboard first; a click on any other view does nothing.
        if (Intrinsics.a(v, binding.tvBpSendCode)) {
            hideKeyboard();
            getViewModel().sendSmsCode(this);
            return;
        }
        ActivityBindPhoneBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.k("binding");
            throw null;
        }
        if (Intrinsics.a(v, binding2.btnBpBind)) {
            hideKeyboard();
            UserViewModel viewModel = getViewModel();
            // The loading dialog is shown before the bind task is launched, so no result can
            // arrive ahead of it.
            showLoading(getString(R.string.bp_binding), null);
            BindingAdapters.launch(BindingAdapters.getViewModelScope(viewModel), null, new BindPhoneTask(viewModel, null), 3);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int initMarker = ActivityBindPhoneBinding.INIT_MARKER;
        DataBinderMapperImpl mapper = DataBindingUtil.a;
        // Inflated with no parent and not attached; the content view is set from this binding just
        // below.
        ActivityBindPhoneBinding newBinding = (ActivityBindPhoneBinding) ViewDataBinding.h(layoutInflater, R.layout.activity_bind_phone, null, false, null);
        newBinding.setViewModel(getViewModel());
        newBinding.setClick(this);
        newBinding.p(this);
        setContentView(newBinding.d);
        // The field is assigned only after setContentView, so it stays null until the layout is in
        // place.
        this.binding = newBinding;
        ImageView imageView = newBinding.layoutTitle.ivBack;
        Intrinsics.e(imageView, "ivBack");
        ViewSnapshot.setupBack(imageView);
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.k("binding");
            throw null;
        }
        ActivityTouchListener touchListener = new ActivityTouchListener(this, 2);
        rootBinding.d.setOnTouchListener(touchListener);
        UserViewModel viewModel = getViewModel();
        b userLiveData = viewModel.userLiveData;
        // Observers are registered last, after the binding and view model are wired, and each is
        // passed this activity.
        UserDataHandler userDataHandler = new UserDataHandler(this, viewModel);
        userLiveData.e(this, new LiveDataObserver(userDataHandler));
        b loginResult = getViewModel().loginResult;
        LoginResultHandler loginResultHandler = new LoginResultHandler(this);
        loginResult.e(this, new LiveDataObserver(loginResultHandler));
    }

    public final UserViewModel getViewModel() {
        return (UserViewModel) viewModel.a();
    }

    @Override
    public final Context getViewContext() {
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
