package app.media;

/**
 * Post-processes downloaded tasks one at a time on its own thread: each task that the manager puts
 * in pendingTasks is converted or merged by MediaDownloadRunnable; its ffmpeg listener frees the
 * slot when the command ends.
 */
public final class PendingTaskHandler implements Runnable {

    public final MediaDownloadManager manager;

    public PendingTaskHandler(MediaDownloadManager manager) {
        this.manager = manager;
        Thread thread = new Thread(this, "PendingTaskHandler");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public final void run() {
        while (true) {
            MediaDownloadTask task;
            try {
                task = manager.pendingTasks.take();
            } catch (InterruptedException e) {
                return;
            }
            new MediaDownloadRunnable(task, manager).run();
        }
    }
}
