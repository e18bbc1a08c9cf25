package common.app.core.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The old screens' confirm dialog, set up in a chain and shown at the end. A button closes the
 * dialog, then runs its listener (which may be null).
 */
public class ConfirmDialog {
    public final Context context;
    public final AlertDialog.Builder builder;
    public AlertDialog dialog;
    public boolean messageCenter;

    public ConfirmDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setIconResId(int iconResId) {
        builder.setIcon(iconResId);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> click(listener, which));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, (d, which) -> click(listener, which));
        return this;
    }

    /** The message is drawn centred once shown. */
    public ConfirmDialog showMessageCenter() {
        messageCenter = true;
        return this;
    }

    private void click(View.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(dialog.getButton(which));
        }
    }

    public ConfirmDialog show() {
        return show(true);
    }

    /** Shows the dialog; cancelable says whether back or a touch outside closes it. */
    public ConfirmDialog show(boolean cancelable) {
        builder.setCancelable(cancelable);
        dialog = builder.show();
        if (messageCenter) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER);
            }
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
