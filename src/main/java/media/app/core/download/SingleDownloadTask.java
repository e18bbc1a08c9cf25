/*
 * Downloads one URL into dirPath/filename on a thread of its own. run first probes with Range
 * bytes=0-. A 206 answer with a known length splits the file into threadNum byte ranges that are
 * fetched in parallel into the same file; otherwise one thread fetches the whole body. A monitor
 * loop reports progress every half second until every worker ends, then reports an error or the
 * finish to the listener with the point's business task ids, staying silent after a cancel.
 */
package media.app.core.download;

import com.liulishuo.okdownload.core.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

import vip.qnjx.v.download.DownloadListner;

/**
 * One URL fetched with HTTP range requests on threadNum threads (one when the server doesn't tell
 * the length or doesn't serve ranges), written into its file and reported to every business task
 * in the point.
 */
public class SingleDownloadTask {
    private final String url;
    private final Map<String, String> headers;
    private final int threadNum;
    private final DownloadListner listener;
    private final Point mPoint;
    /**
     * These flags are volatile because the caller, the runner and the workers read them.
     * downloading blocks a second start, complete is set only after an error-free finish, and
     * canceled stops the workers' reads and the final callbacks.
     */
    private volatile boolean downloading;
    private volatile boolean complete;
    private volatile boolean canceled;

    /** Where the file goes and which business tasks wait for it. */
    public static class Point {
        private final String filePath;
        private final String fileName;
        /**
         * A set backed by copy-on-write lets DownloadManager add ids while callbacks iterate them,
         * and a repeated id is kept once.
         */
        private final Set<Long> businessTaskIdList = new CopyOnWriteArraySet<>();

        public Point(String filePath, String fileName) {
            this.filePath = filePath;
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public Set<Long> getBusinessTaskIdList() {
            return businessTaskIdList;
        }
    }

    public SingleDownloadTask(String url, String dirPath, String filename, Map<String, String> headers, int threadNum, DownloadListner listener) {
        this.url = url;
        this.headers = headers;
        // A threadNum below 1 becomes 1, so the part size never divides by zero.
        this.threadNum = Math.max(1, threadNum);
        this.listener = listener;
        this.mPoint = new Point(dirPath, filename);
    }

    public Point getmPoint() {
        return mPoint;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Synchronized with the check, so two callers can't both launch a runner.
     */
    public synchronized void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        canceled = false;
        new Thread(this::run).start();
    }

    /**
     * When idle, cancel only sets the flag. While running it also calls onCancel at once, and run
     * then skips onError and onFinished.
     */
    public void cancel() {
        canceled = true;
        if (!downloading) {
            return;
        }
        listener.onCancel(mPoint.getBusinessTaskIdList(), url);
    }

    private HttpURLConnection open(String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    private void run() {
        File file = new File(mPoint.getFilePath(), mPoint.getFileName());
        try {
            new File(mPoint.getFilePath()).mkdirs();
            HttpURLConnection probe = open("bytes=0-");
            int code = probe.getResponseCode();
            if (code >= 400) {
                probe.disconnect();
                throw new IOException("HTTP " + code);
            }
            long length = probe.getContentLengthLong();
            // Ranges count as served only on 206 with a positive length. A 200 (Range ignored) or
            // an unknown length of -1 falls back to one plain request.
            boolean ranges = code == HttpURLConnection.HTTP_PARTIAL && length > 0;
            probe.disconnect();
            int threads = ranges ? threadNum : 1;
            AtomicLong done = new AtomicLong();
            List<Thread> workers = new ArrayList<>();
            List<Exception> errors = new ArrayList<>();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // With ranges the file is sized in advance so every worker can seek to its offset.
                // Otherwise it is cut to 0 so no bytes of an older file remain.
                out.setLength(ranges ? length : 0);
            }
            long part = ranges ? length / threads : 0;
            for (int i = 0; i < threads; i++) {
                long from = part * i;
                // For length 10 and 3 threads, part is 3 and the ranges are 0-2, 3-5 and 6-9, so
                // the last range takes the remainder.
                long to = i == threads - 1 ? length - 1 : from + part - 1;
                Thread worker = new Thread(() -> {
                    try {
                        // Without ranges, from is 0 and the range is null, so the single worker
                        // requests the whole body and writes from the file's start.
                        fetch(file, ranges ? "bytes=" + from + "-" + to : null, from, done);
                    } catch (Exception e) {
                        // Errors are collected, not thrown, so the first one is reported only
                        // after every worker has stopped.
                        synchronized (errors) {
                            errors.add(e);
                        }
                    }
                });
                workers.add(worker);
                worker.start();
            }
            long begin = System.currentTimeMillis();
            while (workers.stream().anyMatch(Thread::isAlive)) {
                Thread.sleep(500);
                long bytes = done.get();
                // Elapsed time counts as at least one second, so the speed never divides by zero:
                // 3,000,000 bytes after 2 s shows 1,500,000 bytes per second.
                long seconds = Math.max(1, (System.currentTimeMillis() - begin) / 1000);
                // With an unknown length the percent is 0 and the total shows as 0 bytes.
                listener.onProgress(mPoint.getBusinessTaskIdList(), length > 0 ? bytes * 100 / length : 0,
                        Util.humanReadableBytes(bytes, true) + "/" + Util.humanReadableBytes(Math.max(length, 0), true),
                        Util.humanReadableBytes(bytes / seconds, true) + "/s");
            }
            // downloading is cleared before the callbacks, so start can run the task again
            // afterwards.
            downloading = false;
            if (canceled) {
                return;
            }
            if (!errors.isEmpty()) {
                listener.onError(mPoint.getBusinessTaskIdList(), url, errors.get(0));
                return;
            }
            complete = true;
            listener.onFinished(mPoint.getBusinessTaskIdList(), url, file);
        } catch (Exception e) {
            downloading = false;
            if (!canceled) {
                listener.onError(mPoint.getBusinessTaskIdList(), url, e);
            }
        }
    }

    private void fetch(File file, String range, long offset, AtomicLong done) throws IOException {
        HttpURLConnection connection = open(range);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(offset);
            byte[] buffer = new byte[64 * 1024];
            int n;
            // The cancel flag is checked before each read, so a canceled worker stops after at
            // most one more 64 KB chunk.
            while (!canceled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                // done sums the bytes of all workers, and the monitor loop reads it for progress.
                done.addAndGet(n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
