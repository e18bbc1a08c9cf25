package app.media;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Progress of a download started from the video result page; DownloadProgressListener updates it.
 */
public final class DownloadProgressDialog extends BaseDialog {
    public final Object binding;

    public DownloadProgressDialog(Context context) {
        super(context);
        DownloadDialogBinding views = DownloadDialogBinding.inflate(LayoutInflater.from(context));
        this.binding = views;
        this.dialog.setContentView(views.root);
    }

    public final void setMessage(String message) {
        ((DownloadDialogBinding) binding).messageText.setText(message);
    }
}
