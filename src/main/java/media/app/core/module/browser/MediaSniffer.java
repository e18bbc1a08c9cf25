/*
 * Runs a background thread that takes DetectedMediaInfo items from the shared queue and probes
 * each URL. For each media it recognizes, it adds a MediaInfo to detectedList and posts
 * NewVideoItemDetectedEvent. sniff skips URLs already listed, treats rtmp URLs as FLV live streams
 * without any request, reads m3u8 playlists to tell live from complete, and accepts other
 * responses only by their content type. stopSniffer interrupts the thread, which ends it while it
 * waits on the queue.
 */
package media.app.core.module.browser;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import app.media.FileUtils;
import vip.qnjx.v.bean.event.NewVideoItemDetectedEvent;
import vip.qnjx.v.bean.media.DetectedMediaInfo;
import vip.qnjx.v.bean.media.MediaFormat;
import vip.qnjx.v.bean.media.MediaInfo;
import vip.qnjx.v.bean.media.MediaType;

/**
 * Takes the requests that the browser queued as media, asks each url (with the page's request
 * headers) what it is, and adds the videos and live streams to the list, posting
 * NewVideoItemDetectedEvent for each. An m3u8 playlist without an end is a live stream.
 */
public class MediaSniffer {
    public final LinkedBlockingQueue<DetectedMediaInfo> queue;
    public final List<MediaInfo> detectedList;
    public Thread thread;

    public MediaSniffer(LinkedBlockingQueue<DetectedMediaInfo> queue, List<MediaInfo> detectedList) {
        this.queue = queue;
        this.detectedList = detectedList;
    }

    public void startSniffer() {
        thread = new Thread(() -> {
            // Interruption ends the loop: take() throws InterruptedException, or the flag is seen
            // at the next check.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    MediaInfo info = sniff(queue.take());
                    if (info != null) {
                        detectedList.add(info);
                        EventBus.getDefault().post(new NewVideoItemDetectedEvent());
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception ignore) {
                    // a url that can't be read is no media
                }
            }
        }, "MediaSniffer");
        thread.start();
    }

    public void stopSniffer() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    private MediaInfo sniff(DetectedMediaInfo detected) throws Exception {
        String url = detected.getUrl();
        // Items are handled one at a time on this thread, so a URL queued twice is added only
        // once. The match is exact, though, so the same media under another query string is probed
        // again.
        for (MediaInfo info : detectedList) {
            if (info.getUrl().equals(url)) {
                return null;
            }
        }
        MediaInfo info = new MediaInfo();
        info.setUrl(url);
        info.setSourcePageUrl(detected.getSourcePageUrl());
        info.setTitle(detected.getSourcePageTitle());
        info.setRequestHeaders(detected.getRequestHeaders());
        // rtmp isn't probed over HTTP. It is taken as a live stream and saved as flv.
        if (url.startsWith("rtmp://")) {
            info.setMediaType(MediaType.LIVE);
            info.setMediaFormat(new MediaFormat("flv", Collections.singletonList("video/x-flv")));
            info.setFileName(FileUtils.filenameGenerate(url, "flv"));
            return info;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // The headers the page sent with the original request are repeated on the probe.
        if (detected.getRequestHeaders() != null) {
            for (Map.Entry<String, String> header : detected.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                return null;
            }
            // The content type is cut to its lowercase media type, so "Video/MP4; codecs=x"
            // becomes "video/mp4". A missing header becomes an empty string.
            String contentType = connection.getContentType() == null ? "" : connection.getContentType().split(";")[0].trim().toLowerCase();
            String extension = FileUtils.getUrlExtension(url);
            // A playlist is recognized by an mpegurl content type such as
            // application/vnd.apple.mpegurl, or by an m3u8 URL extension.
            boolean playlist = contentType.contains("mpegurl") || "m3u8".equals(extension);
            if (playlist) {
                String text = readText(connection);
                // Trimmed text must start with #EXTM3U, or the URL is not taken as a playlist.
                if (!text.startsWith("#EXTM3U")) {
                    return null;
                }
                // A playlist with #EXT-X-ENDLIST is complete and listed as video, unless the
                // browser already flagged the request as live. One without that tag is treated as
                // live.
                boolean live = detected.isLikeLive() || !text.contains("#EXT-X-ENDLIST");
                info.setMediaType(live ? MediaType.LIVE : MediaType.VIDEO);
                info.setMediaFormat(new MediaFormat("m3u8", Collections.singletonList(contentType)));
                info.setFileName(FileUtils.filenameGenerate(url, "mp4"));
                return info;
            }
            if (!contentType.startsWith("video/") && !contentType.startsWith("audio/")
                    && !contentType.equals("application/octet-stream") && !detected.isLikeLive()) {
                return null;
            }
            if (TextUtils.isEmpty(extension)) {
                // When the URL has no extension, audio gets mp3 and video gets an extension chosen
                // from its content type.
                extension = contentType.startsWith("audio/") ? "mp3" : FileUtils.getVideoExtension(contentType);
            }
            info.setMediaType(detected.isLikeLive() ? MediaType.LIVE : MediaType.VIDEO);
            info.setMediaFormat(new MediaFormat(extension, Collections.singletonList(contentType)));
            // The size is -1 when the server sends no length.
            info.setSize(connection.getContentLengthLong());
            info.setFileName(FileUtils.filenameGenerate(url, extension));
            return info;
        } finally {
            connection.disconnect();
        }
    }

    private static String readText(HttpURLConnection connection) throws Exception {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            // Reading stops once 1 << 20 characters (1,048,576) are collected, so a huge or
            // endless body can't keep the thread reading. The last chunk can exceed that by up to
            // 4096 characters.
            for (int n; (n = reader.read(buffer)) != -1 && text.length() < 1 << 20; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString().trim();
    }
}
