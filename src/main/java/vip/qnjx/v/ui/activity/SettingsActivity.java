/*
 * Runs the settings screen. onCreate seeds userInfo with the current account from the session
 * manager, binds it into the layout and registers SettingsAccountObserver on the session manager.
 * onClick compares the clicked view with each bound item in turn and runs the matching action:
 * bind a phone, redeem, open the privacy or agreement page, confirm account deletion, or sign out.
 * accountService must be set before onCreate runs, or onCreate throws.
 */
package vip.qnjx.v.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.media.Account;
import app.media.AccountService;
import app.media.AppUrls;
import app.media.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import app.media.LogoutCoroutine;
import app.media.ManagedActivity;
import app.media.SimpleDialog;
import app.media.SettingsAccountObserver;
import app.media.SettingsActivityBinding;
import app.media.SettingsCompanion;
import app.media.SettingsConfirmDialog;
import app.media.SettingsDialogCallback;
import app.media.UserSessionManager;
import app.media.ViewSnapshot;
import app.media.WebLauncher;

import vip.qnjx.v.R;

public final class SettingsActivity extends ManagedActivity implements View.OnClickListener {

    public static final SettingsCompanion Companion = new SettingsCompanion(null);

    public SettingsActivityBinding binding;

    public SimpleDialog pendingDialog;
    public AccountService accountService;
    /**
     * Holds the current Account, or null when the session manager returns none; the layout reads
     * it through the binding.
     */
    public final MutableLiveData userInfo = new MutableLiveData();

    /**
     * Order matters: the session is logged out first, then LogoutCoroutine is launched in this
     * activity's lifecycle scope, then the screen finishes.
     */
    public final void logout() {
        AccountService b1 = accountService;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
            throw null;
        }
        ((UserSessionManager) b1).logout();
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), null, new LogoutCoroutine(this, null), 3);
        finish();
    }

    @Override
    public void onClick(View v) {
        SettingsActivityBinding f = binding;
        if (f == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The phone item does something only when an account is loaded and its phone is null or
        // empty; for example, a phone of "" opens BindPhoneActivity, while a set phone or a null
        // account leaves the click without effect.
        if (Intrinsics.areEqual(v, f.itemPhone)) {
            LiveData livedata = userInfo;
            if (livedata.getValue() != null) {
                Object o = livedata.getValue();
                Intrinsics.checkNotNull(o);
                String phone = ((Account) o).getPhone();
                // Only offer binding when no phone number is set yet
                if (phone == null || phone.length() == 0) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivity(intent);
                    return;
                }
                return;
            }
            return;
        }
        SettingsActivityBinding f1 = binding;
        if (f1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, f1.itemRedeem)) {
            Intent intent = new Intent(this, RedeemVipActivity.class);
            startActivity(intent);
            return;
        }
        SettingsActivityBinding f2 = binding;
        if (f2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, f2.itemPrivacy)) {
            String ss = AppUrls.PRIVACY_URL;
            WebLauncher.launch(this, ss);
            return;
        }
        SettingsActivityBinding f3 = binding;
        if (f3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, f3.itemAgreement)) {
            String ss = AppUrls.AGREEMENT_URL;
            WebLauncher.launch(this, ss);
            return;
        }
        SettingsActivityBinding f4 = binding;
        if (f4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, f4.btnDeleteAccount)) {
            // The confirm dialog gets SettingsDialogCallback as its listener before its inner
            // dialog is shown.
            SettingsConfirmDialog callback = new SettingsConfirmDialog(this);
            callback.listener = new SettingsDialogCallback(this);
            callback.dialog.show();
            return;
        }
        SettingsActivityBinding f6 = binding;
        if (f6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (Intrinsics.areEqual(v, f6.btnSignOut)) {
            // Sign-out uses the same logout path, which also finishes this screen.
            logout();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo is seeded before the binding is inflated and bound, so the layout sees the
        // account from its first frame.
        MutableLiveData value = userInfo;
        AccountService b1 = accountService;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
            throw null;
        }
        value.setValue(((UserSessionManager) b1).getAccount());

        SettingsActivityBinding settingsBinding = SettingsActivityBinding.inflate(getLayoutInflater());
        settingsBinding.setUserInfo(value);
        settingsBinding.setActivity(this);
        settingsBinding.setLifecycleOwner(this);

        setContentView(settingsBinding.getRoot());
        binding = settingsBinding;
        ImageView q = settingsBinding.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(q, "ivBack");
        ViewSnapshot.setupBackButton(q);

        AccountService b2 = this.accountService;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
            throw null;
        }
        // The observer is registered on the session manager with this activity as owner, so it
        // receives later account changes.
        SettingsAccountObserver observer = new SettingsAccountObserver(this);
        ((UserSessionManager) b2).observe(this, observer);
    }
}
