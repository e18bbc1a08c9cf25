package app.media;

import java.util.List;

/**
 * One runnable for several download jobs; kind picks the job and the type of target:
 * 0 resumes the media tasks left from the last run, 1 loads the media tasks and ends the manager's
 * init, 25 loads the file tasks and ends the file service's init, 27 samples the progress of a
 * file download.
 */
public final class AutoCloserCallback implements Runnable {

    public final Object target;

    public final int kind;

    public AutoCloserCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MediaDownloadManager manager = (MediaDownloadManager) target;
                // Waiting and downloading tasks go back to the download queue, tasks waiting for
                // or in post-processing back to the pending queue.
                for (MediaDownloadTask task : manager.tasks) {
                    int status = task.status;
                    if (status == 0 || status == 1) {
                        manager.cacheTask(task);
                    } else if (status == 6 || status == 7) {
                        task.status = 6;
                        manager.pendingTasks.add(task);
                    }
                }
                return;
            }
            case 1: {
                MediaDownloadManager manager = (MediaDownloadManager) target;
                try {
                    manager.tasks.addAll(manager.mediaDownloadTaskDao.queryAll());
                    ((FileDownloadServiceImpl) manager.fileDownloadService).addGlobalCallback(null, manager);
                } finally {
                    manager.initLatch.countDown();
                }
                return;
            }
            case 25: {
                FileDownloadServiceImpl service = (FileDownloadServiceImpl) target;
                try {
                    List<FileDownloadTask> tasks = service.fileDownloadTaskDao.queryAll();
                    for (FileDownloadTask task : tasks) {
                        service.taskMap.put(task.id, task);
                    }
                    // Downloads cut off by the last exit continue from their stored fragments
                    for (FileDownloadTask task : tasks) {
                        if (task.status == 0 || task.status == 1) {
                            service.executor.execute(new SegmentDownloader(task, service));
                        }
                    }
                } finally {
                    service.readyLatch.countDown();
                }
                return;
            }
            default:
                ((SegmentDownloader) target).updateProgress();
        }
    }
}
