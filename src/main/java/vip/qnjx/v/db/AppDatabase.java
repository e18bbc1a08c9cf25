/*
 * Abstract Room database that exposes one DAO for file download tasks and one for media download
 * tasks; AppDatabase_Impl supplies both.
 */
package vip.qnjx.v.db;

import app.media.AppDatabaseCompanion;
import app.media.FileDownloadTaskDao;
import app.media.MediaDownloadTaskDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    static {
        new AppDatabaseCompanion(null);
    }

    public abstract FileDownloadTaskDao getFileDownloadDao();

    public abstract MediaDownloadTaskDao getMediaDownloadDao();
}
