/*
 * Shows a media download task's status in a progress dialog owned by a fragment. Depending on the
 * status it shows waiting text, or progress and speed, or it dismisses the dialog with an error or
 * success toast.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.R;

public final class DownloadProgressListener implements MediaDownloadCallback {

    public final DownloadProgressDialog dialog;

    public final VideoResultFragment fragment;

    public DownloadProgressListener(DownloadProgressDialog dialog, VideoResultFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override // app.media.MediaDownloadCallback
    public final void onUpdate(MediaDownloadTask task) {
        int status = task.status;
        VideoResultFragment fragment = this.fragment;
        DownloadProgressDialog dialog = this.dialog;
        // Status 0 falls through to the waiting message at the end.
        if (status != 0) {
            if (status != 1) {
                // Failure statuses 3, 8 and 11 dismiss the dialog and toast the task's error
                // message. Status 12 toasts success. Any other status besides 1 is ignored.
                if (status == 3 || status == 8 || status == 11) {
                    dialog.dismiss();
                    String errorMessage = task.errorMessage;
                    fragment.getClass();
                    BindingAdapters.showErrorToast(fragment, errorMessage);
                    return;
                } else {
                    if (status != 12) {
                        return;
                    }
                    dialog.dismiss();
                    BindingAdapters.showToast(fragment, fragment.getString(R.string.common_save_to_media_success));
                    return;
                }
            }
            // Status 1 animates the bar to the task's progress, sets the speed line to the
            // formatted speed plus "/s", and sets the message to the downloaded size over the
            // total size.
            int progress = task.progress;
            ((DownloadDialogBinding) dialog.binding).progressBar.setProgress(progress, true);
            String speed = BindingAdapters.formatSize(task.downloadSpeed) + "/s";
            Intrinsics.checkNotNullParameter(speed, "speed");
            ((DownloadDialogBinding) dialog.binding).speedText.setText(speed);
            dialog.setMessage(BindingAdapters.formatSize(task.downloadedSize) + "/" + BindingAdapters.formatSize(task.fileSize));
            return;
        }
        String waiting = fragment.getString(R.string.common_download_waiting);
        Intrinsics.checkNotNullExpressionValue(waiting, "getString(...)");
        dialog.setMessage(waiting);
    }
}
