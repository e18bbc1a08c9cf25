package app.media;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Post-processes downloaded tasks one at a time on its own thread: a playlist download is taken
 * over as mp4, separate video and audio streams are merged with ffmpeg. Status 7 while working, 9
 * when done (then saved to the gallery), 8 on failure.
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
            process(task);
        }
    }

    public final void process(MediaDownloadTask task) {
        try {
            List<FileDownloadTask> fileTasks = manager.fileDownloadService.getTasksByIds(task.taskIds());
            if (fileTasks.isEmpty()) {
                throw new IOException("no downloaded file");
            }
            task.status = 7;
            task.progress = 0;
            manager.persistTask(task);
            if (fileTasks.size() == 1) {
                // The playlist was remuxed into one mp4 by the file download
                task.extension = "mp4";
                manager.updateFilePath(task, "mp4");
                FileUtils.copyFile(new File(fileTasks.get(0).filePath), new File(task.filePath));
            } else {
                String extension = task.extension == null || task.extension.isEmpty() ? "mp4" : task.extension;
                task.extension = extension;
                manager.updateFilePath(task, extension);
                RxFFmpegCommandList command = new RxFFmpegCommandList().append("-y");
                for (FileDownloadTask fileTask : fileTasks) {
                    command.append("-i").append(fileTask.filePath);
                }
                command.append("-c").append("copy").append(task.filePath);
                int exitCode = RxFFmpegInvoke.getInstance().runFFmpegCmd(command.build(false));
                if (exitCode != 0) {
                    throw new IOException("ffmpeg exit " + exitCode);
                }
            }
            manager.pendingTasks.remove(task);
            task.status = 9;
            task.progress = 100;
            task.updatedAt = new Date();
            manager.persistTask(task);
            manager.saveToGallery(task);
        } catch (Exception e) {
            task.status = 8;
            task.errorMessage = e.getMessage();
            manager.persistTask(task);
            manager.pendingTasks.remove(task);
        }
    }
}
