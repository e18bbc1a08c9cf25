package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class DownloaderProvider implements Provider {

    public final DownloaderModule module;
    public final Provider taskDaoProvider;

    public DownloaderProvider(DownloaderModule module, Provider taskDaoProvider) {
        this.module = module;
        this.taskDaoProvider = taskDaoProvider;
    }

    /**
     * Builds a new HTTP client and manager on every call; nothing is cached.
     */
    public static DownloadManagerImpl provideDownloadManager(DownloaderModule module, FileDownloadTaskDao fileDownloadTaskDao) {
        // Throws NullPointerException if the module is null.
        module.getClass();
        Intrinsics.checkNotNullParameter(fileDownloadTaskDao, "fileDownloadTaskDao");
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        builder.setTimeout(1L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        builder.setTimeout(10L, timeUnit2);
        builder.timeoutMillis = DurationChecks.checkDuration(1L, timeUnit);
        builder.applyTimeout(timeUnit);
        builder.applyTimeout(timeUnit);
        HttpClient client = new HttpClient(builder);
        return new DownloadManagerImpl(fileDownloadTaskDao, client);
    }

    @Override
    public final Object get() {
        // Each get() fetches the DAO from its provider and returns a new manager.
        FileDownloadTaskDao fileDownloadTaskDao = (FileDownloadTaskDao) this.taskDaoProvider.get();
        return provideDownloadManager(this.module, fileDownloadTaskDao);
    }
}
