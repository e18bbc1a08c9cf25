/*
 * Supplies Room's open helper with the schema for two download tables, file_download_task and
 * media_download_task. It creates and drops them, clears FTS sync triggers before a migration, and
 * checks that the tables on disk match the expected columns and indexes. Room calls these hooks
 * itself while creating, opening and migrating the database, passing in the SupportSQLiteDatabase
 * to act on. The appDatabase reference supplies the open hook and the optional callback list that
 * onCreate, onOpen and dropAllTables walk.
 */
package app.media;

import android.database.Cursor;
import android.util.Log;

import java.io.Closeable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import vip.qnjx.v.db.AppDatabase_Impl;

public final class DownloadDatabaseSchema extends RoomOpenHelper.Delegate
{

    /**
     * Owning database: its callbacks list may be null, and its onOpenDatabase is invoked from
     * onOpen.
     */
    public final AppDatabase_Impl appDatabase;
    
    public DownloadDatabaseSchema(AppDatabase_Impl appDatabase_Impl, int i) 
    {
        // The int is the schema version handed to the Room delegate base class.
        super(i);
        appDatabase = appDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportDatabase)
    {
        // Unlike media_download_task, create_time and modify_time here are nullable with a
        // CURRENT_TIMESTAMP default. onValidateSchema expects exactly this, so changing either
        // side alone makes validation fail.
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file_download_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `file_path` TEXT NOT NULL, `media_type` TEXT NOT NULL, `m3u8_file_path` TEXT, `fragment_size` INTEGER, `fragment_info` TEXT, `downloaded_size` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `download_speed` INTEGER NOT NULL, `download_duration` INTEGER NOT NULL, `status` INTEGER NOT NULL, `error_reason` TEXT, `content_type` TEXT NOT NULL, `http_headers` TEXT, `create_time` INTEGER DEFAULT CURRENT_TIMESTAMP, `modify_time` INTEGER DEFAULT CURRENT_TIMESTAMP)");
        // The unique index allows at most one task for each url and file_path pair.
        supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_download_task_url_file_path` ON `file_download_task` (`url`, `file_path`)");
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `media_download_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `urls` TEXT NOT NULL, `display_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `local_media_file_path` TEXT, `downloaded_size` INTEGER NOT NULL, `media_file_size` INTEGER NOT NULL, `preview_image_url` TEXT, `duration` INTEGER, `file_download_task_ids` TEXT, `download_speed` INTEGER NOT NULL, `download_duration` INTEGER NOT NULL, `is_separate` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `http_headers` TEXT, `media_type` TEXT NOT NULL, `media_ext` TEXT, `child_media_config_list` TEXT NOT NULL, `status` INTEGER NOT NULL, `error_reason` TEXT, `create_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `modify_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        // Media tasks are likewise unique per urls and file_path pair, where urls is a single TEXT
        // column.
        supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_download_task_urls_file_path` ON `media_download_task` (`urls`, `file_path`)");
        // Room keeps its identity hash in room_master_table and compares it on later opens to
        // detect a schema that no longer matches.
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
        // overwrites the hash instead of adding a second row.
        supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aca0552fdbf535c6a00f907c9e7c24d2')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportDatabase)
    {
        // Only the two app tables are dropped; room_master_table is left in place.
        supportDatabase.execSQL("DROP TABLE IF EXISTS `file_download_task`");
        supportDatabase.execSQL("DROP TABLE IF EXISTS `media_download_task`");
        int i = AppDatabase_Impl.DEFAULT_STATE;
        // The callback list is optional, so the walk over it is skipped when it is null.
        if(appDatabase.callbacks != null)
        {
            for(Iterator iterator = appDatabase.callbacks.iterator(); iterator.hasNext(); ((RoomDatabase.Callback)iterator.next()).getClass());
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportDatabase)
    {
        int i = AppDatabase_Impl.DEFAULT_STATE;
        // Same null guard as in dropAllTables; with no callbacks, creation needs no further work
        // here.
        if(appDatabase.callbacks != null)
        {
            for(Iterator iterator = appDatabase.callbacks.iterator(); iterator.hasNext(); ((RoomDatabase.Callback)iterator.next()).getClass());
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportDatabase)
    {
        AppDatabase_Impl roomdatabase = appDatabase;
        int i = AppDatabase_Impl.DEFAULT_STATE;
        roomdatabase.onOpenDatabase(supportDatabase);
        // onOpenDatabase lets Room's tracker create the temp table and triggers, once per tracker.
        if(appDatabase.callbacks != null)
        {
            for(Iterator iterator = appDatabase.callbacks.iterator(); iterator.hasNext(); ((RoomDatabase.Callback)iterator.next()).getClass());
        }
    }

    /**
     * Nothing runs after a migration; trigger cleanup happens before it, in onPreMigrate.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportDatabase)
    {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportDatabase)
    {
        // Trigger names are collected first and the cursor is closed before any DROP runs, so
        // sqlite_master is not changed while it is still being read.
        ArrayList<String> triggerNames = new ArrayList<>();
        // The query result is handled as a Closeable so closeFinally can close it on both the
        // failing and the normal path.
        Closeable closeable = (Closeable)supportDatabase.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try
        {
            Cursor cursor = (Cursor)closeable;
            while(cursor.moveToNext()) 
            {
                triggerNames.add(cursor.getString(0));
            }
        }
        catch(Throwable throwable)
        {
            try
            {
                // The original failure is rethrown; the finally block first closes the cursor and
                // hands it that failure.
                throw throwable;
            }
            finally
            {
                BindingAdapters.closeFinally(closeable, throwable);
            }
        }
        // On the normal path the cursor is closed with no pending failure.
        BindingAdapters.closeFinally(closeable, null);
        ListIterator iterator;
        for(iterator = triggerNames.listIterator(0); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            // Only triggers with this prefix are dropped. For example,
            // room_fts_content_sync_notes_BEFORE_UPDATE is removed, while a trigger named
            // audit_log stays.
            if(s.startsWith("room_fts_content_sync_"))
            {
                // The name is appended unquoted, exactly as it was read from sqlite_master.
                supportDatabase.execSQL("DROP TRIGGER IF EXISTS ".concat(s));
            }
        }

    }

    /**
     * Builds the expected TableInfo for each table, reads the live one with TableInfo.read and
     * compares the two. file_download_task is checked first, and a mismatch there returns before
     * media_download_task is read. A true result comes back only when both tables match.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase)
    {
        // Capacity 18 matches the 18 columns added below.
        HashMap hashmap = new HashMap(18);
        // The arguments are name, SQL type, not-null flag and primary key position; id alone has
        // position 1 and every other column has 0.
        hashmap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashmap.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        hashmap.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        hashmap.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
        hashmap.put("m3u8_file_path", new TableInfo.Column("m3u8_file_path", "TEXT", false, 0, null, 1));
        hashmap.put("fragment_size", new TableInfo.Column("fragment_size", "INTEGER", false, 0, null, 1));
        hashmap.put("fragment_info", new TableInfo.Column("fragment_info", "TEXT", false, 0, null, 1));
        hashmap.put("downloaded_size", new TableInfo.Column("downloaded_size", "INTEGER", true, 0, null, 1));
        hashmap.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        hashmap.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashmap.put("download_speed", new TableInfo.Column("download_speed", "INTEGER", true, 0, null, 1));
        hashmap.put("download_duration", new TableInfo.Column("download_duration", "INTEGER", true, 0, null, 1));
        hashmap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        hashmap.put("error_reason", new TableInfo.Column("error_reason", "TEXT", false, 0, null, 1));
        hashmap.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
        hashmap.put("http_headers", new TableInfo.Column("http_headers", "TEXT", false, 0, null, 1));
        // notNull is false for both timestamps, matching the nullable definition in
        // createAllTables.
        hashmap.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        hashmap.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        // No foreign keys are expected; the second set holds the one expected index.
        HashSet hashset = new HashSet(0);
        HashSet hashset1 = new HashSet(1);
        // Unique index on url then file_path, both ascending, matching the CREATE INDEX statement.
        hashset1.add(new TableInfo.Index("index_file_download_task_url_file_path", true, Arrays.asList(new String[] {
            "url", "file_path"
        }), Arrays.asList(new String[] {
            "ASC", "ASC"
        })));
        TableInfo tableinfo = new TableInfo("file_download_task", hashmap, hashset, hashset1);
        Object obj = TableInfo.read(supportDatabase, "file_download_task");
        if(!tableinfo.equals(obj))
        {
            // The failure message places the expected and found descriptions one after the other
            // so they can be compared.
            return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("file_download_task(vip.qnjx.v.entity.FileDownloadTask).\n Expected:\n")).append(tableinfo).append("\n").append(" Found:\n").append(obj).toString());
        }
        // Capacity 22 matches the 22 columns of media_download_task.
        hashmap = new HashMap(22);
        hashmap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashmap.put("urls", new TableInfo.Column("urls", "TEXT", true, 0, null, 1));
        hashmap.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
        hashmap.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        hashmap.put("local_media_file_path", new TableInfo.Column("local_media_file_path", "TEXT", false, 0, null, 1));
        hashmap.put("downloaded_size", new TableInfo.Column("downloaded_size", "INTEGER", true, 0, null, 1));
        hashmap.put("media_file_size", new TableInfo.Column("media_file_size", "INTEGER", true, 0, null, 1));
        hashmap.put("preview_image_url", new TableInfo.Column("preview_image_url", "TEXT", false, 0, null, 1));
        hashmap.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        hashmap.put("file_download_task_ids", new TableInfo.Column("file_download_task_ids", "TEXT", false, 0, null, 1));
        hashmap.put("download_speed", new TableInfo.Column("download_speed", "INTEGER", true, 0, null, 1));
        hashmap.put("download_duration", new TableInfo.Column("download_duration", "INTEGER", true, 0, null, 1));
        hashmap.put("is_separate", new TableInfo.Column("is_separate", "INTEGER", true, 0, null, 1));
        hashmap.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashmap.put("http_headers", new TableInfo.Column("http_headers", "TEXT", false, 0, null, 1));
        hashmap.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
        hashmap.put("media_ext", new TableInfo.Column("media_ext", "TEXT", false, 0, null, 1));
        hashmap.put("child_media_config_list", new TableInfo.Column("child_media_config_list", "TEXT", true, 0, null, 1));
        hashmap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        hashmap.put("error_reason", new TableInfo.Column("error_reason", "TEXT", false, 0, null, 1));
        // Here both timestamps are not null, matching the NOT NULL definition of this table.
        hashmap.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        hashmap.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        hashset = new HashSet(0);
        hashset1 = new HashSet(1);
        hashset1.add(new TableInfo.Index("index_media_download_task_urls_file_path", true, Arrays.asList(new String[] {
            "urls", "file_path"
        }), Arrays.asList(new String[] {
            "ASC", "ASC"
        })));
        tableinfo = new TableInfo("media_download_task", hashmap, hashset, hashset1);
        obj = TableInfo.read(supportDatabase, "media_download_task");
        if(!tableinfo.equals(obj))
        {
            return new RoomOpenHelper.ValidationResult(false, (new StringBuilder("media_download_task(vip.qnjx.v.entity.MediaDownloadTask).\n Expected:\n")).append(tableinfo).append("\n").append(" Found:\n").append(obj).toString());
        } else
        {
            // Both tables matched, so no message is needed.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
