package media.app.core.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vip.qnjx.v.download.DownloadListner;

/**
 * The old multi-thread downloader: one SingleDownloadTask per URL, which several business tasks may
 * share.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final Map<String, SingleDownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /** Sets up the download of url into dir/filename for the business task taskId; download(url) starts it. */
    public void add(String url, String dirPath, String filename, Map<String, String> headers, long taskId, int threadNum, DownloadListner listener) {
        SingleDownloadTask task;
        synchronized (tasks) {
            task = tasks.get(url);
            // A finished task is replaced: it never clears its complete flag, so rerunning it would
            // offer its half-written file as done.
            if (task == null || task.isComplete()) {
                task = new SingleDownloadTask(url, dirPath, filename, headers, threadNum, listener);
                tasks.put(url, task);
            }
        }
        task.getmPoint().getBusinessTaskIdList().add(taskId);
    }

    public void download(String url) {
        SingleDownloadTask task = tasks.get(url);
        if (task != null && !task.isDownloading()) {
            task.start();
        }
    }

    public SingleDownloadTask getTask(String url) {
        return tasks.get(url);
    }
}
