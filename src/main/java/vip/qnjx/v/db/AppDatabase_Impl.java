/*
 * Room database implementation over two tables, file_download_task and media_download_task, which
 * builds the SQLite open helper and the change tracker and creates each DAO lazily.
 * createOpenHelper and createInvalidationTracker are the hooks Room's base class calls while
 * setting up the database. init keeps the configured callbacks, and onOpenDatabase stores the
 * opened connection before starting change tracking on it. Each DAO getter builds its DAO once
 * under the instance lock and then returns that same object, so every caller shares one DAO per
 * type. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package vip.qnjx.v.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import app.media.DownloadDatabaseSchema;
import app.media.FileDownloadTaskDao;
import app.media.FileDownloadTaskDaoImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.InvalidationTracker;
import app.media.MediaDownloadTaskDao;
import app.media.MediaTaskDao;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int DEFAULT_STATE;
    /**
     * Volatile so the unlocked fast path in getMediaDownloadDao sees a DAO that another thread has
     * fully published.
     */
    public volatile MediaTaskDao mediaDownloadDao;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only the two
        // named tables are watched for changes.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "file_download_task", "media_download_task");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 4 is given to DownloadDatabaseSchema, which builds the tables; the two
        // hash strings are passed straight through as RoomOpenHelper's identity-hash arguments.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new DownloadDatabaseSchema(this, 4), "aca0552fdbf535c6a00f907c9e7c24d2", "db939861268f1ad9270461d0d614fcbc");
        Context context = config.context;
        // Throws a NullPointerException at once if the configuration has no context, before any
        // helper is built.
        Intrinsics.checkNotNullParameter(context, "context");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(config.name);
        // The RoomOpenHelper becomes the SQLite callback, so it receives the create, upgrade and
        // open events for this file.
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // A fresh empty list: this database declares no automatic migrations.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Neither DAO needs any type converters, so each maps to an empty list.
        HashMap map = new HashMap<>();
        map.put(FileDownloadTaskDao.class, Collections.emptyList());
        map.put(MediaDownloadTaskDao.class, Collections.emptyList());
        return map;
    }


    /** The callbacks given to the builder, told by DownloadDatabaseSchema. */
    public List<RoomDatabase.Callback> callbacks;

    @Override
    public final void init(DatabaseConfiguration config) {
        // super.init must run first because it calls the create methods above; only after that are
        // the callbacks copied from the same config.
        super.init(config);
        this.callbacks = config.callbacks;
    }

    /**
     * Keeps the opened connection and sets up change tracking on it.
     */
    public final void onOpenDatabase(SupportSQLiteDatabase db) {
        this.mDatabase = db;
        // mDatabase is assigned before the tracker is set up, because tracking is installed on
        // that connection.
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM below can block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            beginTransaction();
            db.execSQL("DELETE FROM `file_download_task`");
            db.execSQL("DELETE FROM `media_download_task`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally even after a failed delete: the FULL checkpoint copies the WAL back
            // into the main file, and its cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; if the caller holds an outer transaction,
            // endTransaction above leaves it open and the VACUUM is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Volatile for the same double-checked creation as mediaDownloadDao.
     */
    public volatile FileDownloadTaskDaoImpl fileDownloadDao;

    @Override
    public final FileDownloadTaskDao getFileDownloadDao() {
        FileDownloadTaskDaoImpl dao;
        // Fast path without locking once the DAO exists.
        if (this.fileDownloadDao != null) {
            return this.fileDownloadDao;
        }
        synchronized (this) {
            try {
                // Checked again under the lock so two threads racing past the first check still
                // create only one FileDownloadTaskDaoImpl.
                if (this.fileDownloadDao == null) {
                    this.fileDownloadDao = new FileDownloadTaskDaoImpl(this);
                }
                dao = this.fileDownloadDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return dao;
    }

    @Override
    public final MediaDownloadTaskDao getMediaDownloadDao() {
        MediaTaskDao mediaTaskDao;
        // Same double-checked scheme as getFileDownloadDao, but building a MediaTaskDao.
        if (this.mediaDownloadDao != null) {
            return this.mediaDownloadDao;
        }
        synchronized (this) {
            try {
                if (this.mediaDownloadDao == null) {
                    this.mediaDownloadDao = new MediaTaskDao(this);
                }
                mediaTaskDao = this.mediaDownloadDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return mediaTaskDao;
    }
}
