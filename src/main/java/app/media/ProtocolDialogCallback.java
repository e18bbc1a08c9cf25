/*
 * Handles the user-protocol dialog on the splash screen. Accepting records the agreement flag,
 * initialises third-party SDKs on the application, dismisses the dialog and launches the splash
 * coroutine in the activity's lifecycle scope. Declining dismisses the dialog and finishes the
 * activity.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.QNApp;
import vip.qnjx.v.ui.activity.SplashActivity;

public final class ProtocolDialogCallback implements DialogActionListener {
    public final SplashActivity activity;

    public ProtocolDialogCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "dialogInterface");
        baseDialog.dismiss();
        this.activity.finish();
    }

    @Override
    public final void onPositive(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "dialogInterface");
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        PreferenceStore.getInstance().markFlag("AGREED_USER_PROTOCOL");
        ((QNApp) ApplicationHolder.getApp()).initThirdPartySdks();
        baseDialog.dismiss();
        SplashActivity splashActivity = this.activity;
        BindingAdapters.launch(LifecycleScopes.lifecycleScope(splashActivity), null, new SplashCoroutine(splashActivity, null), 3);
    }

    /**
     * Any dialog passed here is dismissed as soon as it is shown.
     */
    @Override
    public final void onShow(SimpleDialog simpleDialog) {
        simpleDialog.dismiss();
    }
}
