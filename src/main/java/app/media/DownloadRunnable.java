package app.media;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * Tells the callbacks of one file download, then the global listeners, about its current state.
 * Runs on the service's single thread so the events of a task arrive in order.
 */
public final class DownloadRunnable implements Runnable {

    public final FileDownloadServiceImpl service;

    public final FileDownloadTask task;

    public DownloadRunnable(FileDownloadServiceImpl service, FileDownloadTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) service.callbackMap.get(new Pair(task.url, task.filePath));
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                FileDownloadCallback callback = (FileDownloadCallback) it.next();
                if (callback != null) {
                    callback.onDownloadEvent(task);
                }
            }
        }
        for (FileDownloadCallback listener : service.listeners) {
            listener.onDownloadEvent(task);
        }
    }
}
