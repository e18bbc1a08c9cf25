/*
 * Manages file download tasks. Each task is stored through the DAO and cached in taskMap by id,
 * per-download callbacks sit in callbackMap keyed by url and file path, and global ones sit in
 * listeners. New or restarted tasks are queued as a SegmentDownloader on the io executor, and new
 * ones are also queued as a DownloadRunnable on a single-thread executor. The public methods first
 * wait on readyLatch and swallow interruption, so an interrupted caller goes on without waiting.
 */
package app.media

import android.os.CancellationSignal
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import androidx.room.RoomSQLiteQuery
import vip.qnjx.v.service.impl.`FileDownloadServiceImpl$addCallback$1$1` as FileDownloadCallbackObserver
import vip.qnjx.v.service.impl.`FileDownloadServiceImpl$addGlobalCallback$1$1` as GlobalCallbackObserver

class FileDownloadServiceImpl(
    @JvmField val fileDownloadTaskDao: FileDownloadTaskDao,
    @JvmField val okHttpClient: OkHttpClient
) : FileDownloadManager {

    @JvmField val executor = AppExecutors.io()
    @JvmField val taskMap: ConcurrentHashMap<Int, FileDownloadTask> = ConcurrentHashMap()
    /**
     * One download's callback list can be read while other threads add to it, and null callbacks
     * are stored as given.
     */
    @JvmField val callbackMap: ConcurrentHashMap<Pair<String, String>, CopyOnWriteArrayList<FileDownloadCallback?>> =
        ConcurrentHashMap<Pair<String, String>, CopyOnWriteArrayList<FileDownloadCallback?>>()
    @JvmField val listeners = CopyOnWriteArrayList<FileDownloadCallback>()

    /**
     * Runs the submitted DownloadRunnables one at a time in submission order.
     */
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()

    @JvmField val readyLatch: CountDownLatch = CountDownLatch(1)

    init {
        executor.execute(AutoCloserCallback(this, 25))
    }

    override fun addCallback(
        url: String,
        filePath: String,
        lifecycleOwner: LifecycleOwner?,
        callback: FileDownloadCallback?,
    ) {
        if (lifecycleOwner != null) {
            // A destroyed owner registers nothing, not even in callbackMap, while a null owner
            // registers with no automatic removal.
            if (lifecycleOwner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                return
            }
            lifecycleOwner.lifecycle.addObserver(
                FileDownloadCallbackObserver(
                    this,
                    url,
                    filePath,
                    callback
                )
            )
        }

        // computeIfAbsent creates each key's list at most once, so concurrent calls for the same
        // download add to one list.
        callbackMap.computeIfAbsent(
            Pair(url, filePath)
        ) { k: Pair<String, String>? ->
            CopyOnWriteArrayList<FileDownloadCallback?>()
        }.add(callback)
    }

    override suspend fun removeTask(id: Int) {
        try {
            readyLatch.await()
        } catch (ignored: InterruptedException) {
        }
        val task = taskMap[id] ?: return
        // This is set before the live check, so it changes even when the method returns early.
        task.resumable = true
        if (task.mediaType == "live") {
            if (task.status == 1) {
                // For a live task with status 1, only RxFFmpegInvoke.exit() is called, and the
                // record, files and map entry stay.
                RxFFmpegInvoke.getInstance().exit()
                return
            }
        }
        (fileDownloadTaskDao as FileDownloadTaskDaoImpl).deleteTask(task)
        withContext(Dispatchers.IO){
            deleteTaskFiles(id)
        }
        // The task is removed last because deleteTaskFiles looks it up in taskMap; removing it
        // first would leave the files on disk.
        taskMap.remove(id)
    }

    override fun deleteTaskFiles(id: Int) {
        try {
            readyLatch.await()
        } catch (_: InterruptedException) {
        }
        val task = taskMap[id]
        if (task != null) {
            var file = File(task.filePath)
            FileUtils.deleteFile(file)
            // An unknown id deletes nothing, and the m3u8 file is only deleted when its path is
            // set.
            if (!task.m3u8FilePath.isNullOrEmpty()) {
                file = File(task.m3u8FilePath!!)
                FileUtils.deleteFile(file)
            }
        }
    }

    override suspend fun createTask(
        url: String,
        filePath: String,
        mediaType: String,
        headers: Map<String?, String?>?,
        lifecycleOwner: LifecycleOwner?,
        callback: FileDownloadCallback?
    ): Any? {
        try {
            readyLatch.await()
        } catch (ignored: InterruptedException) {
        }
        ViewSnapshot.ensureReady()
        var task: FileDownloadTask = FileDownloadTask(
            0,
            url,
            filePath,
            mediaType,
            null,
            null,
            null,
            0,
            0,
            0,
            0,
            0,
            0,
            null,
            "",
            if (headers != null) JsonUtils.toJson(headers) else null,
            Date(),
            Date()
        )
        val fileDownloadTaskDaoImpl = (fileDownloadTaskDao as FileDownloadTaskDaoImpl)
        try {
            fileDownloadTaskDaoImpl.insertTask(task)
            task.id = (fileDownloadTaskDaoImpl.queryId(url, filePath))
        } catch (ignored: Exception) {
            // The task already exists: reuse the known one instead of creating a new one
            var find: FileDownloadTask? =
                taskMap.values.find { t -> t.url == url && t.filePath == filePath }
            // A failed insert is taken as an existing record: the map is checked first, then the
            // database, whose result is cached in taskMap. A missing row makes the !! throw.
            if (find == null) {
                val sql = "SELECT * FROM file_download_task where url = ? and file_path = ?"
                val query = RoomSQLiteQuery.acquire(sql, 2)
                query.bindString(1, url)
                query.bindString(2, filePath)
                find = fileDownloadTaskDaoImpl.queryTask(query, CancellationSignal())!!
                taskMap[find.id] = find
            }
            // A task with status 2 is reset to 0, its error is cleared and saved, and then the
            // download restarts. Status 3 is reported to the new callback at once, and other
            // statuses are only returned.
            if (find.status == 2) {
                find.status = 0
                find.errorReason = null
                fileDownloadTaskDaoImpl.updateTask(find)
                val downloadTask: FileDownloadTask = find
                executor.execute(SegmentDownloader(downloadTask, this))
            } else if (find.status == 3) {
                if (callback != null) {
                    callback.onDownloadEvent(find)
                }
            }
            return find
        } finally {
            // This runs on both paths, so for status 3 the callback is registered after its event
            // has been delivered.
            if (callback != null) {
                addCallback(url, filePath, lifecycleOwner, callback)
            }
        }
        // Only new tasks reach here, because the existing-task path returned inside the catch.
        taskMap[task.id] = task
        executor.execute(SegmentDownloader(task, this))
        submitTask(task)
        return task
    }

    override fun getTasksByIds(idList: List<Int>): ArrayList<FileDownloadTask> {
        try {
            readyLatch.await()
        } catch (ignored: InterruptedException) {
        }
        val result = ArrayList<FileDownloadTask>()
        // Results follow idList order, unknown ids are skipped and repeated ids repeat the task.
        for (id in idList) {
            val task = taskMap[id]
            if (task != null) {
                result.add(task)
            }
        }
        return result
    }


    /**
     * Registers a callback told about every task; it is dropped when the owner is destroyed.
     */
    fun addGlobalCallback(lifecycleOwner: LifecycleOwner?, callback: FileDownloadCallback) {
        if (lifecycleOwner != null) {
            if (lifecycleOwner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                return
            }
            lifecycleOwner.lifecycle.addObserver(GlobalCallbackObserver(this, callback))
        }
        // A null owner leaves the callback in listeners with no automatic removal.
        listeners.add(callback)
    }

    fun submitTask(fileDownloadTask: FileDownloadTask) {
        singleThreadExecutor.execute(DownloadRunnable(this, fileDownloadTask))
    }


}
