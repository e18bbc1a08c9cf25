/*
 * Redeems a VIP key typed into a text field. onCreate inflates the layout and wires the root touch
 * listener, back button, keyboard-on-focus for the key field and the redeem button. It also
 * observes the view model's redeemResult through RedeemResultHandler, which receives each result.
 * The view model is created lazily on first access, and the dialog and toast callbacks forward to
 * BindingAdapters.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.os.Bundle;

import app.media.BaseRedeemActivity;
import app.media.BindingAdapters;
import kotlin.jvm.internal.Reflection;
import app.media.CreationExtrasProducer;
import app.media.DialogActionListener;
import app.media.FactoryProducer;
import app.media.SimpleDialog;
import app.media.ObserverAdapter;
import app.media.RedeemBinding;
import app.media.RedeemCompanion;
import app.media.RedeemResultHandler;
import app.media.ResultHandler;
import app.media.StoreProducer;
import app.media.ActivityTouchListener;
import app.media.ViewClickDispatcher;
import app.media.ViewExtensions;
import androidx.lifecycle.ViewModelLazy;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.RedeemVipViewModel;

public final class RedeemVipActivity extends BaseRedeemActivity implements ResultHandler {
    public static final RedeemCompanion Companion = new RedeemCompanion(null);
    public RedeemBinding binding;
    /**
     * ViewModelLazy builds RedeemVipViewModel from the store, factory and creation-extras
     * producers the first time getValue is called, here in onCreate, and returns the same instance
     * after that.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RedeemVipViewModel.class),
            new StoreProducer(this), new FactoryProducer(this), new CreationExtrasProducer(null, this));
    public SimpleDialog loadingDialog;

    @Override
    public final void showData(BaseResponse baseResponse) {
        BindingAdapters.showData(this, baseResponse);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RedeemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The touch listener covers the whole root view, outside the individual controls.
        binding.getRoot().setOnTouchListener(new ActivityTouchListener(this, 5));
        // 退出页面
        ViewExtensions.backButton(binding.toolbarBinding.ivBack);

        // 获取焦点弹出键盘
        ViewExtensions.showKeyboardOnFocus(binding.edtRv);

        // The redeem button and the redeemResult observer are both set up in onCreate, with this
        // activity as the observer's lifecycle owner.
        binding.redeemButton.setOnClickListener(new ViewClickDispatcher(this, 7));
        // 密钥兑换VIP
        ((RedeemVipViewModel) viewModel.getValue()).redeemResult.observe(this,
                new ObserverAdapter(new RedeemResultHandler(this)));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideDialog() {
        BindingAdapters.hideDialog(this);
    }

    @Override
    public final void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
