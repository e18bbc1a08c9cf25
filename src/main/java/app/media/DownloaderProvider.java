/*
 * Provider that builds a FileDownloadServiceImpl from a DownloaderModule and a FileDownloadTaskDao
 * provider. Each get call fetches the DAO and then builds a fresh OkHttp client and a new service
 * around it.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloaderProvider implements Provider {

    public final DownloaderModule module;
    public final Provider taskDaoProvider;

    public DownloaderProvider(DownloaderModule module, Provider taskDaoProvider) {
        this.module = module;
        this.taskDaoProvider = taskDaoProvider;
    }

    public static FileDownloadServiceImpl provideDownloadManager(DownloaderModule module, FileDownloadTaskDao fileDownloadTaskDao) {
        // getClass throws NullPointerException for a null module; the module is not used
        // otherwise.
        module.getClass();
        Intrinsics.checkNotNullParameter(fileDownloadTaskDao, "fileDownloadTaskDao");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Reads and writes may stall for up to one minute each, and connecting may take up to ten
        // seconds.
        builder.readTimeout(1L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit2);
        builder.writeTimeout(1L, timeUnit);
        OkHttpClient client = builder.build();
        return new FileDownloadServiceImpl(fileDownloadTaskDao, client);
    }

    @Override
    public final Object get() {
        FileDownloadTaskDao fileDownloadTaskDao = (FileDownloadTaskDao) this.taskDaoProvider.get();
        return provideDownloadManager(this.module, fileDownloadTaskDao);
    }
}
