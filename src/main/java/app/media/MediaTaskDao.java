/*
 * Room data access for media_download_task rows. Writes go through adapters inside transactions:
 * insert, delete through DeleteCallable, and update through the upsert adapter, which serves both
 * the blocking and the coroutine update. Reads either look up an id by urls and file path, or load
 * every row in id order into MediaDownloadTask. Both timestamps are converted by TaskConverters.
 */
package app.media;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MediaTaskDao implements MediaDownloadTaskDao {

    public final RoomDatabase database;

    public final TaskInsertAdapter insertAdapter;

    public final TaskDeleteAdapter deleteAdapter;

    public final TaskUpsertAdapter upsertAdapter;

    public final TaskConverters converters;

    public MediaTaskDao(RoomDatabase database) {
        this.converters = new TaskConverters();
        this.database = database;
        this.insertAdapter = new TaskInsertAdapter(this, database);
        this.deleteAdapter = new TaskDeleteAdapter(this, database);
        this.upsertAdapter = new TaskUpsertAdapter(this, database);
    }

    public final void upsertTask(MediaDownloadTask mediaDownloadTask) {
        // Throws on the main thread, so updateTaskSync must be called from a background thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.handle(mediaDownloadTask);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally. If setTransactionSuccessful was not reached, the
            // upsert is rolled back.
            this.database.endTransaction();
        }
    }
    @Override
    public final Object insertTask(MediaDownloadTask task, Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run the block inside a transaction. The explicit
        // begin and end here nest within it.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(task);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object updateTask(MediaDownloadTask task, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // Reuses upsertTask, so its own transaction nests inside the one this call opens.
            upsertTask(task);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final void updateTaskSync(MediaDownloadTask task) {
        upsertTask(task);
    }

    @Override
    public final Object deleteTask(MediaDownloadTask task, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, task), continuation);
    }

    @Override
    public final Object queryId(String urls, String filePath, Continuation<? super Integer> continuation) {
        // The two placeholders are bound in order: urls first, then file_path.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM media_download_task WHERE urls = ? AND file_path = ?", 2);
        query.bindString(1, urls);
        query.bindString(2, filePath);
        // Runs outside a transaction with no cancellation signal.
        return CoroutinesRoom.execute(this.database, false, null, () -> {
            Cursor cursor = this.database.query(query, null);
            try {
                // With no matching row the result is 0 rather than null.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                // The query returns to Room's pool in finally, so it is released even if reading
                // fails.
                query.release();
            }
        }, continuation);
    }

    @Override
    public final List<MediaDownloadTask> queryAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM media_download_task ORDER BY id", 0);
        // Throws if called inside a suspending transaction, because this read blocks the calling
        // thread.
        this.database.assertNotSuspendingTransaction();
        Cursor c = this.database.query(query, null);
        try {
            ArrayList<MediaDownloadTask> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // duration, create_time and modify_time go through getLong, so SQL NULL stays
                // null. is_separate is stored as an int, and any nonzero value means true.
                result.add(new MediaDownloadTask(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("urls")), c.getString(c.getColumnIndexOrThrow("display_name")),
                        c.getString(c.getColumnIndexOrThrow("file_path")), c.getString(c.getColumnIndexOrThrow("local_media_file_path")), c.getLong(c.getColumnIndexOrThrow("downloaded_size")),
                        c.getLong(c.getColumnIndexOrThrow("media_file_size")), c.getString(c.getColumnIndexOrThrow("preview_image_url")), getLong(c, "duration"),
                        c.getString(c.getColumnIndexOrThrow("file_download_task_ids")), c.getLong(c.getColumnIndexOrThrow("download_speed")), c.getLong(c.getColumnIndexOrThrow("download_duration")),
                        c.getInt(c.getColumnIndexOrThrow("is_separate")) != 0, c.getInt(c.getColumnIndexOrThrow("progress")), c.getString(c.getColumnIndexOrThrow("http_headers")),
                        c.getString(c.getColumnIndexOrThrow("media_type")), c.getString(c.getColumnIndexOrThrow("media_ext")), c.getString(c.getColumnIndexOrThrow("child_media_config_list")),
                        c.getInt(c.getColumnIndexOrThrow("status")), c.getString(c.getColumnIndexOrThrow("error_reason")), converters.fromTimestamp(getLong(c, "create_time")),
                        converters.fromTimestamp(getLong(c, "modify_time"))));
            }
            return result;
        } finally {
            c.close();
            query.release();
        }
    }

    /**
     * Gives null for an SQL NULL column instead of reading it as a number. A missing column
     * throws.
     */
    static Long getLong(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getLong(index);
    }
}
