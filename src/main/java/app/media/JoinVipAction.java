/*
 * When the join-VIP dialog is confirmed, opens the VIP screen from the stored activity. The dialog
 * passed in is not used.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

import vip.qnjx.v.ui.activity.VipActivity;

/**
 * Confirm of the join-VIP dialog: opens the VIP screen.
 */
public final class JoinVipAction implements DialogActionListener {
    public final Activity activity;

    public JoinVipAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive(BaseDialog dialog) {
        this.activity.startActivity(new Intent(this.activity, VipActivity.class));
    }
}
