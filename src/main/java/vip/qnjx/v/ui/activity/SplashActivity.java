/*
 * Shows the user protocol dialog until the AGREED_USER_PROTOCOL preference is true; once it is
 * true, SplashCoroutine is launched in the activity's lifecycle scope.
 */
package vip.qnjx.v.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.media.BaseActivity;
import app.media.BindingAdapters;
import app.media.PreferenceStore;
import app.media.ProtocolDialog;
import app.media.ProtocolDialogCallback;
import app.media.SplashCoroutine;
import app.media.ViewSnapshot;

@SuppressLint({"CustomSplashScreen"})
public final class SplashActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the user protocol dialog until it has been accepted
        if (!PreferenceStore.getInstance().getBoolean("AGREED_USER_PROTOCOL")) {
            ProtocolDialog callback = new ProtocolDialog(this);
            // The early return means the splash coroutine is not launched on this path; what
            // follows acceptance is left to ProtocolDialogCallback.
            callback.listener = new ProtocolDialogCallback(this);
            callback.show();
            return;
        }

        SplashActivity activity = this;
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), null, new SplashCoroutine(activity, null), 3);
    }
}
