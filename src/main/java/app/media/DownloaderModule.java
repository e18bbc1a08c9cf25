package app.media;

/**
 * The module that DownloaderProvider makes the file download service for; it holds no state.
 */
public final class DownloaderModule {
    public static final DownloaderModule INSTANCE = new DownloaderModule();
}
