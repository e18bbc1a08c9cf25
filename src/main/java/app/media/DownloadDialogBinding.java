/*
 * Finds the progress dialog's message, progress bar and speed views once from a root. The root is
 * either an inflated dialog_download or a view passed in directly.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Views of the download progress dialog (dialog_download): message, progress bar and speed.
 */
public final class DownloadDialogBinding {
    public final View root;
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final TextView speedText;

    public DownloadDialogBinding(View root) {
        this.root = root;
        this.messageText = root.findViewById(R.id.tv_download_message);
        this.progressBar = root.findViewById(R.id.pb_download);
        this.speedText = root.findViewById(R.id.tv_download_speed);
    }

    /**
     * Inflates with no parent; DownloadProgressDialog then sets root as its content view.
     */
    public static DownloadDialogBinding inflate(LayoutInflater inflater) {
        return new DownloadDialogBinding(inflater.inflate(R.layout.dialog_download, null, false));
    }
}
