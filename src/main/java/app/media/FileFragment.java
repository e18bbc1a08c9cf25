package app.media;

/**
 * One piece of a file download: size bytes at offset start of filePath, fetched from url.
 * downloaded counts the bytes written so far. Stored as JSON in fragment_info to resume from.
 */
public final class FileFragment {
    public long start;
    public long downloaded;
    public long size;
    public String url;
    public String filePath;
    public String errorReason;

    public FileFragment(long start, long downloaded, long size, String url, String filePath, String errorReason) {
        this.start = start;
        this.downloaded = downloaded;
        this.size = size;
        this.url = url;
        this.filePath = filePath;
        this.errorReason = errorReason;
    }
}
