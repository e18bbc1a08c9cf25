/*
 * Adapts okdownload's speed listener for the download screens into a few hooks that subclasses
 * override: onConnected, onTotalLength and two forms of onProgress. The block-level callbacks are
 * left empty. connectEnd records each task's Content-Type by task id, and getContentType and
 * getMimeType return it later for naming the saved file.
 */
package media.app.core.listener;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * okdownload listener of the old download screens: it turns the library's callbacks into a percent
 * done, a "downloaded/total" text and a speed, and keeps each task's response content type for
 * naming the saved file.
 */
public abstract class BaseDownloadListener extends DownloadListener4WithSpeed {
    /**
     * Keyed by task id. A later connection of the same task overwrites the earlier value.
     */
    private final Map<Integer, String> contentTypes = new ConcurrentHashMap<>();

    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        // Header names are matched without regard to case, and only the first Content-Type value
        // is kept. A response without that header leaves any earlier value for the task.
        for (Map.Entry<String, List<String>> header : responseHeaderFields.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null && !header.getValue().isEmpty()) {
                contentTypes.put(task.getId(), header.getValue().get(0));
            }
        }
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // onTotalLength runs before onConnected, and both receive the total length from the
        // breakpoint info.
        onTotalLength(task, info.getTotalLength());
        onConnected(task, info.getTotalLength(), info.getEtag(), info.getFilename());
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // With no info yet the total is 0, and the percent is then 0 instead of a division by
        // zero. 25 MB of 100 MB gives 25.
        long total = task.getInfo() == null ? 0 : task.getInfo().getTotalLength();
        long percent = total > 0 ? currentOffset * 100 / total : 0;
        // Both onProgress forms get the same percent, so a subclass overrides whichever one it
        // needs.
        onProgress(task, percent);
        onProgress(task, percent, Util.humanReadableBytes(currentOffset, true) + "/" + Util.humanReadableBytes(total, true), taskSpeed.speed());
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }

    public void onConnected(DownloadTask task, long totalLength, String etag, String filename) {
    }

    public void onTotalLength(@NonNull DownloadTask task, long totalLength) {
    }

    /** Percent done, 0 to 100. */
    public void onProgress(@NonNull DownloadTask task, long progress) {
    }

    /** Percent done, "downloaded/total" and the speed. */
    public void onProgress(DownloadTask task, long progress, String detail, String speed) {
    }

    /** The Content-Type the server answered for the task, or null. */
    public String getContentType(DownloadTask task) {
        return contentTypes.get(task.getId());
    }

    /** The content type without its parameters, such as "image/png". */
    public String getMimeType(DownloadTask task) {
        String contentType = getContentType(task);
        // Everything after the first semicolon is dropped: "text/html; charset=utf-8" gives
        // "text/html".
        return contentType == null ? null : contentType.split(";")[0].trim();
    }
}
