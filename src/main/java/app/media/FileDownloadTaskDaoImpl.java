/*
 * Stores, changes, removes and looks up file download tasks in the file_download_task table. Three
 * entity adapters hold the SQL for insert, update and delete. bindTask fills the 18 column
 * parameters for the first two in table order, and readTask maps a cursor row back to a
 * FileDownloadTask. Each write runs in its own transaction through a Sync method, and the
 * suspending DAO methods wrap those in CoroutinesRoom.execute, while queryTask, queryAll and save
 * run on the caller's thread.
 */
package app.media;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of file_download_task, written out as Room would generate it.
 */
public final class FileDownloadTaskDaoImpl implements FileDownloadTaskDao {

    public final RoomDatabase database;

    /**
     * Turns createTime and modifyTime into nullable timestamps on write, and back into dates on
     * read.
     */
    public final TaskConverters converters = new TaskConverters();

    public final EntityInsertionAdapter<FileDownloadTask> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<FileDownloadTask> updateAdapter;

    public final EntityDeletionOrUpdateAdapter<FileDownloadTask> deleteAdapter;

    public FileDownloadTaskDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FileDownloadTask>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the database gives a new task its id
                // instead of storing 0. OR ABORT makes a constraint clash fail the statement with
                // an exception.
                return "INSERT OR ABORT INTO `file_download_task` (`id`,`url`,`file_path`,`media_type`,`m3u8_file_path`,`fragment_size`,`fragment_info`,`downloaded_size`,`file_size`,`progress`,`download_speed`,`download_duration`,`status`,`error_reason`,`content_type`,`http_headers`,`create_time`,`modify_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileDownloadTask task) {
                bindTask(statement, task);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FileDownloadTask>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `file_download_task` SET `id` = ?,`url` = ?,`file_path` = ?,`media_type` = ?,`m3u8_file_path` = ?,`fragment_size` = ?,`fragment_info` = ?,`downloaded_size` = ?,`file_size` = ?,`progress` = ?,`download_speed` = ?,`download_duration` = ?,`status` = ?,`error_reason` = ?,`content_type` = ?,`http_headers` = ?,`create_time` = ?,`modify_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileDownloadTask task) {
                bindTask(statement, task);
                // The SET list uses indices 1 to 18, so the WHERE id is the 19th. A task with id 7
                // binds 7 in both places and keeps its row.
                statement.bindLong(19, task.id);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FileDownloadTask>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `file_download_task` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileDownloadTask task) {
                // Delete matches on the id only; no other field of the task is read.
                statement.bindLong(1, task.id);
            }
        };
    }

    /** Binds the 18 columns in table order, starting at index 1. */
    public final void bindTask(SupportSQLiteStatement s, FileDownloadTask task) {
        // Index 1 is the id for both insert and update, and the update adds its WHERE id after the
        // 18 columns.
        s.bindLong(1, task.id);
        TaskInsertAdapter.bindString(s, 2, task.url);
        TaskInsertAdapter.bindString(s, 3, task.filePath);
        TaskInsertAdapter.bindString(s, 4, task.mediaType);
        TaskInsertAdapter.bindString(s, 5, task.m3u8FilePath);
        // The boxed size is widened to a long only when present; otherwise null is passed on to
        // the helper.
        TaskInsertAdapter.bindLong(s, 6, task.fragmentSize == null ? null : (long) task.fragmentSize);
        TaskInsertAdapter.bindString(s, 7, task.fragmentInfo);
        s.bindLong(8, task.downloadedSize);
        s.bindLong(9, task.fileSize);
        s.bindLong(10, task.progress);
        s.bindLong(11, task.downloadSpeed);
        s.bindLong(12, task.downloadDuration);
        s.bindLong(13, task.status);
        TaskInsertAdapter.bindString(s, 14, task.errorReason);
        TaskInsertAdapter.bindString(s, 15, task.contentType);
        TaskInsertAdapter.bindString(s, 16, task.httpHeaders);
        TaskInsertAdapter.bindLong(s, 17, converters.dateToTimestamp(task.createTime));
        TaskInsertAdapter.bindLong(s, 18, converters.dateToTimestamp(task.modifyTime));
    }

    public final FileDownloadTask readTask(Cursor c) {
        // Columns are looked up by name, so getColumnIndexOrThrow throws when a query's result
        // lacks any of them. readTask needs whole rows, such as those from SELECT *.
        int fragmentSize = c.getColumnIndexOrThrow("fragment_size");
        // The NULL check keeps a missing fragment size as null in the object instead of reading a
        // number.
        return new FileDownloadTask(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("url")), c.getString(c.getColumnIndexOrThrow("file_path")),
                c.getString(c.getColumnIndexOrThrow("media_type")), c.getString(c.getColumnIndexOrThrow("m3u8_file_path")), c.isNull(fragmentSize) ? null : c.getInt(fragmentSize),
                c.getString(c.getColumnIndexOrThrow("fragment_info")), c.getLong(c.getColumnIndexOrThrow("downloaded_size")), c.getLong(c.getColumnIndexOrThrow("file_size")),
                c.getInt(c.getColumnIndexOrThrow("progress")), c.getLong(c.getColumnIndexOrThrow("download_speed")), c.getLong(c.getColumnIndexOrThrow("download_duration")),
                c.getInt(c.getColumnIndexOrThrow("status")), c.getString(c.getColumnIndexOrThrow("error_reason")), c.getString(c.getColumnIndexOrThrow("content_type")),
                c.getString(c.getColumnIndexOrThrow("http_headers")), converters.fromTimestamp(MediaTaskDao.getLong(c, "create_time")),
                converters.fromTimestamp(MediaTaskDao.getLong(c, "modify_time")));
    }

    public final void insertTaskSync(FileDownloadTask task) {
        // Room refuses this blocking path while a suspending transaction is open on the thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(task);
            // Without this mark, endTransaction rolls the insert back. The finally ends the
            // transaction even when insert throws, for example on an aborted conflict.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void updateTaskSync(FileDownloadTask task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the count of changed rows, which is not used here. A task whose id
            // matches no row changes nothing.
            updateAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void save(FileDownloadTask task) {
        // Runs on the caller's thread, unlike the suspending updateTask.
        updateTaskSync(task);
    }

    public final void deleteTaskSync(FileDownloadTask task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction pattern as insertTaskSync; deleting an id that has no row changes
            // nothing.
            deleteAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final int queryIdSync(String url, String filePath) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM file_download_task WHERE url = ? AND file_path = ?", 2);
        query.bindString(1, url);
        query.bindString(2, filePath);
        Cursor cursor = database.query(query, null);
        try {
            // 0 stands for no matching task, the same value that the insert turns into a generated
            // id.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // The cursor is closed first, then the pooled query object is released back to Room.
            query.release();
        }
    }

    /**
     * The first row of the query, or null when there is none.
     */
    @Override
    public final FileDownloadTask queryTask(SupportSQLiteQuery query, CancellationSignal signal) {
        // The caller owns this query, so it is not released here. The signal, if given, can cancel
        // the read.
        Cursor cursor = database.query(query, signal);
        try {
            // Only the first row is read, even when the query matches several.
            return cursor.moveToFirst() ? readTask(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final List<FileDownloadTask> queryAll() {
        // Has no filter: every task is loaded, ordered by id, and each row goes through readTask.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_download_task ORDER BY id", 0);
        Cursor cursor = database.query(query, null);
        try {
            ArrayList<FileDownloadTask> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readTask(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
    @Override
    public final Object insertTask(FileDownloadTask task, Continuation<? super Unit> continuation) {
        // true runs the block in a transaction on Room's executor. The returned Object follows the
        // Kotlin suspend convention: either the result Unit or the suspended marker.
        return CoroutinesRoom.execute(database, true, () -> {
            insertTaskSync(task);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object updateTask(FileDownloadTask task, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            updateTaskSync(task);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object deleteTask(FileDownloadTask task, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            deleteTaskSync(task);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object queryId(String url, String filePath, Continuation<? super Integer> continuation) {
        // false makes this a plain read, with no transaction and no cancellation signal; a missing
        // row comes back as 0.
        return CoroutinesRoom.execute(database, false, null, () -> queryIdSync(url, filePath), continuation);
    }
}
