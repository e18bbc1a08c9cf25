/*
 * Callable run for each segment of a playlist download. It requests the segment URL with the
 * task's stored headers. If the server reports a length, it returns a fragment with 0, 0 and that
 * size for a later transfer. Otherwise it streams the body to disk at once and returns a fragment
 * whose second and third values both equal the bytes written. On success the list holds one
 * fragment.
 */
package app.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Prepares one playlist segment: a fragment that saves it beside the local playlist under the
 * name the playlist uses. Without a Content-Length the segment is fetched here at once.
 */
public final class PlaylistSegmentTask implements Callable<ArrayList<FileFragment>> {

    public final SegmentDownloader downloader;

    public final String segmentUrl;

    public final String segmentName;

    public PlaylistSegmentTask(SegmentDownloader downloader, String segmentUrl, String segmentName) {
        this.downloader = downloader;
        this.segmentUrl = segmentUrl;
        this.segmentName = segmentName;
    }

    @Override
    public final ArrayList<FileFragment> call() throws IOException {
        FileDownloadTask task = downloader.task;
        // The file goes in the parent directory of m3u8FilePath, with segmentName used unchanged.
        File segmentFile = new File(new File(task.m3u8FilePath).getParentFile(), segmentName);
        Request.Builder requestBuilder = new Request.Builder().url(segmentUrl);
        // httpHeaders is JSON turned into a string map, and every entry is added as a request
        // header.
        for (Map.Entry<String, String> header : JsonUtils.toMap(String.class, task.httpHeaders).entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        ArrayList<FileFragment> fragments = new ArrayList<>(1);
        // execute() blocks, so call() has to run off the main thread. try-with-resources closes
        // the response on every path.
        try (Response response = downloader.client.newCall(requestBuilder.build()).execute()) {
            // Any unsuccessful status fails the whole call with IOException.
            if (!response.isSuccessful()) throw new IOException("response failure");
            long size = response.body().contentLength();
            // contentLength() is -1 when the length is unknown. Zero or more counts as known,
            // including an empty body.
            if (size >= 0) {
                fragments.add(new FileFragment(0L, 0L, size, segmentUrl, segmentFile.getAbsolutePath(), null));
                return fragments;
            }
            long written = 0;
            // FileOutputStream replaces any file already at this path.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(segmentFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                }
            }
            fragments.add(new FileFragment(0L, written, written, segmentUrl, segmentFile.getAbsolutePath(), null));
            return fragments;
        }
    }
}
