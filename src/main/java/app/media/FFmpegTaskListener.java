/*
 * Reacts to FFmpeg callbacks for a media download task. Errors and completion settle the task's
 * status and remove it from the manager's pending tasks, and progress is written back through the
 * manager. On completion the task is upserted first and then handed to saveToGallery.
 */
package app.media;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Date;

public final class FFmpegTaskListener implements RxFFmpegInvoke.IFFmpegListener {

    public final MediaDownloadManager manager;

    public final MediaDownloadTask task;

    public final MediaDownloadTask trackedTask;

    public FFmpegTaskListener(MediaDownloadManager manager, MediaDownloadTask task, MediaDownloadTask trackedTask) {
        this.manager = manager;
        this.task = task;
        this.trackedTask = trackedTask;
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onCancel() {
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onError(String message) {
        MediaDownloadTask task = this.task;
        // Status 8 is one of the codes DownloadProgressListener reports as a failure.
        task.status = 8;
        task.errorMessage = message;
        MediaDownloadManager manager = this.manager;
        manager.persistTask(task);
        manager.pendingTasks.remove(task);
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onFinish() {
        MediaDownloadManager manager = this.manager;
        TaskCache pendingTasks = manager.pendingTasks;
        MediaDownloadTask task = this.task;
        pendingTasks.remove(task);
        // Status 9 marks the FFmpeg step as finished; the timestamp goes on trackedTask, while
        // task is the one that is upserted.
        task.status = 9;
        Date date = new Date();
        MediaDownloadTask trackedTask = this.trackedTask;
        trackedTask.getClass();
        trackedTask.updatedAt = date;
        ((MediaTaskDao) manager.mediaDownloadTaskDao).upsertTask(task);
        manager.saveToGallery(task);
    }

    @Override // io.microshow.rxffmpeg.RxFFmpegInvoke.IFFmpegListener
    public final void onProgress(int progress, long time) {
        // Progress is set on task, while trackedTask is the one that is persisted.
        this.task.progress = progress;
        this.manager.persistTask(this.trackedTask);
    }
}
