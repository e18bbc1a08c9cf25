/*
 * Carries out one FileDownloadTask on a pool sized to the CPU count, in one of two modes. A URL
 * whose path ends in m3u8 is handled as an HLS playlist: segments are fetched, the playlist is
 * saved with local segment names, and FFmpeg remuxes it into an MP4. Any other URL is preallocated
 * on disk and split into byte-range fragments. The fragment list is kept as JSON in the task,
 * which lets a later run resume from it. updateProgress saves the task and hands it to the service
 * each time it runs. run builds or reloads the fragments, downloads them in parallel, then sets
 * the final status and error reason.
 */
package app.media;

import android.os.SystemClock;
import android.text.TextUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SegmentDownloader implements Runnable {
    static {
        new SegmentDownloaderCompanion(null);
    }

    /**
     * Read once when the class loads; each run creates its own fixed pool of this size.
     */
    public static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors();
    public final FileDownloadTask task;
    public final FileDownloadServiceImpl service;
    public final FileDownloadTaskDao repository;
    public final OkHttpClient client;
    public final ScheduledExecutorService scheduler;
    /**
     * Created by run before downloadPlaylist or downloadDirect is called, since both add to it.
     */
    public ArrayList<FileFragment> fragmentList;

    public SegmentDownloader(FileDownloadTask fileDownloadTask, FileDownloadServiceImpl fileDownloadService) {
        task = fileDownloadTask;
        service = fileDownloadService;
        repository = fileDownloadService.fileDownloadTaskDao;
        client = fileDownloadService.okHttpClient;
        scheduler = fileDownloadService.executor;
    }

    /**
     * Downloads the playlist at playlistUrl and writes a local copy to the cache directory,
     * replacing each segment line with the segment's bare file name. A PlaylistSegmentTask is
     * submitted for every segment line. The fragments they return are collected, and the task
     * totals are set from them.
     */
    public final void downloadPlaylist(String playlistUrl, ExecutorService downloadExecutor) throws IOException, InterruptedException, ExecutionException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(playlistUrl);
        requestBuilder.method("GET", null);
        Map.Entry next;
        // Request headers are stored in the task as JSON and turned back into a string map here.
        for (Iterator entrySetIterator = JsonUtils.toMap(String.class, task.httpHeaders).entrySet().iterator(); entrySetIterator.hasNext(); ) {
            next = (Map.Entry) entrySetIterator.next();
            requestBuilder.addHeader((String) next.getKey(), (String) next.getValue());
        }
        Response response = client.newCall(requestBuilder.build()).execute();
        Throwable responseError = null;
        try {
            if (!response.isSuccessful()) throw new IOException("response failure");
            InputStream responseStream = response.body().byteStream();
            Throwable streamError = null;
            try {
                ApplicationHolder.Companion.getClass();
                // The name comes from a nanosecond clock reading. The path is stored in the task
                // because remuxToMp4 later reads the playlist from it.
                File m3u8File = new File(ApplicationHolder.getApplication().getCacheDir(), (SystemClock.elapsedRealtimeNanos() + ".m3u8"));
                task.m3u8FilePath = m3u8File.getAbsolutePath();
                FileWriter fileWriter = new FileWriter(m3u8File);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                Throwable writerError = null;
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(responseStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    // Keeps everything up to and including the last slash; "a/b/index.m3u8" gives
                    // "a/b/", which is then prefixed to relative entries.
                    String prefixPath = playlistUrl.substring(0, playlistUrl.lastIndexOf("/") + 1);
                    ArrayList<Future> futures = new ArrayList<>();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.contains(".m3u8")) {
                            // A nested playlist: download it instead of this one
                            task.m3u8FilePath = null;
                            // The partial local copy is discarded, and the nested call handles the
                            // totals and progress update for the playlist it downloads.
                            FileUtils.deleteFile(m3u8File);
                            downloadPlaylist(line.startsWith("http") ? line : prefixPath + line, downloadExecutor);
                            return;
                        }
                        if (line.contains(".ts")) {
                            String segmentUrl = line.startsWith("http") ? line : prefixPath + line;
                            // For the line "seg/part1.ts?x=1", segmentPath is "seg/part1.ts" and
                            // segmentName is "part1.ts". The local playlist gets that bare name in
                            // place of the original line.
                            String segmentPath = line.substring(0, line.indexOf(".ts") + 3);
                            String segmentName = segmentPath.substring(segmentPath.lastIndexOf("/") + 1);
                            line = segmentName;
                            Future future = downloadExecutor.submit(new PlaylistSegmentTask(this, segmentUrl, segmentName));
                            futures.add(future);
                        }
                        // Tag and comment lines are copied unchanged. Segment lines are written as
                        // their rewritten names.
                        bufferedWriter.write(line);
                        bufferedWriter.newLine();
                    }
                    bufferedWriter.flush();
                    // Blocks until every segment task has finished. A failed segment surfaces here
                    // as an ExecutionException and aborts the whole playlist.
                    for (Future future : futures) {
                        fragmentList.addAll((Collection) future.get());
                    }
                } catch (Throwable th) {
                    writerError = th;
                    throw th;
                } finally {
                    // Closes the writer and passes along any throwable recorded above, like
                    // try-with-resources would.
                    BindingAdapters.closeResource(bufferedWriter, writerError);
                }
            } catch (Throwable th) {
                streamError = th;
                throw th;
            } finally {
                BindingAdapters.closeResource(responseStream, streamError);
            }
            // The final output is remuxed to MP4, so the content type is fixed to video/mp4. The
            // expected size is the sum of the fragment sizes.
            task.downloadedSize = 0;
            task.fileSize = 0;
            task.contentType = "video/mp4";
            for (FileFragment fragment : fragmentList) task.fileSize += fragment.size;
            task.fragmentSize = fragmentList.size();
            updateProgress();
        } catch (Throwable th) {
            responseError = th;
            throw th;
        } finally {
            BindingAdapters.closeResource(response, responseError);
        }
    }

    /**
     * Requires a successful response that has both Content-Length and Content-Type headers, or it
     * throws IOException. A Content-Length that is not a number makes parseLong throw.
     */
    public final void downloadDirect() throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(task.url);
        requestBuilder.method("GET", null);
        Map.Entry next;
        for (Iterator entrySetIterator = JsonUtils.toMap(String.class, task.httpHeaders).entrySet().iterator(); entrySetIterator.hasNext(); ) {
            next = (Map.Entry) entrySetIterator.next();
            requestBuilder.addHeader((String) next.getKey(), (String) next.getValue());
        }
        Response response = client.newCall(requestBuilder.build()).execute();
        Throwable responseError = null;
        try {
            if (!response.isSuccessful()) throw new IOException("response failure");
            String contentLengthHeader = response.header("Content-Length",null);
            String contentTypeHeader = response.header("Content-Type",null);
            if(TextUtils.isEmpty(contentLengthHeader)||TextUtils.isEmpty(contentTypeHeader)) throw new IOException("No Content-Length or Content-Type header");
            assert contentLengthHeader != null;
            long contentLength = Long.parseLong(contentLengthHeader);
            task.downloadedSize = 0;
            task.fileSize = contentLength;
            assert contentTypeHeader!=null;
            task.contentType= contentTypeHeader;

            File outputFile=new File(task.filePath);
            // Any old file is removed and then recreated at the full length, so fragments can
            // write at their own offsets.
            outputFile.delete();

            RandomAccessFile fileToWrite=new RandomAccessFile(outputFile,"rws");
            fileToWrite.setLength(task.fileSize);
            fileToWrite.close();

            boolean supportsByteRange= TextUtils.equals(response.header("Accept-Ranges", null), "bytes");
            // With range support each fragment covers up to 5 MiB (5,242,880 bytes). A 12 MiB file
            // then becomes three fragments: two of 5 MiB and one of 2 MiB. Without range support
            // there is a single fragment of the whole length. A zero length creates no fragments.
            long bytesAllocatedForThread=supportsByteRange?5 * 1024 * 1024:contentLength;

            for (long currentOffset = 0; currentOffset < contentLength; currentOffset += bytesAllocatedForThread) {
                long bytesToDownload = Math.min(bytesAllocatedForThread, contentLength - currentOffset);
                String fragmentUrl = task.url;
                String outputFilePath = outputFile.getAbsolutePath();
                FileFragment newFragment = new FileFragment(currentOffset, 0L, bytesToDownload, fragmentUrl, outputFilePath, null);
                fragmentList.add(newFragment);
            }
            task.fragmentSize = fragmentList.size();
            updateProgress();
        } catch (Throwable th) {
            responseError = th;
            throw th;
        } finally {
            BindingAdapters.closeResource(response, responseError);
        }
    }

    /**
     * Has FFmpeg copy the streams from the local playlist into a new MP4 in the cache directory;
     * "-allowed_extensions ALL" lets the HLS input accept segment files of any extension. Returns
     * whether FFmpeg exited with 0, and throws FileNotFoundException if the playlist is missing.
     */
    public final boolean remuxToMp4() throws IOException {
        ApplicationHolder.Companion.getClass();
        File mp4File = new File(ApplicationHolder.getApplication().getCacheDir(), SystemClock.elapsedRealtimeNanos() + ".mp4");
        File m3u8File = new File(task.m3u8FilePath);
        if (!m3u8File.exists()) throw new FileNotFoundException(m3u8File.getAbsolutePath());
        String[] commands=new RxFFmpegCommandList()
                .append("-y")
                .append("-allowed_extensions")
                .append("ALL")
                .append("-i")
                .append(task.m3u8FilePath)
                .append("-c")
                .append("copy")
                .append(mp4File.getAbsolutePath())
                .build(false);

        int exitCode= RxFFmpegInvoke.getInstance().runFFmpegCmd(commands);
        if(exitCode==0){
            File targetFile = new File(task.filePath);
            // If the rename fails, for example across file systems, the file is copied and the
            // temporary MP4 deleted.
            if (!mp4File.renameTo(targetFile)) {
                FileUtils.copyFile(mp4File, targetFile);
                FileUtils.deleteFile(mp4File);
            }
            FileUtils.deleteFile(new File(task.m3u8FilePath));
        }
        // Segment files are deleted whether or not the remux succeeded. The playlist is deleted
        // only on success.
        for (FileFragment fragment : fragmentList) FileUtils.deleteFile(new File(fragment.filePath));
        return exitCode==0;
    }

    /**
     * Writes the fragment list back into fragmentInfo and recomputes the downloaded total as the
     * sum over all fragments. The speed is derived from the last call, and then the task is saved
     * and submitted.
     */
    public final void updateProgress() {
        task.fragmentInfo = JsonUtils.toJson(fragmentList);
        long previousDownloadedSize = task.downloadedSize;
        task.downloadedSize = 0;
        for (FileFragment fragment : fragmentList) {
            task.downloadedSize += fragment.downloaded;
        }
        // Integer percent rounded down: 30 of 120 bytes gives 25. A zero fileSize gives 0.
        long progressPercent = task.fileSize > 0 ? (task.downloadedSize * 100) / task.fileSize : 0L;
        task.progress = (int) progressPercent;
        task.downloadSpeed = 0;
        // The first call only records a start time. Later calls compute bytes per second since the
        // previous call: 500,000 more bytes over 1000 ms gives 500,000. At 100 percent the speed
        // stays 0.
        if (task.startTime == 0L) {
            task.startTime = SystemClock.elapsedRealtime();
        } else if (progressPercent != 100L) {
            long currentTime = SystemClock.elapsedRealtime();
            long timeDelta = currentTime - task.startTime;
            if (timeDelta > 0L) {
                task.downloadSpeed = ((task.downloadedSize - previousDownloadedSize) * 1000) / timeDelta;
                task.startTime = currentTime;
            }
        }
        repository.save(task);
        service.submitTask(task);
    }

    @Override
    public final void run() {
        try {
            FileDownloadTask task = this.task;
            // A fresh pool is created for each run and shut down at the end, on success or
            // failure.
            ExecutorService downloadExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
            ScheduledFuture progressScheduler = null;
            ArrayList<Future> downloadThreads = null;
            try {
                String urlPath = new URL(task.url).getPath();
                // Only the URL path is tested, so a query string after "index.m3u8" does not stop
                // the playlist mode.
                boolean isStreamingUrl = urlPath.endsWith("m3u8");

                // Resume path. For a direct download, if the file is missing or has the wrong
                // length, it is recreated at fileSize and every fragment restarts from zero.
                if (!TextUtils.isEmpty(task.fragmentInfo) && task.fragmentSize != null && task.fragmentSize > 0) {
                    // Reloaded fragments keep their downloaded counts, so each download task can
                    // continue from where it left off.
                    String fragmentInfo = task.fragmentInfo;
                    fragmentList = new ArrayList<>(JsonUtils.fromJsonList(FileFragment.class, fragmentInfo));
                    File existingFile = new File(task.filePath);
                    if (!isStreamingUrl && (!existingFile.exists() || existingFile.length() != task.fileSize)) {
                        existingFile.delete();
                        RandomAccessFile fileToWrite = new RandomAccessFile(existingFile, "rws");
                        fileToWrite.setLength(task.fileSize);
                        fileToWrite.close();
                        Iterator iterator = fragmentList.iterator();
                        while (iterator.hasNext()) {
                            ((FileFragment) iterator.next()).downloaded = 0;
                        }
                        updateProgress();
                    }
                } else {
                    fragmentList = new ArrayList<>();
                    if (isStreamingUrl) downloadPlaylist(task.url, downloadExecutor);
                    else downloadDirect();
                }

                downloadThreads = new ArrayList<>(fragmentList.size());
                for (FileFragment fragment : fragmentList) {
                    // Each fragment gets its own FragmentDownloadTask on the pool, sharing the
                    // task and the HTTP client.
                    Future downloadThread = downloadExecutor.submit(new FragmentDownloadTask(task, fragment, client));
                    downloadThreads.add(downloadThread);
                }

                // Runs immediately and then once a second until every fragment future has
                // finished.
                progressScheduler = scheduler.scheduleAtFixedRate(new AutoCloserCallback(this, 27), 0L, 1L, TimeUnit.SECONDS);

                String taskFailureReason = null;
                boolean isDownloadSuccessful =false;
                // Waiting covers every future. Success is judged afterwards from each fragment's
                // downloaded count rather than from these results.
                for (Future downloadThread : downloadThreads) {
                    try {
                        downloadThread.get();
                    } catch (Exception threadException) {
                        // Ignore individual thread failures
                    }
                }

                progressScheduler.cancel(true);

                if (fragmentList.isEmpty()) {
                    taskFailureReason = "no download content";
                } else {
                    isDownloadSuccessful = true;
                    for (FileFragment fragment : fragmentList) {
                        // Success needs every fragment to have downloaded exactly its size; one
                        // short or long fragment fails the whole task.
                        if (fragment.downloaded != fragment.size) {
                            isDownloadSuccessful = false;
                        }
                    }
                }

                if (isDownloadSuccessful && isStreamingUrl) {
                    try {
                        // A nonzero FFmpeg exit code returns false here without setting a reason,
                        // so the reason falls back to the fragment errors below.
                        isDownloadSuccessful = remuxToMp4();
                    } catch (IOException remuxException) {
                        taskFailureReason = remuxException.getMessage();
                        isDownloadSuccessful = false;
                    }
                }

                if (!task.resumable) {
                    // Status 3 marks success and 2 failure. Both are written only while
                    // task.resumable is false.
                    task.status = isDownloadSuccessful ? 3 : 2;
                    if (!isDownloadSuccessful && TextUtils.isEmpty(taskFailureReason)) {
                        // Uses the first fragment that has a non-empty errorReason; if none has
                        // one, the reason stays null.
                        FileFragment failedFragment = null;
                        Iterator fragmentIterator = fragmentList.iterator();
                        while (true) {
                            if (fragmentIterator.hasNext()) {
                                Object nextFragment = fragmentIterator.next();
                                if (TextUtils.isEmpty(((FileFragment) nextFragment).errorReason)) continue;
                                failedFragment = (FileFragment) nextFragment;
                            }
                            break;
                        }
                        taskFailureReason = failedFragment != null ? failedFragment.errorReason : null;
                    }
                    task.errorReason = taskFailureReason;
                    updateProgress();
                }

            } catch (Throwable error) {
                // On any error the schedule, the fragment futures and the pool are all stopped
                // before the failure is recorded and the error rethrown.
                if (progressScheduler != null) ((Future) progressScheduler).cancel(true);
                if (downloadThreads != null) {
                    for (Future thread : downloadThreads) thread.cancel(true);
                }
                downloadExecutor.shutdownNow();
                // Reported as a failed download too, unless the task was removed meanwhile
                if (!task.resumable) {
                    task.status = 2;
                    // Falls back to toString when the throwable has no message, so the stored
                    // reason is never null.
                    task.errorReason = error.getMessage() == null ? error.toString() : error.getMessage();
                    repository.save(task);
                    service.submitTask(task);
                }
                throw error;
            }
            // Normal completion: the schedule and futures are stopped and the pool is shut down.
            progressScheduler.cancel(true);
            Iterator threadIterator = downloadThreads.iterator();
            while (threadIterator.hasNext()) {
                ((Future) threadIterator.next()).cancel(true);
            }
            downloadExecutor.shutdownNow();
        } catch (Throwable thrown) {
            // run cannot declare checked exceptions, so any throwable is rethrown as it is,
            // without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so checked exceptions pass through. The
        // RuntimeException return type only lets callers write "throw" before the call.
        throw (T) thrown;
    }
}
