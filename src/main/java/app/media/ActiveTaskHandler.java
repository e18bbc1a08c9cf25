package app.media;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Starts the file downloads of the tasks that the manager puts in activeTasks, at most five at a
 * time, on its own thread.
 */
public final class ActiveTaskHandler implements Runnable {

    public final MediaDownloadManager manager;

    public ActiveTaskHandler(MediaDownloadManager manager) {
        this.manager = manager;
        Thread thread = new Thread(this, "ActiveTaskHandler");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public final void run() {
        while (true) {
            MediaDownloadTask task;
            try {
                task = manager.activeTasks.take();
            } catch (InterruptedException e) {
                return;
            }
            start(task);
        }
    }

    /**
     * Creates one file download per URL and marks the task as downloading. A task that has its
     * downloads already (a retry or a resumed task) hands them to the file service again, which
     * restarts the failed ones and keeps the others.
     */
    public final void start(MediaDownloadTask task) {
        manager.awaitInit();
        try {
            Map<String, String> headers = task.httpHeaders == null ? null : JsonUtils.GSON.fromJson(task.httpHeaders, Map.class);
            ArrayList<Integer> ids = new ArrayList<>();
            ArrayList<FileDownloadTask> fileTasks = new ArrayList<>();
            List<FileDownloadTask> existing = manager.fileDownloadService.getTasksByIds(task.taskIds());
            if (existing.isEmpty()) {
                for (String url : JsonUtils.fromJsonList(String.class, task.urls)) {
                    // Each stream is kept beside the task's own file, numbered in the order of the URLs
                    String filePath = task.filePath + "_" + fileTasks.size();
                    fileTasks.add(createTask(url, filePath, task.mediaType, headers));
                }
            } else {
                for (FileDownloadTask fileTask : existing) {
                    fileTasks.add(createTask(fileTask.url, fileTask.filePath, fileTask.mediaType, headers));
                }
            }
            for (FileDownloadTask fileTask : fileTasks) {
                ids.add(fileTask.id);
            }
            task.fileDownloadTaskIds = JsonUtils.toJson(ids);
            task.status = 1;
            manager.persistTask(task);
            // Downloads that ended before their ids were stored are reported once now
            FileDownloadTask ended = null;
            boolean allDone = !fileTasks.isEmpty();
            for (FileDownloadTask fileTask : fileTasks) {
                if (fileTask.status == 2) {
                    ended = fileTask;
                }
                if (fileTask.status != 3) {
                    allDone = false;
                }
            }
            if (ended == null && allDone) {
                ended = fileTasks.get(fileTasks.size() - 1);
            }
            if (ended != null && task.status == 1) {
                manager.onDownloadEvent(ended);
            }
        } catch (Exception e) {
            manager.activeTasks.remove(task);
            task.status = 3;
            task.errorMessage = e.getMessage();
            manager.persistTask(task);
        }
    }
    public final FileDownloadTask createTask(String url, String filePath, String mediaType, Map<String, String> headers) throws InterruptedException {
        return (FileDownloadTask) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                manager.fileDownloadService.createTask(url, filePath, mediaType, (Map) headers, null, null, continuation));
    }
}
