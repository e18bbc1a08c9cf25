/*
 * A Runnable that does one of three jobs for a download task, chosen by actionType: notify
 * listeners, save to the gallery, or run FFmpeg on the downloaded files. When the task's resumable
 * flag is false, the FFmpeg path converts the first matching download to mp4. Otherwise it matches
 * the video and audio tracks from the task's child config JSON to downloads by url and merges
 * them. Both paths set status 7 and progress 0, persist the task, and start FFmpeg with an
 * FFmpegTaskListener. A failure sets status 8 with the message, persists the task and removes it
 * from pendingTasks.
 */
package app.media;

import android.text.TextUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaDownloadRunnable implements Runnable {

    /**
     * 0 and 1 select a specific job. Any other value selects the FFmpeg path.
     */
    public final int actionType;

    public final MediaDownloadManager downloadManager;

    public final MediaDownloadTask task;

    public MediaDownloadRunnable(MediaDownloadManager mediaDownloadManager, MediaDownloadTask mediaDownloadTask, int n) {
        this.actionType = n;
        this.downloadManager = mediaDownloadManager;
        this.task = mediaDownloadTask;
    }

    /**
     * This constructor fixes actionType at 2, so it always runs the FFmpeg path.
     */
    public MediaDownloadRunnable(MediaDownloadTask mediaDownloadTask, MediaDownloadManager mediaDownloadManager) {
        this.actionType = 2;
        this.task = mediaDownloadTask;
        this.downloadManager = mediaDownloadManager;
    }

    // 0: notify listeners, 1: save to gallery, otherwise: convert or merge the downloaded streams
    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                this.runCcTextType0();
                break;
            case 1:
                this.runCcTextType1();
                break;
            default:
                this.runCcTextType2();
                break;
        }
    }

    private void runCcTextType0() {
        MediaDownloadTask mediaDownloadTask = this.task;
        Intrinsics.checkNotNullParameter(this.downloadManager, "this$0");
        Intrinsics.checkNotNullParameter(mediaDownloadTask, "$mediaDownloadTask");
        MediaDownloadManager mediaDownloadManager3 = this.downloadManager;
        ConcurrentHashMap concurrentHashMap = mediaDownloadManager3.callbackMap;
        String filePath = mediaDownloadTask.filePath;
        String mediaUrl = mediaDownloadTask.urls;
        // Listeners registered for this (urls, filePath) pair hear first, then the global
        // listeners. With no per-pair list, only the global ones are called. Iterating a
        // CopyOnWriteArrayList works on a snapshot, so a listener may unregister during its
        // callback.
        CopyOnWriteArrayList collection = (CopyOnWriteArrayList) concurrentHashMap.get(new Pair(mediaUrl, filePath));
        if (collection != null) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                ((MediaDownloadCallback) it.next()).onUpdate(mediaDownloadTask);
            }
        }
        Iterator it2 = ((CopyOnWriteArrayList) mediaDownloadManager3.listeners).iterator();
        while (it2.hasNext()) {
            ((MediaDownloadCallback) it2.next()).onUpdate(mediaDownloadTask);
        }
    }

    private void runCcTextType1() {
        MediaDownloadTask mediaDownloadTask = this.task;
        Intrinsics.checkNotNullParameter(this.downloadManager, "this$0");
        Intrinsics.checkNotNullParameter(mediaDownloadTask, "$mediaDownloadTask");
        this.downloadManager.saveToGallery(mediaDownloadTask);
    }

    private void runCcTextType2() {
        MediaDownloadTask mediaDownloadTask = this.task;
        Intrinsics.checkNotNullParameter(mediaDownloadTask, "$element");
        // JSON list of DownloadTrack entries. It is parsed again for each of the three scans
        // below.
        String value = mediaDownloadTask.childMediaConfigList;
        Intrinsics.checkNotNullParameter(this.downloadManager, "this$0");
        // Non-resumable tasks take the single-file conversion path.
        if (!mediaDownloadTask.resumable) {
            MediaDownloadManager mediaDownloadManager2 = this.downloadManager;
            TaskCache mediaDownloadQueue = mediaDownloadManager2.pendingTasks;
            FileDownloadManager manager = mediaDownloadManager2.fileDownloadService;
            try {
                List downloadTaskIds = mediaDownloadTask.taskIds();
                // first() throws on an empty result. The catch below then turns that into status
                // 8.
                FileDownloadTask obj = (FileDownloadTask) CollectionsKt.first(manager.getTasksByIds(downloadTaskIds));
                String str = "mp4";
                mediaDownloadTask.extension = str;
                // The extension is set to mp4 and passed to updateFilePath before filePath is read
                // to build the command.
                mediaDownloadManager2.updateFilePath(mediaDownloadTask, str);
                String videoFilePath = obj.filePath;
                String outputPath = mediaDownloadTask.filePath;
                String[] command = FfmpegCommands.buildConvertCommand(videoFilePath, outputPath);
                // The converting state is persisted before FFmpeg starts, so stored progress
                // restarts at 0.
                mediaDownloadTask.status = 7;
                mediaDownloadTask.progress = 0;
                mediaDownloadManager2.persistTask(mediaDownloadTask);
                RxFFmpegInvoke.getInstance().runCommand(command, new FFmpegTaskListener(mediaDownloadManager2, mediaDownloadTask, mediaDownloadTask));
            } catch (Exception exception) {
                int n3 = 8;
                mediaDownloadTask.status = n3;
                mediaDownloadTask.errorMessage = exception.getMessage();
                mediaDownloadManager2.persistTask(mediaDownloadTask);
                mediaDownloadQueue.remove(mediaDownloadTask);
            }
            return;
        }
        MediaDownloadManager mediaDownloadManager = this.downloadManager;
        TaskCache mediaDownloadQueue2 = mediaDownloadManager.pendingTasks;
        FileDownloadManager manager2 = mediaDownloadManager.fileDownloadService;
        try {
            List downloadTaskIds2 = mediaDownloadTask.taskIds();
            List downloadTasks = manager2.getTasksByIds(downloadTaskIds2);
            downloadTasks.size();
            // These holders keep the downloads matched inside the loop below, so they can be used
            // after it.
            Ref.ObjectRef videoDownloadTasks = new Ref.ObjectRef();
            Ref.ObjectRef audioDownloadTasks = new Ref.ObjectRef();
            // The first track of type "video" supplies the default video extension. If there is no
            // such track, NoSuchElementException ends the task with status 8.
            Iterator videoStreams = JsonUtils.fromJsonList(DownloadTrack.class, value).iterator();
            Object videoStream;
            while (true) {
                if (videoStreams.hasNext()) {
                    videoStream = videoStreams.next();
                    if (Intrinsics.areEqual(((DownloadTrack) videoStream).type, "video")) {
                        break;
                    }
                } else {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            }
            String videoMediaExt = ((DownloadTrack) videoStream).extension;
            // The same scan for the first "audio" track supplies the default audio extension.
            Iterator audioStreams = JsonUtils.fromJsonList(DownloadTrack.class, value).iterator();
            Object audioStream;
            while (true) {
                if (audioStreams.hasNext()) {
                    audioStream = audioStreams.next();
                    if (Intrinsics.areEqual(((DownloadTrack) audioStream).type, "audio")) {
                        break;
                    }
                } else {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            }
            String audioMediaExt = ((DownloadTrack) audioStream).extension;
            // For each video or audio track, the download whose url equals the track's url is
            // recorded. A track with no matching download throws. A later track of the same type
            // replaces an earlier match.
            Iterator streams = JsonUtils.fromJsonList(DownloadTrack.class, value).iterator();
            while (streams.hasNext()) {
                Object object3 = streams.next();
                DownloadTrack mediaStreamTag = (DownloadTrack) object3;
                if (Intrinsics.areEqual(mediaStreamTag.type, "video")) {
                    Iterator taskIterator = downloadTasks.iterator();
                    while (true) {
                        if (taskIterator.hasNext()) {
                            Object element = taskIterator.next();
                            FileDownloadTask downloadTask = (FileDownloadTask) element;
                            if (Intrinsics.areEqual(mediaStreamTag.url, downloadTask.url)) {
                                videoDownloadTasks.element = element;
                                break;
                            }
                        } else {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                    }
                    // An empty or null extension falls back to the content-type subtype. For
                    // example, "video/webm" gives "webm". A content type without "/" makes get(1)
                    // throw, which is handled as a failure.
                    if (TextUtils.isEmpty(videoMediaExt)) {
                        Object downloadTask2 = videoDownloadTasks.element;
                        Intrinsics.checkNotNull(downloadTask2);
                        String contentType = ((FileDownloadTask) downloadTask2).contentType;
                        String str2 = "/";
                        videoMediaExt = (String) StringsKt.split(contentType, new String[]{str2}, false, 0).get(1);
                    }
                } else if (Intrinsics.areEqual(mediaStreamTag.type, "audio")) {
                    Iterator inputFiles = downloadTasks.iterator();
                    while (true) {
                        if (inputFiles.hasNext()) {
                            Object element = inputFiles.next();
                            FileDownloadTask downloadTask = (FileDownloadTask) element;
                            if (Intrinsics.areEqual(mediaStreamTag.url, downloadTask.url)) {
                                audioDownloadTasks.element = element;
                                break;
                            }
                        } else {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                    }
                    // Same content-type fallback for the audio extension, for example "audio/mp4"
                    // giving "mp4".
                    if (TextUtils.isEmpty(audioMediaExt)) {
                        Object downloadTask2 = audioDownloadTasks.element;
                        Intrinsics.checkNotNull(downloadTask2);
                        String contentType2 = ((FileDownloadTask) downloadTask2).contentType;
                        String str3 = "/";
                        audioMediaExt = (String) StringsKt.split(contentType2, new String[]{str3}, false, 0).get(1);
                    }
                }
            }
            // The output defaults to mp4 only when the task has no extension yet. A stored
            // extension is kept.
            if (mediaDownloadTask.extension == null) {
                String str21 = "mp4";
                mediaDownloadTask.extension = str21;
            }
            // The merged result is recorded as video before the file path is updated for its
            // extension.
            mediaDownloadTask.mediaType = "video";
            String outputMediaExt = mediaDownloadTask.extension;
            Intrinsics.checkNotNull(outputMediaExt);
            mediaDownloadManager.updateFilePath(mediaDownloadTask, outputMediaExt);
            Object videoFile = videoDownloadTasks.element;
            Intrinsics.checkNotNull(videoFile);
            String videoFilePath = ((FileDownloadTask) videoFile).filePath;
            File videoMediaFile = new File(videoFilePath);
            // Both input files must exist on disk. A missing one throws IOException, which becomes
            // status 8.
            if (!videoMediaFile.exists()) {
                Object nonNull2 = videoDownloadTasks.element;
                Intrinsics.checkNotNull(nonNull2);
                String message = "video file not exits, path -> " + ((FileDownloadTask) nonNull2).filePath;
                throw new IOException(message);
            }
            Object audioFile3 = audioDownloadTasks.element;
            Intrinsics.checkNotNull(audioFile3);
            String audioFile = ((FileDownloadTask) audioFile3).filePath;
            if (!new File(audioFile).exists()) {
                Object videoMediaFile2 = audioDownloadTasks.element;
                Intrinsics.checkNotNull(videoMediaFile2);
                String message = "video file not exits, path -> " + ((FileDownloadTask) videoMediaFile2).filePath;
                throw new IOException(message);
            }
            Intrinsics.checkNotNull(videoMediaExt);
            Object videoFile2 = videoDownloadTasks.element;
            Intrinsics.checkNotNull(videoFile2);
            String videoFilePath2 = ((FileDownloadTask) videoFile2).filePath;
            Intrinsics.checkNotNull(audioMediaExt);
            Object audioFilePath = audioDownloadTasks.element;
            Intrinsics.checkNotNull(audioFilePath);
            String audioFilePath2 = ((FileDownloadTask) audioFilePath).filePath;
            String outputExt = mediaDownloadTask.extension;
            Intrinsics.checkNotNull(outputExt);
            String outputPath = mediaDownloadTask.filePath;
            // Each input's container extension goes to the command along with its path, followed
            // by the output extension and path.
            String[] command = FfmpegCommands.buildMergeCommand(videoMediaExt, videoFilePath2, audioMediaExt, audioFilePath2, outputExt, outputPath);
            mediaDownloadTask.status = 7;
            mediaDownloadTask.progress = 0;
            mediaDownloadManager.persistTask(mediaDownloadTask);
            RxFFmpegInvoke.getInstance().runCommand(command, new FFmpegTaskListener(mediaDownloadManager, mediaDownloadTask, mediaDownloadTask));
        } catch (Throwable exception) {
            mediaDownloadTask.status = 8;
            mediaDownloadTask.errorMessage = exception.getMessage();
            mediaDownloadManager.persistTask(mediaDownloadTask);
            mediaDownloadQueue2.remove(mediaDownloadTask);
        }
    }
}
