package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs: wraps one platform dialog and passes a cancel (back key, outside
 * touch) to the listener's onCancel.
 */
public abstract class BaseDialog {
    public final Context context;
    public final Dialog dialog;
    public DialogActionListener listener;

    public BaseDialog(Context context) {
        this(context, new AppCompatDialog(context));
    }

    public BaseDialog(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                DialogActionListener listener = BaseDialog.this.listener;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        // A dialog that is no longer showing is left alone.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
