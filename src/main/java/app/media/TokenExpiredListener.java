package app.media;

import android.app.Activity;
import android.content.Intent;

import vip.qnjx.v.ui.activity.LoginActivity;

/**
 * Confirm of "sign-in expired": signs out, opens the login screen and closes this one.
 */
public final class TokenExpiredListener implements DialogActionListener {
    public final Activity activity;

    public TokenExpiredListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        UserSessionManager.getInstance().logout();
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}
