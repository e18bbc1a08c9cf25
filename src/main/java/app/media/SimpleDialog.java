/*
 * Builds its content from dialog_simple once, in the constructor, and installs it on the
 * BaseDialog's dialog. setMessage, setProgress and setPosition then update those views in place.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Processing dialog: a message, a progress bar (0 to 100) and a close button. It cannot be
 * cancelled; the close button goes to the listener's onShow(SimpleDialog).
 */
public final class SimpleDialog extends BaseDialog {
    public final View root;
    public final TextView messageView;
    public final ProgressBar progressBar;

    public SimpleDialog(Context context) {
        super(context);
        this.root = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null, false);
        this.messageView = (TextView) root.findViewById(R.id.tv_message);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogActionListener listener = SimpleDialog.this.listener;
                // Without a listener the close button dismisses the dialog itself. With one,
                // closing is left to the listener's onShow.
                if (listener != null) {
                    listener.onShow(SimpleDialog.this);
                } else {
                    SimpleDialog.this.dismiss();
                }
            }
        });
        this.dialog.setContentView(root);
        // Both the back key and touches outside are blocked, so the close button is the user's
        // only way out.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public final void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * ProgressBar clamps values to its range, so with a maximum of 100, 150 shows as 100 and -5 as
     * 0.
     */
    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    /** Same as setProgress: the position is a percentage. */
    public final void setPosition(int position) {
        setProgress(position);
    }
}
