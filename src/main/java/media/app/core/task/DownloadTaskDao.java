/*
 * Keeps download tasks in one table of its own SQLite file through a single shared helper.
 * values() turns a task into columns with the VideoFormat as Gson JSON, and query() turns each
 * cursor row back into a task. Insert, update and delete work by row id; the two list queries
 * select by status code, one leaving out the COMPLETE and FAIL codes, the other keeping only the
 * codes given.
 */
package media.app.core.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vip.qnjx.v.bean.VideoFormat;

/**
 * The old download tasks in their own SQLite file; the format is kept as JSON. Completed and failed
 * rows stay for the download list.
 */
public class DownloadTaskDao extends SQLiteOpenHelper {
    /**
     * Built once, on the application context, so no activity passed in is held by the singleton.
     */
    private static DownloadTaskDao instance;
    private final Gson gson = new Gson();

    private DownloadTaskDao(Context context) {
        super(context, "video_download_task.db", null, 1);
    }

    /**
     * Synchronized so two threads asking at once cannot build two helpers on the same file.
     */
    public static synchronized DownloadTaskDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_task (id INTEGER PRIMARY KEY AUTOINCREMENT, task_md5 TEXT, task_status INTEGER, "
                + "video_format TEXT, task_process TEXT, complete_time INTEGER, fail_reason TEXT, retry_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The id is never put, so insert lets AUTOINCREMENT choose it and update leaves it unchanged;
     * a null VideoFormat is written by Gson as the text null, which reads back as null.
     */
    private ContentValues values(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("task_md5", task.getTaskMd5());
        values.put("task_status", task.getTaskStatus());
        values.put("video_format", gson.toJson(task.getVideoFormat()));
        values.put("task_process", task.getTaskProcess());
        values.put("complete_time", task.getCompleteTime());
        values.put("fail_reason", task.getFailReason());
        values.put("retry_time", task.getRetryTime());
        return values;
    }

    public long insert(DownloadTask task) {
        // Returns the new row id, or -1 when SQLite refuses the row.
        return getWritableDatabase().insert("download_task", null, values(task));
    }

    public void update(DownloadTask task) {
        // Matches by the task's id; if the id was never set, the row count is 0 and nothing
        // changes, with no error.
        getWritableDatabase().update("download_task", values(task), "id = ?", new String[]{String.valueOf(task.getId())});
    }

    public int delRow(long id) {
        // Returns the rows deleted, 0 or 1 since id is the primary key.
        return getWritableDatabase().delete("download_task", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Every task not yet COMPLETE or FAIL, oldest first. */
    public List<DownloadTask> queryUncompletedTaskList() {
        // Leaves out codes 5 and 6 only, so DOWNLOAD_FAIL, CONVERT_FAIL and other codes still
        // count as uncompleted; a row with a NULL status is left out too, because NOT IN on NULL
        // is never true.
        return query("task_status NOT IN (?, ?)", new String[]{String.valueOf(DownloadTaskStatus.COMPLETE.getCode()),
                String.valueOf(DownloadTaskStatus.FAIL.getCode())}, "id ASC");
    }

    /**
     * orderBy goes into SQL as written, and null leaves the order to SQLite.
     */
    public List<DownloadTask> queryList(List<Integer> statusList, String orderBy) {
        String[] args = new String[statusList.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(statusList.get(i));
        }
        // One placeholder per status, e.g. codes 5 and 6 give "task_status IN (?, ?)" with args
        // "5" and "6", so the codes are bound, not pasted into the SQL.
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        return query("task_status IN (" + marks + ")", args, orderBy);
    }

    private List<DownloadTask> query(String selection, String[] args, String orderBy) {
        List<DownloadTask> list = new ArrayList<>();
        // A null column list selects every column; try-with-resources closes the cursor even when
        // a row fails to map.
        try (Cursor cursor = getReadableDatabase().query("download_task", null, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask();
                // getColumnIndexOrThrow throws if the table lacks a column, rather than reading a
                // wrong one.
                task.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                task.setTaskMd5(cursor.getString(cursor.getColumnIndexOrThrow("task_md5")));
                task.setTaskStatus(cursor.getInt(cursor.getColumnIndexOrThrow("task_status")));
                // Reads the JSON that values() wrote back into a VideoFormat.
                task.setVideoFormat(gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("video_format")), VideoFormat.class));
                task.setTaskProcess(cursor.getString(cursor.getColumnIndexOrThrow("task_process")));
                task.setCompleteTime(cursor.getLong(cursor.getColumnIndexOrThrow("complete_time")));
                task.setFailReason(cursor.getString(cursor.getColumnIndexOrThrow("fail_reason")));
                task.setRetryTime(cursor.getInt(cursor.getColumnIndexOrThrow("retry_time")));
                list.add(task);
            }
        }
        return list;
    }
}
