/*
 * Keeps media download tasks in a shared in-memory list mirrored to a database, moves them through
 * numeric statuses, and reports changes to per-task and global callbacks. enqueueTask inserts a
 * row, adds the task to tasks and offers it to activeTasks. onDownloadEvent receives each
 * file-download event, finds the owning media task by its file-download ids, and sums sizes and
 * speeds. When all of a task's files are done, it either copies the file out and saves it to the
 * gallery or moves the task to pendingTasks. onStatusChanged brings tasks at statuses 3, 8 and 11
 * back into that flow. completeTask, resumeTasks, enqueueTask, onStatusChanged and reloadTasks
 * first block in awaitInit until initLatch has been counted down.
 */
package app.media

import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.io.FileInputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.service.impl.`MediaDownloadServiceImpl$addCallback$1$1` as AddCallbackObserver
import vip.qnjx.v.service.impl.`MediaDownloadServiceImpl$addGlobalCallback$1$1` as GlobalCallbackObserver

/**
 * Implements both the service interface and DownloadStateListener, so the same instance is the one
 * whose onDownloadEvent receives file-download events.
 */
class MediaDownloadManager(
    @JvmField val mediaDownloadTaskDao: MediaDownloadTaskDao,
    @JvmField val fileDownloadService: FileDownloadManager
) :
    MediaDownloadService,
    DownloadStateListener {
    @JvmField val executor = AppExecutors.io()
    /**
     * CopyOnWriteArrayList lets the loops below iterate while other threads add or remove tasks;
     * each loop walks a snapshot, so completeTask can remove entries during resumeTasks' loop
     * without failing.
     */
    @JvmField val tasks: CopyOnWriteArrayList<MediaDownloadTask> = CopyOnWriteArrayList()

    // At most five tasks download at the same time
    @JvmField val activeTasks = TaskCache<MediaDownloadTask>(5)
    private val activeTaskHandler = ActiveTaskHandler(this)

    // Tasks waiting for post-processing, one at a time
    @JvmField val pendingTasks = TaskCache<MediaDownloadTask>(1)
    private val pendingTaskHandler = PendingTaskHandler(this)

    /**
     * Per-task callbacks keyed by the (urls JSON, filePath) pair. Because updateFilePath changes
     * filePath, the same list is also stored under the new pair.
     */
    @JvmField val callbackMap: ConcurrentHashMap<Pair<String, String>, CopyOnWriteArrayList<MediaDownloadCallback>> =
        ConcurrentHashMap()
    /**
     * Global callbacks added by addGlobalCallback; they are not tied to any task key.
     */
    @JvmField val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    /**
     * Has a count of one, so every awaitInit call blocks until the single countDown and passes
     * freely afterwards.
     */
    @JvmField val initLatch = CountDownLatch(1)

    /**
     * First removes every file download the task owns. An m3u8 task at status 1 is then only moved
     * to status 5 and saved, so it stays in the list and the database. Any other task is dropped
     * from all three collections, its row is deleted and its file is removed on the IO dispatcher.
     */
    suspend fun completeTask(task: MediaDownloadTask) {
        awaitInit()

        for (taskId in task.taskIds()) {
            fileDownloadService.removeTask(taskId)
        }

        if (task.isM3u8() && task.status == 1) {
            task.status = 5
            saveTask(task)
            return
        }

        tasks.remove(task)
        activeTasks.remove(task)
        pendingTasks.remove(task)
        mediaDownloadTaskDao.deleteTask(task)
        withContext(Dispatchers.IO) {
            File(task.filePath).delete()
        }
    }

    /**
     * Calls completeTask on every task whose status is not 0, 1, 6 or 7. For example, tasks at 4
     * or 12 are removed, while one at 6 stays.
     */
    suspend fun resumeTasks() {
        awaitInit()
        for (task in tasks) {
            val status = task.status
            if (status != 0 && status != 1 && status != 6 && status != 7) {
                completeTask(task)
            }
        }
    }

    suspend fun enqueueTask(
        urls: Array<String>,
        name: String,
        title: String,
        resumable: Boolean,
        headers: Map<String, String>?,
        mediaType: String,
        extension: String?,
        taskIds: List<*>,
        lifecycleOwner: LifecycleOwner?,
        callback: MediaDownloadCallback?
    ): MediaDownloadTask {
        awaitInit()
        val urlsJson = JsonUtils.toJson(urls)
        // The path has no extension yet; updateFilePath replaces it with a fresh timestamped name
        // plus an extension once the type is known.
        val filePath = ApplicationHolder.getApplication().cacheDir.absolutePath + File.separator + SystemClock.elapsedRealtimeNanos()
        val headersJson = headers?.let { JsonUtils.toJson(it) }
        val taskIdsJson = JsonUtils.toJson(taskIds)
        val task = MediaDownloadTask(
            0,
            urlsJson,
            name,
            filePath,
            null,
            0L,
            0L,
            title,
            null,
            "",
            0L,
            0L,
            resumable,
            0,
            headersJson,
            mediaType,
            extension,
            taskIdsJson,
            0,
            "",
            Date(),
            Date()
        )
        // The row is inserted first and its id is then read back by the (urls, filePath) pair. If
        // either call throws, the task is returned at status 3 with the message, and it never
        // enters tasks or activeTasks.
        try {
            mediaDownloadTaskDao.insertTask(task)
            task.id = mediaDownloadTaskDao.queryId(task.urls, task.filePath)
        } catch (e: Exception) {
            task.status = 3
            task.errorMessage = e.message
            postUpdate(task)
            return task
        }
        tasks.add(task)
        cacheTask(task)
        postUpdate(task)

        // A callback is stored only after the task is listed and cached. With a destroyed owner
        // the method returns before storing it, so that callback is never registered.
        if (callback != null) {
            val taskKey = Pair(task.urls, task.filePath)

            if (lifecycleOwner != null) {
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return task
                }

                lifecycleOwner.lifecycle.addObserver(AddCallbackObserver(this, taskKey.first, taskKey.second, callback))
            }
            // computeIfAbsent on ConcurrentHashMap is atomic, so two calls with the same key add
            // to one shared list instead of replacing each other's.
            val callbacks = callbackMap.computeIfAbsent(taskKey) { CopyOnWriteArrayList() }
            callbacks.add(callback)
        }
        return task
    }

    /**
     * True when some task's stored URL list contains every given URL and that task's status is 0,
     * 1, 6 or 7; matches at other statuses are skipped. An empty array matches any task at those
     * statuses, since containsAll of an empty list is true.
     */
    fun hasTaskForUrls(urls: Array<String>): Boolean {
        val mgmtUrls = urls.toList()
        for (task in tasks) {
            val taskUrls = JsonUtils.fromJsonList(String::class.java, task.urls)
            if (taskUrls.containsAll(mgmtUrls)) {
                val status = task.status
                if (status != 0 && status != 1 && status != 6 && status != 7) {
                    continue
                }
                return true
            }
        }
        return false
    }

    private fun postUpdate(task: MediaDownloadTask) {
        // The key is built when the runnable runs, so a filePath changed by updateFilePath in
        // the meantime is looked up under its new key.
        AppExecutors.mainExecutor.execute(MediaDownloadRunnable(this, task, 0))
    }

    /**
     * Registers a callback told about every task; it is dropped when the owner is destroyed.
     */
    fun addGlobalCallback(lifecycleOwner: LifecycleOwner?, callback: MediaDownloadCallback) {
        // A destroyed owner makes the call a no-op; otherwise an observer holding this manager and
        // the callback is attached before the callback is listed.
        if (lifecycleOwner != null) {
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            lifecycleOwner.lifecycle.addObserver(GlobalCallbackObserver(this, callback))
        }
        listeners.add(callback)
    }

    /**
     * A non-m3u8 task is always offered to activeTasks. An m3u8 task is offered only when no task
     * already in activeTasks is m3u8; otherwise it is left out.
     */
    fun cacheTask(task: MediaDownloadTask) {
        if (task.isM3u8()) {
            // Only one m3u8 task may be active at a time
            var hasM3u8Task = false
            for (internalTask in activeTasks.keys) {
                if (internalTask.isM3u8()) {
                    hasM3u8Task = true
                    break
                }
            }
            if (!hasM3u8Task) {
                activeTasks.add(task)
            }
        } else {
            activeTasks.add(task)
        }
    }

    /**
     * Synchronized so that events from several file downloads update a task's totals and status
     * one at a time. The loop leaves taskIds holding the matched task's ids, and events whose id
     * no task owns are dropped.
     */
    @Synchronized
    override fun onDownloadEvent(downloadTask: FileDownloadTask) {
        var taskIds = emptyList<Int>()
        var task: MediaDownloadTask? = null
        for (mediaDownloadTask in tasks) {
            taskIds = mediaDownloadTask.taskIds()
            if (taskIds.contains(downloadTask.id)) {
                task = mediaDownloadTask
                break
            }
        }
        if (task == null) {
            return
        }

        // Only file-download statuses 1, 3 and 2 change the task; any other status falls through
        // to persistTask unchanged.
        val downloadTasks = fileDownloadService.getTasksByIds(taskIds)
        when (downloadTask.status) {
            1 -> {
                // For a live task only the duration is copied from the event, so its sizes and
                // progress keep their earlier values.
                if (task.mediaType == "live") {
                    task.downloadDuration = downloadTask.downloadDuration
                } else {
                    // Totals are rebuilt from scratch on each event. Example: parts of 40 and 60
                    // bytes with 10 and 30 downloaded give fileSize 100, downloadedSize 40 and
                    // progress 40. Integer division floors, so 999 of 1000 gives 99. The zero
                    // check skips progress while no size is known.
                    task.fileSize = 0
                    for (internalTask in downloadTasks) {
                        task.fileSize += internalTask.fileSize
                    }
                    task.downloadedSize = 0
                    task.downloadSpeed = 0
                    for (internalTask in downloadTasks) {
                        task.downloadedSize += internalTask.downloadedSize
                        task.downloadSpeed += internalTask.downloadSpeed
                    }
                    if (task.fileSize != 0L) {
                        task.progress = (task.downloadedSize * 100 / task.fileSize).toInt()
                    }
                }
            }

            3 -> {
                // fileSize is not recomputed here, so progress uses the total from the last
                // status-1 event.
                task.downloadedSize = 0
                task.downloadSpeed = 0
                for (internalTask in downloadTasks) {
                    task.downloadedSize += internalTask.downloadedSize
                    task.downloadSpeed += internalTask.downloadSpeed
                }
                if (task.fileSize != 0L) {
                    task.progress = (task.downloadedSize * 100 / task.fileSize).toInt()
                }
                postUpdate(task)

                // The media task counts as finished only when every one of its file downloads has
                // status 3, once: a later event of a finished download finds it past status 1.
                var isAllCompleted = task.status == 1
                for (internalTask in downloadTasks) {
                    if (internalTask.status != 3) {
                        isAllCompleted = false
                    }
                }
                // Non-resumable, non-m3u8 tasks are finished here by copying the file out. All
                // others go to status 6 and into pendingTasks.
                if (isAllCompleted) {
                    activeTasks.remove(task)
                    task.status = 4
                    if (!task.resumable && !task.isM3u8()) {
                        // The extension comes from the content type only when none was given. An
                        // octet-stream or slash-less type gives mp3, jpg or mp4 by media type.
                        // Otherwise audio always gets mp3, image/jpeg gives jpg, and e.g.
                        // video/webm gives webm.
                        if (TextUtils.isEmpty(task.extension)) {
                            if (downloadTask.contentType.equals("application/octet-stream", true) ||
                                !downloadTask.contentType.contains("/")
                            ) {
                                task.extension = when (task.mediaType) {
                                    "audio" -> "mp3"
                                    "image" -> "jpg"
                                    else -> "mp4"
                                }
                            } else {
                                val parts = downloadTask.contentType.split("/")
                                task.extension = if (task.mediaType == "audio") {
                                    "mp3"
                                } else if (task.mediaType == "image") {
                                    if (parts[1] == "jpeg") "jpg" else parts[1]
                                } else {
                                    parts[1]
                                }
                            }
                        }

                        // The path is changed before copying, so the copy lands at the new path
                        // that carries the extension.
                        updateFilePath(task, task.extension!!)

                        try {
                            if (task.mediaType == "video") {
                                try {
                                    if (getDomainName(downloadTask.url) == "twimg") {
                                        val mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(downloadTask.filePath)
                                        // The result is not used
                                        mediaInfo!!.contains("major_brand=iso5;")
                                    }
                                } catch (e: Exception) {
                                    // Probing errors are ignored; the file is copied regardless
                                }
                            }

                            // Failures in the copy, or in the probe setup outside its own catch,
                            // end at status 3. Exceptions inside saveToGallery's try are caught
                            // there and end at status 11 instead.
                            FileUtils.copyFile(File(downloadTask.filePath), File(task.filePath))
                            saveToGallery(task)
                        } catch (e: Exception) {
                            task.status = 3
                            task.errorMessage = e.message
                        }
                    } else {
                        task.status = 6
                        pendingTasks.add(task)
                    }
                }
            }

            // A failed file download fails the whole media task and removes it from activeTasks,
            // carrying over the file download's reason.
            2 -> {
                activeTasks.remove(task)
                task.status = 3
                task.errorMessage = downloadTask.errorReason
            }
        }
        // Runs for every matched event, writing synchronously and posting an update even when the
        // status was not handled.
        persistTask(task)
    }

    /**
     * Status 3 is reset to 0 and re-cached. Status 8 goes to 6 and pendingTasks when every file
     * download's file exists; otherwise it is set to 3 and re-entered, so it ends at 0 and
     * re-cached. Status 11 with its file present starts a mode-1 runnable on the IO executor.
     * Recursion stops after one level, because the 3 branch does not recurse.
     */
    suspend fun onStatusChanged(task: MediaDownloadTask) {
        awaitInit()

        when (task.status) {
            3 -> {
                task.status = 0
                task.errorMessage = null
                saveTask(task)
                cacheTask(task)
            }

            8 -> {
                val downloadTasks = fileDownloadService.getTasksByIds(task.taskIds())

                var isAllCompleted = true
                for (internalTask in downloadTasks) {
                    if (!File(internalTask.filePath)
                            .exists()
                    ) {
                        isAllCompleted = false
                    }
                }
                if (!isAllCompleted) {
                    task.status = 3
                    onStatusChanged(task)
                    return
                }
                task.status = 6
                task.errorMessage = null
                saveTask(task)
                pendingTasks.add(task)
            }

            11 -> {
                if (!File(task.filePath).exists()) {
                    task.status = 3
                    onStatusChanged(task)
                    return
                }
                AppExecutors.io().execute(MediaDownloadRunnable(this, task, 1))
            }
        }
    }

    fun saveToGallery(task: MediaDownloadTask) {
        Threads.isMain()

        try {
            // Status 10 is persisted before the copy to shared storage and 12 after cleanup. Any
            // exception persists 11 with its message, which onStatusChanged later checks against
            // the file's existence.
            task.status = 10
            persistTask(task)
            val name = task.name
            when (task.mediaType) {
                "video" -> {
                    val videoUri = MediaSaver.saveVideo(
                        FileInputStream(task.filePath),
                        ApplicationHolder.getApplication(),
                        Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                        name + "." + task.extension,
                        "[视频]" + TimeFormatter.dateTimeFormat.format(Date()) + "." + task.extension
                    )

                    if (videoUri != null) {
                        task.contentUri = videoUri.toString()
                        // The retriever is released in finally even when setDataSource throws. A
                        // missing or non-numeric duration becomes 0.
                        val retriever = MediaMetadataRetriever()
                        val duration = try {
                            retriever.setDataSource(ApplicationHolder.getApplication(), videoUri)

                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        } finally {
                            retriever.release()
                        }
                        task.duration = duration?.toLongOrNull() ?: 0L
                    }
                }

                "image" -> {
                    val imageUri = MediaSaver.saveImage(
                        FileInputStream(task.filePath),
                        ApplicationHolder.getApplication(),
                        Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                        name + "." + task.extension,
                        "[图片]" + TimeFormatter.dateTimeFormat.format(Date()) + "." + task.extension
                    )

                    if (imageUri != null) {
                        task.contentUri = imageUri.toString()
                    }
                }

                "audio" -> {
                    val audioUri = MediaSaver.saveAudio(
                        FileInputStream(task.filePath),
                        ApplicationHolder.getApplication(),
                        Environment.DIRECTORY_MUSIC + File.separator + "qnqsy",
                        name + "." + task.extension,
                        "[音频]" + TimeFormatter.dateTimeFormat.format(Date()) + "." + task.extension
                    )

                    if (audioUri != null) {
                        task.contentUri = audioUri.toString()
                        val retriever = MediaMetadataRetriever()
                        val duration = try {
                            retriever.setDataSource(ApplicationHolder.getApplication(), audioUri)

                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        } finally {
                            retriever.release()
                        }
                        task.duration = duration?.toLongOrNull() ?: 0L
                    }
                }
            }
            // fileSize is read from the cached copy before that copy and the file downloads' files
            // are deleted, so it survives the cleanup.
            val file = File(task.filePath)
            task.fileSize = file.length()
            FileUtils.deleteFile(file)
            for (taskId in task.taskIds()) {
                fileDownloadService.deleteTaskFiles(taskId)
            }
            task.status = 12
            persistTask(task)
        } catch (e: Exception) {
            task.status = 11
            task.errorMessage = e.message
            persistTask(task)
        }
    }

    /**
     * Suspend counterpart of persistTask for coroutine callers. Both stamp updatedAt, write the
     * row and post an update.
     */
    private suspend fun saveTask(task: MediaDownloadTask) {
        task.updatedAt = Date()
        mediaDownloadTaskDao.updateTask(task)
        postUpdate(task)
    }

    /**
     * Builds a new timestamped cache path with the extension. The old key's callback list is also
     * put under the new key, and the old entry is left in place.
     */
    fun updateFilePath(task: MediaDownloadTask, extension: String) {
        val oldKey = Pair(task.urls, task.filePath)
        task.filePath = ApplicationHolder.getApplication().cacheDir.absolutePath + File.separator + SystemClock.elapsedRealtimeNanos() + "." + extension

        // 新key的callback
        callbackMap.get(oldKey)?.let {
            callbackMap.put(Pair(task.urls, task.filePath), it)
        }
    }

    /**
     * Uses the synchronous DAO call, so the non-suspend paths (onDownloadEvent and saveToGallery)
     * can write without a coroutine.
     */
    fun persistTask(task: MediaDownloadTask) {
        task.updatedAt = Date()
        mediaDownloadTaskDao.updateTaskSync(task)
        postUpdate(task)
    }

    /**
     * The tasks are read from the database once, by the loader that the app starts, and every
     * later change goes to both the list and the database; so the list is reloaded once that read
     * has ended.
     */
    fun reloadTasks() {
        awaitInit()
    }

    /**
     * An interrupt ends the wait and is caught here, so the caller continues even if the latch was
     * not opened.
     */
    fun awaitInit() {
        try {
            initLatch.await()
        } catch (e: InterruptedException) {
        }
    }

    /** The second-level label of the URL's host, e.g. "twimg" for video.twimg.com. */
    private fun getDomainName(url: String): String? {
        // A URL without a host gives null, and a one-label host such as "localhost" returns that
        // label.
        val parts = android.net.Uri.parse(url).host?.split(".") ?: return null
        return if (parts.size >= 2) parts[parts.size - 2] else parts.firstOrNull()
    }

    companion object {
        const val UNSET: Int = 0
    }
}
