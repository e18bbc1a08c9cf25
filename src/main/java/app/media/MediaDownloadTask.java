package app.media;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One row of media_download_task: a media item made of one or more file downloads. The fields
 * follow the table's columns in order.
 */
public final class MediaDownloadTask {
    public int id;
    /** JSON array of the source URLs */
    public String urls;
    public String name;
    public String filePath;
    /** Gallery URI once saved */
    public String contentUri;
    public long downloadedSize;
    public long fileSize;
    public String previewImageUrl;
    public Long duration;
    /** JSON array of the ids of the file download tasks */
    public String fileDownloadTaskIds;
    public long downloadSpeed;
    public long downloadDuration;
    /** Separate video and audio streams that are merged after download */
    public boolean resumable;
    public int progress;
    public String httpHeaders;
    public String mediaType;
    public String extension;
    public String childMediaConfigList;
    public int status;
    public String errorMessage;
    public Date createdAt;
    public Date updatedAt;

    public MediaDownloadTask(int id, String urls, String name, String filePath, String contentUri, long downloadedSize, long fileSize, String previewImageUrl, Long duration, String fileDownloadTaskIds, long downloadSpeed, long downloadDuration, boolean resumable, int progress, String httpHeaders, String mediaType, String extension, String childMediaConfigList, int status, String errorMessage, Date createdAt, Date updatedAt) {
        this.id = id;
        this.urls = urls;
        this.name = name;
        this.filePath = filePath;
        this.contentUri = contentUri;
        this.downloadedSize = downloadedSize;
        this.fileSize = fileSize;
        this.previewImageUrl = previewImageUrl;
        this.duration = duration;
        this.fileDownloadTaskIds = fileDownloadTaskIds;
        this.downloadSpeed = downloadSpeed;
        this.downloadDuration = downloadDuration;
        this.resumable = resumable;
        this.progress = progress;
        this.httpHeaders = httpHeaders;
        this.mediaType = mediaType;
        this.extension = extension;
        this.childMediaConfigList = childMediaConfigList;
        this.status = status;
        this.errorMessage = errorMessage;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * The ids of the file download tasks; empty until the downloads are created.
     */
    public final List<Integer> taskIds() {
        if (fileDownloadTaskIds == null || fileDownloadTaskIds.isEmpty()) {
            return Collections.emptyList();
        }
        return JsonUtils.fromJsonList(Integer.class, fileDownloadTaskIds);
    }

    /**
     * A live stream recording.
     */
    public final boolean isLive() {
        return "live".equals(mediaType);
    }

    /**
     * A playlist download: its URL names an .m3u8 file.
     */
    public final boolean isM3u8() {
        return urls != null && urls.contains(".m3u8");
    }
}
