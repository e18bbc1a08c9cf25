/*
 * Runs a screen with two actions: picking an image, which first requests the media-image
 * permission, and opening this app's store listing. onCreate binds the view model and activity
 * into the layout, routes the view model's sendResult LiveData to SendVipResultCallback, shows a
 * loading dialog and starts SendVipCoroutine in the view model's scope. The ResultView callbacks
 * pass this activity to the shared BindingAdapters helpers.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import app.media.ApplicationHolder;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import app.media.InjectableActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelLazy;
import app.media.PickReviewImageAction;
import kotlin.jvm.internal.Reflection;
import app.media.ResultView;
import app.media.SendVipActivityBinding;
import app.media.SendVipCompanion;
import app.media.SendVipCoroutine;
import app.media.CreationExtrasProducer;
import app.media.FactoryProducer;
import app.media.SendVipResultCallback;
import app.media.ObserverAdapter;
import app.media.StoreProducer;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.SendVipViewModel;

public final class SendVipActivity extends InjectableActivity implements View.OnClickListener, ResultView {

    public static final SendVipCompanion Companion = new SendVipCompanion(null);

    public SendVipActivityBinding binding;

    /**
     * Lazy holder: the view model is created on the first getValue() call, from this activity's
     * store, factory and creation extras.
     */
    public final ViewModelLazy viewModel;

    public SendVipActivity() {
        FactoryProducer factoryProvider = new FactoryProducer(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SendVipViewModel.class), new StoreProducer(this), factoryProvider, new CreationExtrasProducer(null, this));
    }

    @Override
    public void onClick(View v) {
        SendVipActivityBinding c = binding;
        if (c == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Clicks are told apart by comparing the clicked view with the bound buttons; a view that
        // matches neither does nothing.
        if (Intrinsics.areEqual(v, c.btnSelectFile)) {
            String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};
            String userNotice = getString(R.string.pr_send_vip_denied_content);
            Intrinsics.checkNotNullExpressionValue(userNotice, "getString(...)");
            // PickReviewImageAction is the action handed to the permission helper, together with
            // the notice text shown to the user.
            ViewSnapshot.requestPermissions(this, permissions, new PickReviewImageAction(this), userNotice);
            return;
        }
        SendVipActivityBinding c1 = binding;
        if (c1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, c1.btnRate)) {
            // The market: URI names this app's own package, which is read from the application
            // object.
            Uri uri = Uri.parse("market://details?id=" + ApplicationHolder.getApplication().getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                BindingAdapters.showToast(this, getString(R.string.common_market_not_installed));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SendVipActivityBinding c = SendVipActivityBinding.inflate(getLayoutInflater());
        // The view model and activity are set before the content view is shown, so layout
        // expressions can use them; the lifecycle owner lets LiveData-bound views update.
        c.setViewModel((SendVipViewModel) viewModel.getValue());
        c.setActivity(this);
        c.setLifecycleOwner(this);

        setContentView(c.getRoot());
        binding = c;
        ImageView q = c.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(q, "ivBack");
        ViewSnapshot.setupBackButton(q);

        SendVipViewModel model = (SendVipViewModel) viewModel.getValue();
        LiveData h = model.sendResult;
        // The callback gets the view model as well as the activity, so it can act on both when
        // sendResult changes.
        SendVipResultCallback callback = new SendVipResultCallback(this, model);
        h.observe(this, new ObserverAdapter(callback));

        SendVipViewModel model1 = (SendVipViewModel) viewModel.getValue();
        String string = getString(R.string.common_loading);
        // The loading dialog is shown with no listener, before the coroutine starts.
        showDialog(string, null);
        // The coroutine runs in a scope taken from the view model rather than from the activity.
        BindingAdapters.launch(BindingAdapters.getViewModelScope(model1), null, new SendVipCoroutine(model1, null), 3);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override
    public final void showError(String str) {
        BindingAdapters.showToast(this, str);
    }

    @Override
    public final void showData(BaseResponse baseResponse) {
        BindingAdapters.showResponse(this, baseResponse);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
