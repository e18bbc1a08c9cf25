/*
 * Both buttons forward to the BaseDialog listener and pass this wrapper, not the raw
 * DialogInterface.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import vip.qnjx.v.R;

/**
 * Asks before the account is deleted: confirm goes to the listener's onPositive, cancel to
 * onNegative.
 */
public final class SettingsConfirmDialog extends BaseDialog {

    public SettingsConfirmDialog(Context context) {
        // The buttons are added after create() but before the dialog is shown, and that is when
        // AlertDialog.setButton takes effect.
        super(context, new AlertDialog.Builder(context).setMessage(R.string.settings_delete_account_confirm).create());
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The listener is read at click time, so one set after construction is used. With
                // none, the AlertDialog still closes, as its buttons do by default.
                if (listener != null) {
                    listener.onPositive(SettingsConfirmDialog.this);
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.settings_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    listener.onNegative(SettingsConfirmDialog.this);
                }
            }
        });
    }
}
