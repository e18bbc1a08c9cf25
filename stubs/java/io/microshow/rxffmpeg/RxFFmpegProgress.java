// Stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg, not served): one progress event of an ffmpeg run.
package io.microshow.rxffmpeg;

/**
 * One event of a run: its state (RxFFmpegSubscriber.STATE_*), the percentage done and the output
 * time reached, in microseconds.
 */
public class RxFFmpegProgress {
    public int state;
    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
