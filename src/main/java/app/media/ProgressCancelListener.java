package app.media;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Close control of a tool's processing dialog: stops the running FFmpeg command, whose listener
 * then closes the dialog.
 */
public final class ProgressCancelListener implements DialogActionListener {

    @Override
    public final void onDismissRequested(SimpleDialog simpleDialog) {
        RxFFmpegInvoke.getInstance().exit();
        simpleDialog.dismiss();
    }
}
