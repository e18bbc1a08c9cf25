package app.media;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import vip.qnjx.v.db.AppDatabase;

/**
 * Creates the download singletons once, as Hilt's singleton component did: the Room database, the
 * file download service on its DAO and an HTTP client, and the media download manager on both.
 */
public final class DownloadServiceHolder {

    public static AppDatabase database;

    public static FileDownloadServiceImpl fileDownloadService;

    public static MediaDownloadManager mediaDownloadManager;

    public static synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = new RoomDatabaseProvider(null).get();
        }
        return database;
    }

    public static synchronized FileDownloadServiceImpl getFileDownloadService() {
        if (fileDownloadService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(1L, TimeUnit.MINUTES)
                    .writeTimeout(1L, TimeUnit.MINUTES)
                    .build();
            fileDownloadService = new FileDownloadServiceImpl(getDatabase().getFileDownloadDao(), client);
        }
        return fileDownloadService;
    }

    /** The media download service that QNApp and the screens are given. */
    public static synchronized MediaDownloadService getInstance() {
        if (mediaDownloadManager == null) {
            mediaDownloadManager = new MediaDownloadManager(getDatabase().getMediaDownloadDao(), getFileDownloadService());
        }
        return mediaDownloadManager;
    }
}
