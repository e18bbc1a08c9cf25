package app.media;

import vip.qnjx.v.db.AppDatabase;

/**
 * Creates the download singletons once, as Hilt's singleton component did: the Room database, the
 * file download service that DownloaderProvider makes on its DAO, and the media download manager on both.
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
            fileDownloadService = (FileDownloadServiceImpl) new DownloaderProvider(DownloaderModule.INSTANCE, () -> getDatabase().getFileDownloadDao()).get();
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
