package app.media;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the rest of one fragment with a Range request and writes it at its offset. A server
 * that answers with the whole body is read from the fragment's start. Errors end up in the
 * fragment's errorReason.
 */
public final class FragmentDownloadTask implements Runnable {

    public final FileDownloadTask task;

    public final FileFragment fragment;

    public final OkHttpClient client;

    public FragmentDownloadTask(FileDownloadTask task, FileFragment fragment, OkHttpClient client) {
        this.task = task;
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public final void run() {
        FileFragment fragment = this.fragment;
        if (fragment.downloaded >= fragment.size) {
            return;
        }
        // The file download counts as running once a fragment starts
        if (task.status == 0) {
            task.status = 1;
        }
        Request.Builder requestBuilder = new Request.Builder().url(fragment.url);
        for (Map.Entry<String, String> header : JsonUtils.toMap(String.class, task.httpHeaders).entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        long from = fragment.start + fragment.downloaded;
        requestBuilder.addHeader("Range", "bytes=" + from + "-" + (fragment.start + fragment.size - 1));
        try (Response response = client.newCall(requestBuilder.build()).execute();
             RandomAccessFile out = new RandomAccessFile(fragment.filePath, "rw")) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            long skip = 0;
            if (response.code() != 206) {
                // Whole body: skip to the fragment's start and write it again from there
                fragment.downloaded = 0;
                skip = fragment.start;
            }
            out.seek(fragment.start + fragment.downloaded);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            int n;
            while (fragment.downloaded < fragment.size && (n = in.read(buffer)) != -1) {
                int offset = 0;
                if (skip > 0) {
                    offset = (int) Math.min(skip, n);
                    skip -= offset;
                    if (offset == n) continue;
                }
                int length = (int) Math.min(n - offset, fragment.size - fragment.downloaded);
                out.write(buffer, offset, length);
                fragment.downloaded += length;
                if (Thread.interrupted()) throw new InterruptedIOException();
            }
            fragment.errorReason = null;
        } catch (Exception e) {
            fragment.errorReason = e.getMessage() == null ? e.toString() : e.getMessage();
        }
    }
}
