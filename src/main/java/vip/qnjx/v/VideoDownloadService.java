/*
 * Runs as a foreground Android service that queues media download tasks, saves them through
 * DownloadTaskDao and reports each state change over EventBus. A task added through DownloadBinder
 * goes into both taskList and taskMap. It is then either handed to one of two live-recording
 * services as an FFmpeg command, or downloaded by URL through okdownload or DownloadManager, audio
 * first when audio and video come separately. Finished separate or live downloads move to
 * WAITING_CONVERT and are merged one at a time by a bound conversion service over Messenger
 * messages. Replies from the live and conversion services arrive in two Handlers, which complete
 * the task into the album, fail it or start the next conversion, while finished downloads rerun
 * scheduleWaitingTasks to fill freed slots.
 */
package vip.qnjx.v;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.orhanobut.logger.Logger;

import io.microshow.rxffmpeg.AudioVideoUtils;
import io.microshow.rxffmpeg.RxFFmpegCommandList;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import media.app.core.listener.BaseDownloadListener;
import media.app.core.task.DownloadTask;
import media.app.core.task.DownloadTaskDao;
import media.app.core.task.DownloadTaskStatus;
import media.app.core.download.DownloadManager;
import media.app.core.download.SingleDownloadTask;
import media.app.core.live.LiveState;
import lib.app.base.util.AlbumUtils;
import app.media.FileUtils;
import lib.app.base.util.NotificationHelper;
import lib.app.base.util.TimeUtils;
import media.app.core.util.UserAgentUtils;
import media.app.core.util.YesNo;

import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.bean.AnalysisResult;
import vip.qnjx.v.bean.VideoFormat;
import vip.qnjx.v.bean.event.VideoDownloadTaskEvent;
import vip.qnjx.v.bean.event.VideoDownloadTaskListChangeEvent;
import vip.qnjx.v.bean.media.MediaInfo;
import vip.qnjx.v.bean.media.MediaType;
import vip.qnjx.v.bean.media.SiteCode;
import vip.qnjx.v.bean.msg.LiveDownloadMsg;
import vip.qnjx.v.bean.msg.LiveDownloadTaskMsg;
import vip.qnjx.v.bean.msg.VideoConvertMsg;
import vip.qnjx.v.bean.msg.VideoConvertTaskMsg;
import vip.qnjx.v.download.DownloadListner;
import vip.qnjx.v.module.analysis.VideoDownloadListActivity;

import static media.app.core.task.DownloadTaskStatus.AUDIO_DOWNLOADING;
import static media.app.core.task.DownloadTaskStatus.COMPLETE;
import static media.app.core.task.DownloadTaskStatus.CONVERTING;
import static media.app.core.task.DownloadTaskStatus.CONVERT_FAIL;
import static media.app.core.task.DownloadTaskStatus.FAIL;
import static media.app.core.task.DownloadTaskStatus.LIVE_STOPPING;
import static media.app.core.task.DownloadTaskStatus.VIDEO_DOWNLOADING;
import static media.app.core.task.DownloadTaskStatus.WAITING_CONVERT;

public class VideoDownloadService extends Service {
    /**
     * Channel id and name are reused for the foreground notification in onCreate and for every
     * later update in onListChangeEvent, so both calls post to the same channel.
     */
    public static final String CHANNEL_ID = "channel_id_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    private DownloadTaskDao taskDao;
    /**
     * Unfinished tasks only. onCreate assigns a CopyOnWriteArrayList, so loops here may remove
     * tasks (markFailed, deleteTask) while iterating, because each iterator walks a snapshot and
     * never throws ConcurrentModificationException.
     */
    private List<DownloadTask> taskList;
    /**
     * Holds the same tasks as taskList, keyed by database id, for callbacks that carry only an id;
     * addTask, removeTask and deleteTask update both collections together.
     */
    private Map<Long, DownloadTask> taskMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * okdownload handles by business task id, kept so deleteTask can cancel a running
     * single-connection download.
     */
    private Map<Long, com.liulishuo.okdownload.DownloadTask> fileDownloadTasks = new ConcurrentHashMap<>();
    private ExecutorService executor = Executors.newCachedThreadPool();
    private DownloadManager downloadManager;
    /**
     * Cap on tasks in AUDIO_DOWNLOADING or VIDEO_DOWNLOADING before a separate or large task may
     * start; small single-file tasks ignore it (see canStartDownload).
     */
    private final int maxConcurrentTasks = 3;
    /**
     * Null until the conversion service connects and again after it disconnects; a null value
     * makes dispatchConvertMessage bind the service instead of sending.
     */
    private Messenger convertMessenger;
    /**
     * Written from executor threads and from VideoConvertHandler, hence volatile; the
     * check-and-set in startNextConvert happens under convertLock.
     */
    private volatile boolean converting = false;
    /**
     * Sent as replyTo on every conversion message so the service's answers reach
     * VideoConvertHandler.
     */
    private Messenger convertReplyMessenger = new Messenger(new VideoConvertHandler());
    private VideoConvertConnection convertConnection;
    /**
     * Busy flag per live channel id. initLiveStates creates channels 0 and 1. A channel turns
     * WORKING when a recording is dispatched and returns to IDLE on a status reply or a
     * disconnect.
     */
    private volatile Map<Integer, LiveState> liveStates = new ConcurrentHashMap<>();
    /**
     * Service class bound for each live channel id; the keys must match those in liveStates.
     */
    private Map<Integer, Class<?>> liveServiceClasses = new HashMap<>();
    /**
     * Bound Messenger per live channel; a missing entry makes dispatchLiveMessage bind that
     * channel first.
     */
    private Map<Integer, Messenger> liveMessengers = new HashMap<>();
    /**
     * replyTo for live messages, routing the recording services' answers to LiveDownloadHandler.
     */
    private Messenger liveMessenger = new Messenger(new LiveDownloadHandler());
    /**
     * Connection per bound live channel, kept so onDestroy can unbind it and a start message can
     * record its task id.
     */
    private Map<Integer, LiveDownloadConnection> liveConnections = new HashMap<>();
    private final Object convertLock = new Object();

    // 返回值：-1 任务已存在，-3 直播通道全部占用，否则为任务 id
    public long addLiveOrVideoTask(MediaInfo mediaInfo) {
        // Duplicates are found by MD5 of the MediaInfo JSON, so an identical request returns -1
        // and any field that differs in the JSON makes a new task. taskList holds only unfinished
        // tasks, so a finished request can be added again.
        String taskMd5 = EncryptUtils.encryptMD5ToString(GsonUtils.toJson(mediaInfo));
        for (DownloadTask task : taskList) {
            if (task.getTaskMd5().equals(taskMd5)) {
                return -1L;
            }
        }
        // Live and plain media both become a single-file VideoFormat (separate NO); the media type
        // code decides later whether it is recorded or downloaded.
        VideoFormat videoFormat = new VideoFormat();
        videoFormat.setVideo(mediaInfo.getUrl());
        videoFormat.setTitle(mediaInfo.getTitle());
        videoFormat.setVsize(mediaInfo.getSize());
        videoFormat.setVext(mediaInfo.getMediaFormat().getName());
        videoFormat.setSeparate(YesNo.NO);
        videoFormat.setMediaTypeCode(mediaInfo.getMediaType() != null ? mediaInfo.getMediaType().getCode() : null);
        // Only live media can get -3. This check runs after the duplicate check, so a duplicate
        // live request still returns -1 even when every channel is busy.
        if (MediaType.LIVE.equals(mediaInfo.getMediaType()) && allLiveBusy()) {
            return -3L;
        }
        DownloadTask task = new DownloadTask();
        task.setTaskStatus(DownloadTaskStatus.WAITING.getCode());
        task.setTaskMd5(taskMd5);
        task.setVideoFormat(videoFormat);
        // The request headers go only to the first recording start in addTask and are not stored
        // on the task, so a later start from scheduleWaitingTasks runs without them.
        return addTask(task, mediaInfo.getRequestHeaders());
    }

    // 返回值：-1 任务已存在；音视频分离或大于10MB的任务返回 -2（受并发数限制）
    public long addVideoFormatTask(VideoFormat videoFormat, AnalysisResult analysisResult) {
        // The hash is taken before title and cover are copied in from analysisResult, so those two
        // values never change the duplicate check.
        String taskMd5 = EncryptUtils.encryptMD5ToString(GsonUtils.toJson(videoFormat));
        for (DownloadTask task : taskList) {
            if (task.getTaskMd5().equals(taskMd5)) {
                return -1L;
            }
        }
        DownloadTask task = new DownloadTask();
        task.setTaskStatus(DownloadTaskStatus.WAITING.getCode());
        task.setTaskMd5(taskMd5);
        videoFormat.setTitle(analysisResult.getText());
        videoFormat.setCover(analysisResult.getCover());
        task.setVideoFormat(videoFormat);
        // The task is inserted and queued whatever this method returns; -2 only tells the caller
        // the task may wait for a slot. For example, separate NO with a size under 10 MB returns
        // the id, while separate YES returns -2 even when a slot is free.
        long taskId = addTask(task, null);
        if (!YesNo.YES.equals(videoFormat.getSeparate()) && !FileUtils.greaterThan10MB(videoFormat.getVsize())) {
            return taskId;
        }
        return -2L;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind; every binder works on this one service instance and its shared
        // task collections.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskDao = DownloadTaskDao.getInstance(this);
        // Unfinished tasks from the database are restored into list and map so that ids arriving
        // from callbacks and binder calls can be resolved.
        taskList = new CopyOnWriteArrayList<>(taskDao.queryUncompletedTaskList());
        for (DownloadTask task : taskList) {
            taskMap.put(task.getId(), task);
        }
        Intent notifyIntent = new Intent(this, VideoDownloadListActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification id 1 is also the id that onListChangeEvent reposts, so later counts replace
        // this text instead of adding a second notification.
        startForeground(1, NotificationHelper.createNotification(CHANNEL_ID, CHANNEL_NAME, "下载列表", taskList.isEmpty() ? "暂无后台下载任务" : taskList.size() + "个视频正在下载", pendingIntent));
        // Channels must exist before any scheduling: with an empty liveStates, allLiveBusy returns
        // true and startLiveRecording finds no channel.
        initLiveStates();
        downloadManager = DownloadManager.getInstance();
        // Registration is what lets onListChangeEvent receive the list-change events posted
        // throughout this class.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The conversion connection and each bound live connection are unbound before
        // unregistering from EventBus.
        if (convertConnection != null) {
            unbindService(convertConnection);
        }
        for (LiveDownloadConnection liveConnection : liveConnections.values()) {
            if (liveConnection != null) {
                unbindService(liveConnection);
            }
        }
        EventBus.getDefault().unregister(this);
        stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChangeEvent(VideoDownloadTaskListChangeEvent event) {
        Intent notifyIntent = new Intent(this, VideoDownloadListActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (taskList.size() > 0) {
            NotificationHelper.sendNotification(1, CHANNEL_ID, CHANNEL_NAME, "下载列表", taskList.size() + "个视频正在下载", pendingIntent);
        } else {
            NotificationHelper.sendNotification(1, CHANNEL_ID, CHANNEL_NAME, "下载列表", "暂无后台下载任务", pendingIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Work runs on the executor, off the main thread. Each start command rescans for WAITING
        // tasks and then for a pending conversion, which also resumes tasks restored in onCreate.
        executor.submit(() -> {
            scheduleWaitingTasks();
            startNextConvert();
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Two entries mean at most two live recordings can run at once; a third live task stays
     * WAITING.
     */
    private void initLiveStates() {
        liveStates.put(0, LiveState.IDLE);
        liveStates.put(1, LiveState.IDLE);

        liveServiceClasses.put(0, LiveDownloadService0.class);
        liveServiceClasses.put(1, LiveDownloadService1.class);
    }

    /**
     * The task leaves memory, but its database row is updated rather than deleted, so a COMPLETE
     * or FAIL row still appears in getCompletedTaskList.
     */
    private void removeTask(DownloadTask task) {
        taskMap.remove(task.getId());
        taskList.remove(task);
        taskDao.update(task);
        EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
        // Deletes only the intermediate file held in videoDownloadPath, on the executor, after the
        // row has been written.
        executor.submit(() -> deleteCacheFile(task.getVideoFormat()));
    }

    /**
     * Audio downloads go through DownloadManager keyed by the audio URL, so tasks sharing an audio
     * URL share one download.
     */
    private void downloadAudio(DownloadTask task) {
        String filename = FileUtils.filenameGenerate(task.getVideoFormat().getAudio(), task.getVideoFormat().getAext());
        SingleDownloadTask audioTask = downloadManager.getTask(task.getVideoFormat().getAudio());
        // No download exists yet for this URL: register one in the cache dir with a thread count
        // based on the audio size and start it.
        if (audioTask == null) {
            Map<String, String> params = new HashMap<>();
            params.put("User-Agent", UserAgentUtils.getUserAgent(VideoDownloadService.this));
            downloadManager.add(task.getVideoFormat().getAudio(), getExternalCacheDir().getAbsolutePath(),
                    filename, params, task.getId(), FileUtils.getThreadNum(task.getVideoFormat().getAsize()),
                    new MultiDownloadListener());
            downloadManager.download(task.getVideoFormat().getAudio());
        } else {
            // If a finished download still has its file on disk, the task jumps straight to video;
            // the return skips the AUDIO_DOWNLOADING status below because downloadVideo sets
            // VIDEO_DOWNLOADING.
            if (audioTask.isComplete()) {
                File file = new File(audioTask.getmPoint().getFilePath(), audioTask.getmPoint().getFileName());
                if (file.exists()) {
                    task.getVideoFormat().setAudioDownloadPath(file.getAbsolutePath());
                    downloadVideo(task);
                    return;
                } else {
                    // The download is marked complete but its file is gone, so it is registered
                    // and fetched again.
                    Map<String, String> params = new HashMap<>();
                    params.put("User-Agent", UserAgentUtils.getUserAgent(VideoDownloadService.this));
                    downloadManager.add(task.getVideoFormat().getAudio(), getExternalCacheDir().getAbsolutePath(), filename, params, task.getId(), FileUtils.getThreadNum(task.getVideoFormat().getAsize()), new MultiDownloadListener());
                    downloadManager.download(task.getVideoFormat().getAudio());
                }
            } else {
                // An unfinished shared download gets this task id added to its business id list,
                // so its callbacks, which carry id sets, also reach this task; it is restarted if
                // it is idle.
                audioTask.getmPoint().getBusinessTaskIdList().add(task.getId());
                if (audioTask.isDownloading() == false) {
                    audioTask.start();
                }
            }
        }
        task.setTaskStatus(DownloadTaskStatus.AUDIO_DOWNLOADING.getCode());
        EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), AUDIO_DOWNLOADING));
    }

    /**
     * Synchronized, and each start below changes the task's status before it returns (or leaves it
     * WAITING when nothing started), so a concurrent or later pass skips tasks already begun.
     */
    private synchronized void scheduleWaitingTasks() {
        for (DownloadTask task : taskList) {
            if (DownloadTaskStatus.WAITING.getCode() != task.getTaskStatus()) {
                continue;
            }
            // Live tasks bypass the download cap. If no channel is idle, startLiveRecording does
            // nothing and the task stays WAITING; headers are null on this path.
            if (MediaType.LIVE.getCode().equals(task.getVideoFormat().getMediaTypeCode())) {//启动直播
                startLiveRecording(task, null);
                continue;
            }
            // The active count is read again for each task, so starts made earlier in this loop
            // count toward the cap. Example: one active and three large tasks waiting; the first
            // two start (count 2, then 3) and the third waits.
            if (canStartDownload(task.getVideoFormat())) {
                if (YesNo.YES.equals(task.getVideoFormat().getSeparate())) {
                    // Audio already on disk, for example from an earlier pass, skips straight to
                    // the video download.
                    if (FileUtils.isFileExists(task.getVideoFormat().getAudioDownloadPath())) {
                        downloadVideo(task);
                    } else {
                        downloadAudio(task);
                    }
                } else {
                    downloadVideo(task);
                }
            }
        }
    }

    private long addTask(DownloadTask task, Map<String, String> httpHeaders) {
        // The insert runs first because its generated id is the key for taskMap and for every
        // callback.
        long taskId = taskDao.insert(task);
        task.setId(taskId);
        taskList.add(task);
        taskMap.put(task.getId(), task);
        // Event posting and starting run on the executor, so the id returns at once even though
        // the task has not started yet.
        executor.submit(() -> {
            EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
            if (MediaType.LIVE.getCode().equals(task.getVideoFormat().getMediaTypeCode())) {
                startLiveRecording(task, httpHeaders);
            } else {
                scheduleWaitingTasks();
            }
        });
        return taskId;
    }

    private File createOutputFile(DownloadTask task) {
        File outFile;
        // Name is the lowercased task MD5 plus the current millis plus .mkv; the loop only repeats
        // if that exact file already exists.
        do {
            outFile = new File(getExternalCacheDir(), task.getTaskMd5().toLowerCase() + System.currentTimeMillis() + ".mkv");
        } while (outFile.exists());
        return outFile;
    }

    /**
     * Returns true when no channel is IDLE, which includes an empty liveStates.
     */
    private boolean allLiveBusy() {
        for (LiveState value : liveStates.values()) {
            if (LiveState.IDLE.equals(value)) {
                return false;
            }
        }
        return true;
    }

    private synchronized void startLiveRecording(DownloadTask task, Map<String, String> httpHeaders) {
        // The first IDLE channel in iteration order takes the task; the break below makes sure
        // only one channel takes it.
        for (Map.Entry<Integer, LiveState> entry : liveStates.entrySet()) {
            if (LiveState.IDLE.equals(entry.getValue())) {
                File outFile = createOutputFile(task);
                // Each header becomes "Key:Value\r\n" and they are concatenated; for example, one
                // header User-Agent=X gives "User-Agent:X\r\n". An empty map gives an empty string
                // and no -headers argument.
                String header = "";
                if (httpHeaders != null) {
                    for (Map.Entry<String, String> headerEntry : httpHeaders.entrySet()) {
                        header += headerEntry.getKey() + ":" + headerEntry.getValue() + "\r\n";
                    }
                }
                // FFmpeg arguments: optional -headers, input URL, copy the video stream, encode
                // the audio to aac, and write to the unique .mkv file.
                RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
                if (!TextUtils.isEmpty(header)) {
                    cmdList.append("-headers");
                    cmdList.append(header);
                }
                cmdList.append("-i");
                cmdList.append(task.getVideoFormat().getVideo());
                cmdList.append("-vcodec");
                cmdList.append("copy");
                cmdList.append("-acodec");
                cmdList.append("aac");
                cmdList.append(outFile.getAbsolutePath());
                // The start message goes out (or triggers a bind) before the channel is marked
                // WORKING; both happen inside this synchronized method.
                dispatchLiveMessage(entry.getKey(), new LiveDownloadMsg(task.getId(), cmdList.build(), outFile.getAbsolutePath(), task.getVideoFormat().getTitle()));
                entry.setValue(LiveState.WORKING);
                task.setTaskStatus(DownloadTaskStatus.VIDEO_DOWNLOADING.getCode());
                EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), VIDEO_DOWNLOADING));
                break;
            }
        }
    }

    /**
     * Live recordings count here too, as they run in VIDEO_DOWNLOADING, so they use up slots of
     * the cap.
     */
    private int countActiveDownloads() {
        int count = 0;
        if (taskList != null && !taskList.isEmpty()) {
            for (DownloadTask task : taskList) {
                if (DownloadTaskStatus.AUDIO_DOWNLOADING.getCode() == task.getTaskStatus() || DownloadTaskStatus.VIDEO_DOWNLOADING.getCode() == task.getTaskStatus()) {
                    count++;
                }
            }
        }

        return count;
    }

    private boolean canStartDownload(VideoFormat videoFormat) {
        // Small single-file tasks always start. Otherwise the cap applies: with 3 active, a
        // separate or large task returns false and stays WAITING.
        if (YesNo.NO.equals(videoFormat.getSeparate()) && !FileUtils.greaterThan10MB(videoFormat.getVsize())) {
            return true;
        }
        return countActiveDownloads() < maxConcurrentTasks;
    }

    private void downloadVideo(DownloadTask task) {
        // Sites with this code go through DownloadManager with several threads; all others use a
        // single-connection okdownload task below.
        if (SiteCode.MULTI_THREAD_DOWN_SUPPORT.getCode().equals(task.getVideoFormat().getSiteCode())) {
            String videoUrl = task.getVideoFormat().getVideo();
            File dir = getExternalCacheDir();
            // A single-file download goes straight to the album directory, while a separate one
            // stays in the cache dir until it is merged.
            if (YesNo.NO.equals(task.getVideoFormat().getSeparate())) {
                dir = new File(AlbumUtils.getAlbumStoragePath(VideoDownloadService.this).getAbsolutePath());
            }
            String filename = FileUtils.filenameGenerate(videoUrl, task.getVideoFormat().getVext());
            Map<String, String> params = new HashMap<>();
            params.put("User-Agent", UserAgentUtils.getUserAgent(VideoDownloadService.this));
            // The business task id is registered with the URL so MultiDownloadListener receives it
            // in its id set; the thread count comes from the video size.
            downloadManager.add(task.getVideoFormat().getVideo(), dir.getAbsolutePath(),
                    filename, params, task.getId(), FileUtils.getThreadNum(task.getVideoFormat().getVsize()),
                    new MultiDownloadListener());
            downloadManager.download(task.getVideoFormat().getVideo());
            task.setTaskStatus(DownloadTaskStatus.VIDEO_DOWNLOADING.getCode());
            EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), VIDEO_DOWNLOADING));
            return;
        }
        File downDir = getExternalCacheDir();
        if (YesNo.NO.equals(task.getVideoFormat().getSeparate())) {
            downDir = new File(AlbumUtils.getAlbumStoragePath(VideoDownloadService.this).getAbsolutePath());
        }
        String videoUrl = task.getVideoFormat().getVideo();
        String filename = FileUtils.filenameGenerate(videoUrl, task.getVideoFormat().getVext());
        Map<String, List<String>> headerFields = new HashMap<>();
        List<String> ualist = new ArrayList<>();
        ualist.add(UserAgentUtils.getUserAgent(VideoDownloadService.this));
        headerFields.put("user-agent", ualist);
        // Progress callbacks arrive at most every 500 ms and off the UI thread, with one
        // connection; a file already fully downloaded is reported as complete instead of being
        // fetched again.
        com.liulishuo.okdownload.DownloadTask downloadTask = new com.liulishuo.okdownload.DownloadTask.Builder(videoUrl, downDir).setFilename(filename).setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(true).setAutoCallbackToUIThread(false).setConnectionCount(1).setHeaderMapFields(headerFields).build();
        // The default tag holds the business id that the listener uses for taskMap lookups; tag 2
        // holds the URL that taskEnd compares with the audio URL.
        downloadTask.setTag(task.getId());
        downloadTask.addTag(2, videoUrl);
        downloadTask.enqueue(new DownloadTaskListener());
        // Stored so deleteTask can cancel this download by business id.
        fileDownloadTasks.put(task.getId(), downloadTask);
        task.setTaskStatus(DownloadTaskStatus.VIDEO_DOWNLOADING.getCode());
        EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), VIDEO_DOWNLOADING));
    }

    private void markFailed(DownloadTask task, String failReason) {
        // Status, time and reason are set before removeTask so the database row saves them; the
        // event is posted after the task has left taskMap.
        task.setTaskStatus(DownloadTaskStatus.FAIL.getCode());
        task.setCompleteTime(System.currentTimeMillis());
        task.setFailReason(failReason);
        removeTask(task);
        VideoDownloadTaskEvent taskEvent = new VideoDownloadTaskEvent(task.getId(), FAIL);
        taskEvent.setFailReason(failReason);
        EventBus.getDefault().post(taskEvent);
    }

    private void completeTask(DownloadTask task, File finalFile) {
        // Path, size and duration are read from the final file before removeTask writes the row,
        // so the completed list shows them.
        task.setTaskStatus(DownloadTaskStatus.COMPLETE.getCode());
        task.setCompleteTime(System.currentTimeMillis());
        task.getVideoFormat().setFinalVideoPath(finalFile.getAbsolutePath());
        task.getVideoFormat().setFinalVideoSize(finalFile.length());
        task.getVideoFormat().setVideoDurationInSec(AudioVideoUtils.getVideoDuration(finalFile.getAbsolutePath()));
        removeTask(task);
        EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), COMPLETE));
        // Tells the system media store about the new video so it shows up in the album.
        FileUtils.notifyVideoInsert(VideoDownloadService.this, finalFile);
    }

    private void deleteCacheFile(VideoFormat videoFormat) {
        try {
            // An empty path, as on single-file tasks where it is never set, means there is nothing
            // to delete; any exception is only logged.
            if (!TextUtils.isEmpty(videoFormat.getVideoDownloadPath())) {
                File file = new File(videoFormat.getVideoDownloadPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Logger.e("delete cache file fail:" + e.getMessage());
        }
    }

    /**
     * Starts conversion of the first WAITING_CONVERT task in taskList order, checking that its
     * input files exist and failing the task when they don't.
     */
    private void startNextConvert() {
        Logger.e("开始转码");
        // Only one conversion runs at a time. converting is checked and set under convertLock, and
        // it is cleared by a status event, a failed send or a disconnect of the convert service. It
        // becomes true only when a command is dispatched, so if every candidate fails it stays false.
        synchronized (convertLock) {
            if (converting) {
                return;
            }
            for (DownloadTask task : taskList) {
                if (DownloadTaskStatus.WAITING_CONVERT.getCode() != task.getTaskStatus()) {
                    continue;
                }
                RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
                File outFile;
                // A live recording is remuxed alone: its one input is copied into an .mp4 named
                // after the recorded file.
                if (MediaType.LIVE.getCode().equals(task.getVideoFormat().getMediaTypeCode())) {
                    outFile = new File(getExternalCacheDir(), FileUtils.filenameGenerate(task.getVideoFormat().getVideoDownloadPath(), "mp4"));
                    // A leftover output from an earlier attempt is removed so the conversion
                    // writes a fresh file.
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    cmdList.append("-i");
                    cmdList.append(task.getVideoFormat().getVideoDownloadPath());
                    cmdList.append("-c");
                    cmdList.append("copy");
                    cmdList.append("-strict");
                    cmdList.append("experimental");
                    cmdList.append(outFile.getAbsolutePath());
                } else {
                    // A separate task merges the audio input and the video input; its output is
                    // named after the task MD5.
                    outFile = new File(getExternalCacheDir(), FileUtils.filenameGenerate(task.getTaskMd5(), "mp4"));
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    // The video is re-encoded with libx264 unless its extension is exactly mp4, in
                    // which case the stream is copied; for example vext "webm" gives libx264 and
                    // "mp4" gives copy. The audio is always copied.
                    String vCodec = "libx264";
                    if (task.getVideoFormat().getVext().equals("mp4")) {
                        vCodec = "copy";
                    }
                    cmdList.append("-i");
                    cmdList.append(task.getVideoFormat().getAudioDownloadPath());
                    cmdList.append("-i");
                    cmdList.append(task.getVideoFormat().getVideoDownloadPath());
                    cmdList.append("-acodec");
                    cmdList.append("copy");
                    cmdList.append("-vcodec");
                    cmdList.append(vCodec);
                    cmdList.append("-strict");
                    cmdList.append("experimental");
                    cmdList.append(outFile.getAbsolutePath());
                    // A missing audio file fails the task and the loop tries the next one, which
                    // the list's snapshot iterator allows after markFailed has removed this task.
                    if (!new File(task.getVideoFormat().getAudioDownloadPath()).exists()) {
                        markFailed(task, "下载的音频文件丢失");
                        continue;
                    }
                }
                // Both branches need the video or recorded file; without it the task fails the
                // same way.
                if (!new File(task.getVideoFormat().getVideoDownloadPath()).exists()) {
                    markFailed(task, "下载的视频文件丢失");
                    continue;
                }
                // Set only after both file checks pass, just before the command is dispatched, so
                // a failed candidate never blocks later conversions.
                converting = true;
                task.setTaskStatus(DownloadTaskStatus.CONVERTING.getCode());
                EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), CONVERTING));
                dispatchConvertMessage(new VideoConvertMsg(task.getId(), cmdList.build(), outFile.getAbsolutePath()));
                // Only one conversion is dispatched per call.
                break;
            }
        }
    }

    /**
     * Listener for single-connection okdownload tasks; it finds the business task through the tag
     * holding its id.
     */
    public class DownloadTaskListener extends BaseDownloadListener {

        @Override
        public void onProgress(@NonNull com.liulishuo.okdownload.DownloadTask task, long progress) {
            // A null result means the task was deleted or already finished, so the progress is
            // dropped.
            DownloadTask downloadTask = taskMap.get(task.getTag());
            if (downloadTask != null) {
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), progress, "", ""));
            }
        }

        @Override
        public void onProgress(com.liulishuo.okdownload.DownloadTask task, long speed, String detail, String progress) {
            DownloadTask downloadTask = taskMap.get(task.getTag());
            if (downloadTask != null) {
                // Stores a "detail(progress)" string on the task so the list can show it without
                // an event.
                downloadTask.setTaskProcess(detail + "(" + progress + ")");
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), speed, progress, detail));
            }
        }

        @Override
        public void taskEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator model) {
            // Cancel comes from deleteTask, which has already removed the task, so nothing more is
            // done.
            if (EndCause.CANCELED.equals(cause)) {
                return;
            }
            DownloadTask downloadTask = taskMap.get(task.getTag());
            if (downloadTask == null) {
                return;
            }

            // If the download ended because another one for the same audio URL is busy, this waits
            // 3 s on the executor and then runs downloadAudio again.
            if (EndCause.SAME_TASK_BUSY.equals(cause) && task.getTag(2).equals(downloadTask.getVideoFormat().getAudio())) {//同一任务正忙，稍后重新下载音频
                executor.submit(() -> {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception ex) {

                    }
                    downloadAudio(downloadTask);
                });
                return;
            }

            if (EndCause.COMPLETED.equals(cause)) {
                // After the audio finishes, the task stays in a downloading status while its video
                // download starts, so it keeps its slot.
                if (task.getTag(2).equals(downloadTask.getVideoFormat().getAudio())) {//音频下载完成
                    downloadTask.getVideoFormat().setAudioDownloadPath(task.getFile().getAbsolutePath());
                    executor.submit(() -> downloadVideo(downloadTask));
                } else {
                    // A separate task's video waits for merging; the new status is saved so a
                    // restart can resume conversion.
                    if (YesNo.YES.equals(downloadTask.getVideoFormat().getSeparate())) {//视频需要转码
                        downloadTask.getVideoFormat().setVideoDownloadPath(task.getFile().getAbsolutePath());
                        downloadTask.setTaskStatus(DownloadTaskStatus.WAITING_CONVERT.getCode());
                        taskDao.update(downloadTask);
                        EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), DownloadTaskStatus.WAITING_CONVERT));
                        executor.submit(VideoDownloadService.this::startNextConvert);
                    } else {//不需要转码
                        completeTask(downloadTask, task.getFile());
                    }
                    // A finished video frees a slot, so the waiting queue is scanned again.
                    executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
                }
            } else if (VideoDownloadService.this.checkRetryable(realCause)) {
                // Up to two automatic retries: the first failure sees retryTime 0 and retries (1),
                // the second sees 1 and retries (2), and the third gives DOWNLOAD_FAIL.
                if (downloadTask.getRetryTime() < 2) {
                    executor.submit(() -> {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ex) {
                        }
                        downloadTask.setRetryTime(downloadTask.getRetryTime() + 1);
                        // The same okdownload task is queued again with a new listener after a 1 s
                        // pause.
                        task.enqueue(new DownloadTaskListener());
                    });
                } else {
                    // DOWNLOAD_FAIL keeps the task in taskList (no removeTask), so retryDownload
                    // can queue it again; the freed slot goes to waiting tasks.
                    downloadTask.setTaskStatus(DownloadTaskStatus.DOWNLOAD_FAIL.getCode());
                    downloadTask.setFailReason(realCause.getMessage());
                    EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), DownloadTaskStatus.DOWNLOAD_FAIL));
                    executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
                }
            } else {

                // Any error that can't be retried ends the task as FAIL, with the exception
                // message or, if there is none, the EndCause name.
                VideoDownloadService.this.markFailed(downloadTask, realCause == null ? cause.name() : realCause.getMessage());
                executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
            }

        }
    }

    /**
     * Retryable means a known transient network error type whose message holds a known fragment;
     * null gives false. Subclasses are tested first: a ConnectException without "Failed to
     * connect" can still match the SocketException or IOException checks below.
     */
    private boolean checkRetryable(Exception ex) {
        if (ex == null) {
            return false;
        }
        if (ex instanceof SocketTimeoutException) {//连接超时
            return true;
        }
        if (ex instanceof java.net.ConnectException && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("Failed to connect")) {//连接失败
            return true;
        }
        if (ex instanceof java.net.SocketException && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("by peer")) {//连接重置
            return true;
        }
        if (ex instanceof javax.net.ssl.SSLHandshakeException && !TextUtils.isEmpty(ex.getMessage()) &&
                (ex.getMessage().contains("by peer") || ex.getMessage().contains("SSL handshake aborted"))) {
            return true;
        }

        if (ex instanceof javax.net.ssl.SSLException && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("connection abort")) {//连接中断
            return true;
        }
        if (ex instanceof java.net.UnknownHostException && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("network is not available")) {//网络不通
            return true;
        }
        // The widest check: any IOException whose message holds one of these fragments.
        if (ex instanceof java.io.IOException && !TextUtils.isEmpty(ex.getMessage())) {
            if (ex.getMessage().contains("unexpected end of")) {
                return true;
            }
            if (ex.getMessage().contains("The current offset on block-info")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listener for DownloadManager downloads; each callback carries the set of business ids
     * sharing one URL.
     */
    public class MultiDownloadListener implements DownloadListner {

        @Override
        public void onPause() {

        }

        @Override
        public void onCancel(Set<Long> businessTaskIds, String url) {

        }

        @Override
        public void onError(Set<Long> taskIds, String url, Exception ex) {
            // Every task sharing the failed URL becomes DOWNLOAD_FAIL and stays in taskList, so
            // each can be retried through retryDownload.
            for (Long businessTaskId : taskIds) {
                DownloadTask downloadTask = taskMap.get(businessTaskId);
                if (downloadTask == null) {
                    continue;
                }
                downloadTask.setTaskStatus(DownloadTaskStatus.DOWNLOAD_FAIL.getCode());
                downloadTask.setFailReason(ex.getMessage());
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), DownloadTaskStatus.DOWNLOAD_FAIL));
            }
            executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
        }

        @Override
        public void onProgress(Set<Long> taskIds, long speed, String detail, String progress) {
            for (Long businessTaskId : taskIds) {
                DownloadTask downloadTask = taskMap.get(businessTaskId);
                if (downloadTask == null) {
                    continue;
                }
                // Without a progress value only the detail is shown; otherwise "detail(progress)".
                if (TextUtils.isEmpty(progress)) {
                    downloadTask.setTaskProcess(detail);
                } else {
                    downloadTask.setTaskProcess(detail + "(" + progress + ")");
                }
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), speed, progress, detail));
            }
        }

        @Override
        public void onFinished(Set<Long> taskIds, String url, File file) {
            for (Long businessTaskId : taskIds) {
                DownloadTask downloadTask = taskMap.get(businessTaskId);
                if (downloadTask == null) {
                    continue;
                }
                // The finished URL decides the step: the audio URL moves on to the video, and
                // anything else is the task's final video.
                if (url.equals(downloadTask.getVideoFormat().getAudio())) {//音频下载完成
                    downloadTask.getVideoFormat().setAudioDownloadPath(file.getAbsolutePath());
                    executor.submit(() -> downloadVideo(downloadTask));
                } else {
                    if (YesNo.YES.equals(downloadTask.getVideoFormat().getSeparate())) {//视频需要转码
                        downloadTask.getVideoFormat().setVideoDownloadPath(file.getAbsolutePath());
                        downloadTask.setTaskStatus(DownloadTaskStatus.WAITING_CONVERT.getCode());
                        taskDao.update(downloadTask);
                        EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), WAITING_CONVERT));
                        executor.submit(VideoDownloadService.this::startNextConvert);
                    } else {//不需要转码
                        // getAbsoluteFile gives completeTask a file with an absolute path, which
                        // it stores as the final path.
                        completeTask(downloadTask, file.getAbsoluteFile());
                    }
                    executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
                }
            }
        }
    }

    /**
     * Binder API for bound clients; each method acts on the service's shared task collections.
     */
    public class DownloadBinder extends Binder {
        public void stopLiveTask(Long taskId) {
            // An unknown id only refreshes listeners, as the task may already be finished.
            DownloadTask downloadTask = taskMap.get(taskId);
            if (downloadTask == null) {
                EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
                return;
            }
            // The final outcome arrives later as a cancel reply in LiveDownloadHandler, which
            // converts what was recorded or fails the task.
            sendCancelToLive(taskId);
            // LIVE_STOPPING is only shown while the task is recording; other statuses are left as
            // they are.
            if (DownloadTaskStatus.VIDEO_DOWNLOADING.getCode() == downloadTask.getTaskStatus()) {
                downloadTask.setTaskStatus(DownloadTaskStatus.LIVE_STOPPING.getCode());
                EventBus.getDefault().post(new VideoDownloadTaskEvent(taskId, LIVE_STOPPING));
            }
        }

        public long startTask(MediaInfo mediaInfo) {
            return addLiveOrVideoTask(mediaInfo);
        }

        public long startTask(VideoFormat videoFormat, AnalysisResult analysisResult) {
            return addVideoFormatTask(videoFormat, analysisResult);
        }

        public void deleteTask(Long taskId) {
            // Cancelling first makes taskEnd see CANCELED and return without acting on the task.
            com.liulishuo.okdownload.DownloadTask fileTask = fileDownloadTasks.get(taskId);
            if (fileTask != null) {
                fileTask.cancel();
            }
            DownloadTask downloadTask = taskMap.get(taskId);
            if (downloadTask != null) {
                SingleDownloadTask mTask = downloadManager.getTask(downloadTask.getVideoFormat().getVideo());
                if (mTask != null) {
                    mTask.cancel();
                }
                // Cancels are sent to the conversion and live services; dispatch drops a cancel
                // for a service that is not bound, so none is started just to cancel.
                dispatchConvertMessage(new VideoConvertMsg(taskId));
                sendCancelToLive(taskId);
                taskMap.remove(taskId);
                taskList.remove(downloadTask);
                // Unlike removeTask, the row is deleted, so the task does not appear in the
                // completed list either.
                taskDao.delRow(taskId);
                EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
                executor.submit(VideoDownloadService.this::scheduleWaitingTasks);
            } else {
                // The task is not in memory, so a finished or failed row is deleted; listeners
                // refresh only if a row was removed.
                int deleted = taskDao.delRow(taskId);
                if (deleted > 0) {
                    EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
                }
            }
        }

        public void retryDownload(Long taskId) {
            executor.submit(() -> {
                DownloadTask downloadTask = taskMap.get(taskId);
                if (downloadTask == null) {
                    EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
                    return;
                }
                // Only a DOWNLOAD_FAIL task is put back to WAITING and rescheduled; other statuses
                // are ignored.
                if (DownloadTaskStatus.DOWNLOAD_FAIL.getCode() == downloadTask.getTaskStatus()) {
                    downloadTask.setTaskStatus(DownloadTaskStatus.WAITING.getCode());
                    EventBus.getDefault().post(new VideoDownloadTaskEvent(taskId, DownloadTaskStatus.WAITING));
                    scheduleWaitingTasks();
                }
            });
        }

        public void retryConvert(Long taskId) {
            executor.submit(() -> {
                DownloadTask downloadTask = taskMap.get(taskId);
                if (downloadTask == null) {
                    EventBus.getDefault().post(new VideoDownloadTaskListChangeEvent());
                    return;
                }
                // Only a CONVERT_FAIL task goes back to WAITING_CONVERT; startNextConvert picks it
                // up unless another conversion is running.
                if (DownloadTaskStatus.CONVERT_FAIL.getCode() == downloadTask.getTaskStatus()) {
                    downloadTask.setTaskStatus(WAITING_CONVERT.getCode());
                    EventBus.getDefault().post(new VideoDownloadTaskEvent(taskId, WAITING_CONVERT));
                    startNextConvert();
                }
            });
        }

        public List<DownloadTask> getUncompletedTaskList() {
            // Returns the service's own live list rather than a copy.
            return taskList;
        }

        public List<DownloadTask> getCompletedTaskList() {
            Integer[] status = {DownloadTaskStatus.COMPLETE.getCode(), DownloadTaskStatus.FAIL.getCode()};
            // Reads finished and failed rows from the database, newest completion first, as
            // removeTask keeps those rows.
            return taskDao.queryList(Arrays.asList(status), "complete_time DESC");
        }
    }


    /**
     * A finished or cancelled-but-non-empty recording becomes a conversion input; the status and
     * path are saved before conversion is requested.
     */
    private void markReadyToConvert(DownloadTask downloadTask, String path) {
        downloadTask.setTaskStatus(WAITING_CONVERT.getCode());
        downloadTask.getVideoFormat().setVideoDownloadPath(path);
        taskDao.update(downloadTask);
        EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), WAITING_CONVERT));
        executor.submit(VideoDownloadService.this::startNextConvert);
    }

    private void sendCancelToLive(Long taskId) {
        // Which channel holds the task is not looked up; each WORKING channel receives the cancel
        // carrying this task id.
        for (Map.Entry<Integer, LiveState> entry : liveStates.entrySet()) {
            if (LiveState.WORKING.equals(entry.getValue())) {
                dispatchLiveMessage(entry.getKey(), new LiveDownloadMsg(taskId));
            }
        }
    }

    private void dispatchLiveMessage(Integer serviceId, LiveDownloadMsg msg) {
        if (liveMessengers.get(serviceId) == null) {//服务还未启动
            // A cancel for an unbound channel is dropped; any other message binds the service, and
            // the connection sends it once connected.
            if ("cancel".equals(msg.getMsgType())) {
                return;
            }
            LiveDownloadConnection liveDownloadConnection = new LiveDownloadConnection(serviceId, msg);
            Intent intent = new Intent(VideoDownloadService.this, liveServiceClasses.get(serviceId));
            bindService(intent, liveDownloadConnection, BIND_AUTO_CREATE);
        } else {
            // The message goes as JSON under "msg", with replyTo set so answers reach
            // LiveDownloadHandler.
            Bundle bundle = new Bundle();
            bundle.putString("msg", GsonUtils.toJson(msg));
            Message downloadMessage = Message.obtain();
            downloadMessage.setData(bundle);
            downloadMessage.replyTo = liveMessenger;
            try {
                liveMessengers.get(serviceId).send(downloadMessage);
                // The channel's connection learns the task id so a later disconnect can fail that
                // task; a RemoteException is only printed.
                if ("start".equals(msg.getMsgType())) {
                    liveConnections.get(serviceId).setTaskId(msg.getTaskId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchConvertMessage(VideoConvertMsg msg) {
        // A cancel while unbound is dropped; any other message binds the conversion service and is
        // sent from onServiceConnected.
        if (convertMessenger == null) {//服务还未启动
            if ("cancel".equals(msg.getMsgType())) {
                return;
            }
            // Any earlier connection is unbound before a new one is made, so only one is kept in
            // convertConnection.
            if (convertConnection != null) {
                unbindService(convertConnection);
            }
            convertConnection = new VideoConvertConnection(msg);
            Intent intent = new Intent(VideoDownloadService.this, VideoConvertService.class);
            bindService(intent, convertConnection, BIND_AUTO_CREATE);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("msg", GsonUtils.toJson(msg));
            Message downloadMessage = Message.obtain();
            downloadMessage.setData(bundle);
            downloadMessage.replyTo = convertReplyMessenger;
            try {
                convertMessenger.send(downloadMessage);
                // The task id is recorded so onServiceDisconnected can mark a running conversion
                // as failed.
                if ("start".equals(msg.getMsgType())) {
                    convertConnection.setTaskId(msg.getTaskId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed start frees the conversion slot and marks the task CONVERT_FAIL, which
                // retryConvert can requeue.
                if ("start".equals(msg.getMsgType())) {
                    converting = false;
                    DownloadTask task = taskMap.get(msg.getTaskId());
                    if (task != null) {
                        task.setTaskStatus(DownloadTaskStatus.CONVERT_FAIL.getCode());
                        EventBus.getDefault().post(new VideoDownloadTaskEvent(task.getId(), CONVERT_FAIL));
                    }
                }
            }
        }
    }

    /**
     * Holds the message whose dispatch caused the bind and the task id of the conversion last
     * started through it.
     */
    public class VideoConvertConnection implements ServiceConnection {

        private VideoConvertMsg convertMsg;
        private Long taskId;

        public VideoConvertConnection(VideoConvertMsg convertMsg) {
            this.convertMsg = convertMsg;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The messenger is set before dispatching, so the pending message takes the send path
            // rather than binding again.
            convertMessenger = new Messenger(iBinder);
            dispatchConvertMessage(convertMsg);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the messenger makes the next dispatch bind the service again.
            convertMessenger = null;
            executor.submit(() -> {
                converting = false;
                // Only a task still CONVERTING is failed; the next WAITING_CONVERT task is tried
                // only when a task id has been recorded.
                if (taskId != null) {
                    DownloadTask downloadTask = taskMap.get(taskId);
                    if (downloadTask != null && CONVERTING.getCode() == downloadTask.getTaskStatus()) {//如果转码任务状态为转码中，则标记为转码失败
                        downloadTask.setTaskStatus(DownloadTaskStatus.CONVERT_FAIL.getCode());
                        EventBus.getDefault().post(new VideoDownloadTaskEvent(taskId, CONVERT_FAIL));
                    }
                    //尝试下一个任务
                    startNextConvert();
                }
            });
        }

        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Holds the channel id, the message that caused the bind and the id of the task last started
     * on that channel.
     */
    public class LiveDownloadConnection implements ServiceConnection {
        private LiveDownloadMsg liveMsg;
        private Integer serviceId;
        private Long taskId;

        public LiveDownloadConnection(Integer serviceId, LiveDownloadMsg liveMsg) {
            this.liveMsg = liveMsg;
            this.serviceId = serviceId;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The messenger and connection are registered before the pending message is sent, as
            // the send path reads both maps.
            liveMessengers.put(serviceId, new Messenger(iBinder));
            liveConnections.put(serviceId, this);
            dispatchLiveMessage(serviceId, liveMsg);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The channel's bookkeeping is dropped and it is set IDLE, so a later recording binds
            // it again.
            unbindService(this);
            liveMessengers.remove(serviceId);
            liveConnections.remove(serviceId);
            liveStates.put(serviceId, LiveState.IDLE);
            // A task still recording on this channel fails; one already stopping or converting is
            // left alone.
            if (taskId != null) {
                DownloadTask downloadTask = taskMap.get(taskId);
                if (downloadTask != null && VIDEO_DOWNLOADING.getCode() == downloadTask.getTaskStatus()) {//如果当前下载中，则标记为下载失败
                    markFailed(downloadTask, "被系统中断");
                }
            }
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Handles replies from the conversion service: progress updates, then a final status of
     * finish, cancel or fail.
     */
    public class VideoConvertHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The reply is JSON under "msg"; if it can't be parsed into a message object it is
            // ignored.
            VideoConvertTaskMsg videoConvertTaskMsg = GsonUtils.fromJson(msg.getData().getString("msg"), VideoConvertTaskMsg.class);
            if (videoConvertTaskMsg == null) {
                return;
            }
            // Any status reply frees the conversion slot and queues the next conversion, even if
            // the task is no longer known.
            if ("status".equals(videoConvertTaskMsg.getEventType())) {//转码完成
                converting = false;
                executor.submit(VideoDownloadService.this::startNextConvert);
            }
            DownloadTask downloadTask = taskMap.get(videoConvertTaskMsg.getTaskId());
            if (downloadTask == null) {
                return;
            }
            if ("progress".equals(videoConvertTaskMsg.getEventType())) {
                // A negative progress is shown as 0.
                if (videoConvertTaskMsg.getProgress() < 0) {
                    videoConvertTaskMsg.setProgress(0);
                }
                // Progress on a task shown as failed or waiting moves it back to CONVERTING.
                if (DownloadTaskStatus.CONVERT_FAIL.getCode() == downloadTask.getTaskStatus() || DownloadTaskStatus.WAITING_CONVERT.getCode() == downloadTask.getTaskStatus()) {//标记为转码中
                    downloadTask.setTaskStatus(DownloadTaskStatus.CONVERTING.getCode());
                }
                downloadTask.setTaskProcess(videoConvertTaskMsg.getProgress() + "%");
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), videoConvertTaskMsg.getProgress(), "", ""));
            } else {
                switch (videoConvertTaskMsg.getStatus()) {
                    case "finish":
                        File oldFile = new File(videoConvertTaskMsg.getFilePath());
                        File storageFile = new File(AlbumUtils.getAlbumStoragePath(VideoDownloadService.this).getAbsolutePath(), oldFile.getName());
                        // The output is moved into the album directory under the same name; if the
                        // rename fails, the task fails.
                        if (oldFile.renameTo(storageFile)) {
                            completeTask(downloadTask, storageFile);
                        } else {
                            markFailed(downloadTask, "移动到相册失败");
                        }
                        break;
                    case "cancel":
                        // A cancel does not turn a COMPLETE task into a failure.
                        if (!downloadTask.getTaskStatus().equals(COMPLETE.getCode())) {//已完成的任务不标记为失败
                            markFailed(downloadTask, "用户取消");
                        }
                        break;
                    case "fail":
                        markFailed(downloadTask, videoConvertTaskMsg.getFailReason());
                        break;
                }
            }
        }
    }

    /**
     * Handles replies from the live-recording services: elapsed-time progress, then a final status
     * of finish, cancel or fail.
     */
    public class LiveDownloadHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LiveDownloadTaskMsg liveDownloadTaskMsg = GsonUtils.fromJson(msg.getData().getString("msg"), LiveDownloadTaskMsg.class);
            if (liveDownloadTaskMsg == null) {
                return;
            }
            if ("status".equals(liveDownloadTaskMsg.getEventType())) {//直播下载任务完成
                // A status reply frees the channel named in the reply so a new recording can start
                // on it.
                liveStates.put(liveDownloadTaskMsg.getServiceId(), LiveState.IDLE);
            }
            DownloadTask downloadTask = taskMap.get(liveDownloadTaskMsg.getTaskId());
            if (downloadTask == null) {
                return;
            }
            if ("progress".equals(liveDownloadTaskMsg.getEventType())) {
                // A negative progress time is shown as 0; the task process holds the formatted
                // recorded duration.
                if (liveDownloadTaskMsg.getProgressTime() < 0) {
                    liveDownloadTaskMsg.setProgressTime(0);
                }
                downloadTask.setTaskProcess(TimeUtils.getVideoDurationInUs(liveDownloadTaskMsg.getProgressTime()));
                EventBus.getDefault().post(new VideoDownloadTaskEvent(downloadTask.getId(), liveDownloadTaskMsg.getProgress(), "", ""));
            } else {
                switch (liveDownloadTaskMsg.getStatus()) {
                    case "finish":
                        // A finished recording goes on to conversion, with the file path from the
                        // reply.
                        markReadyToConvert(downloadTask, liveDownloadTaskMsg.getFilePath());
                        break;
                    case "cancel":
                        //检查文件是否生成
                        File cancelFile = new File(liveDownloadTaskMsg.getFilePath());
                        // A stopped recording that left a non-empty file is still converted; if
                        // there is no file or it is empty, the task fails as cancelled.
                        if (cancelFile.exists() && cancelFile.length() > 0) {
                            markReadyToConvert(downloadTask, liveDownloadTaskMsg.getFilePath());
                        } else {
                            markFailed(downloadTask, "用户取消");
                        }
                        break;
                    case "fail":
                        // The failure reason from the recording service is stored on the task.
                        markFailed(downloadTask, liveDownloadTaskMsg.getFailReason());
                        break;
                }
            }
        }
    }
}
