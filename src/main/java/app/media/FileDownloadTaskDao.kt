package app.media

import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * DAO of file_download_task; AppDatabase_Impl supplies FileDownloadTaskDaoImpl. The suspending
 * calls run on Room's executor, the others on the calling thread.
 */
interface FileDownloadTaskDao {
    suspend fun insertTask(task: FileDownloadTask)

    suspend fun queryId(url: String, filePath: String): Int

    suspend fun updateTask(task: FileDownloadTask)

    suspend fun deleteTask(task: FileDownloadTask)

    fun queryTask(query: SupportSQLiteQuery, signal: CancellationSignal?): FileDownloadTask?

    fun queryAll(): List<FileDownloadTask>

    fun save(task: FileDownloadTask)
}
