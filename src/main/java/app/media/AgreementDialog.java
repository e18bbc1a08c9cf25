/*
 * Builds an AlertDialog with the agreement title, the agreement text and agree and disagree
 * buttons, and passes each button press to the listener that BaseDialog holds.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import vip.qnjx.v.R;

/**
 * Asks to accept the user agreement and privacy policy before a login.
 */
public final class AgreementDialog extends BaseDialog {

    public AgreementDialog(Context context) {
        super(context, new AlertDialog.Builder(context).create());
        // BaseDialog keeps the dialog as a plain Dialog, so this cast is needed to reach the
        // AlertDialog calls for the title, message and buttons.
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        alertDialog.setTitle(context.getString(R.string.login_agreement_dialog_title));
        alertDialog.setMessage(context.getString(R.string.login_agreement_dialog_content));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.core_protocol_agree), (d, which) -> {
            // The listener is read at click time, so a listener set after construction is still
            // used. With no listener, a press only closes the dialog.
            if (listener != null) {
                listener.onPositive(this);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.core_protocol_disagree), (d, which) -> {
            if (listener != null) {
                listener.onNegative(this);
            }
        });
    }

    public final void showDialog() {
        show();
    }
}
