// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg, not served): turns the events of
// RxFFmpegInvoke.runCommandRxJava into the four listener callbacks.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Each progress item goes to onProgress; completion of the whole flow (after every command of a
 * concat) goes to onFinish once; a run stopped by RxFFmpegInvoke.exit() goes to onCancel; any other
 * failure goes to onError with ffmpeg's last message.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> implements RxFFmpegInvoke.IFFmpegListener {
    public static final int STATE_PROGRESS = 1;

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress != null && progress.state == STATE_PROGRESS) {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof RxFFmpegInvoke.CancelledException) {
            onCancel();
        } else {
            onError(t.getMessage());
        }
    }
}
