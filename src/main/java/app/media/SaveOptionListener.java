package app.media;

import android.content.Intent;

import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.ui.activity.VipActivity;

/**
 * Confirm of the save choice offered to non-VIP users: opens the VIP screen.
 */
public final class SaveOptionListener implements DialogActionListener {
    public final ImageEraseActivity activity;

    public SaveOptionListener(ImageEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.activity.startActivity(new Intent(this.activity, VipActivity.class));
    }
}
