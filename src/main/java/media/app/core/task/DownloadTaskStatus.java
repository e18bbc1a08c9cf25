package media.app.core.task;

/**
 * Stage of an old-style video download task; the task stores its code.
 */
public enum DownloadTaskStatus {
    WAITING(0),
    VIDEO_DOWNLOADING(1),
    AUDIO_DOWNLOADING(2),
    WAITING_CONVERT(3),
    CONVERTING(4),
    COMPLETE(5),
    FAIL(6),
    DOWNLOAD_FAIL(7),
    CONVERT_FAIL(8),
    LIVE_STOPPING(9),
    DELETE(10);

    private final int code;

    DownloadTaskStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
