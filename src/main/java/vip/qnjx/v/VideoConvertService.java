/*
 * Bound service that runs FFmpeg commands for a client that talks to it through Messenger. The
 * handler reads a JSON request from the message bundle, keeps the replyTo messenger, and either
 * stops the running command on a matching cancel or stores the task id, command and output path
 * and starts runConvert on a new thread. FFmpeg callbacks turn into JSON task messages sent back
 * to the client, and each one also updates notification 2, which onCreate first posts for the
 * foreground state.
 */
package vip.qnjx.v;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import app.media.JsonUtils;

import lib.app.base.util.NotificationHelper;

import vip.qnjx.v.bean.msg.VideoConvertMsg;
import vip.qnjx.v.bean.msg.VideoConvertTaskMsg;
import vip.qnjx.v.ui.activity.DownloadListActivity;

/**
 * 音视频转换服务
 */
public class VideoConvertService extends Service {

    /**
     * cmd, taskId and videoPath hold the latest non-cancel request and are read by the worker
     * thread started for it.
     */
    public String[] cmd;

    public long taskId;

    public String videoPath;

    public static final String CHANNEL_ID = "channel_id_2";
    public static final String CHANNEL_NAME = "channel_name_2";

    public Messenger messenger;

    public Messenger replyMessenger;

    /**
     * Volatile because it is assigned on the worker thread in runConvert and read on the main
     * thread in onDestroy.
     */
    private volatile RxFFmpegSubscriber ffmpegSubscriber;

    public VideoConvertService() {
        // The Handler gets no looper argument, so messages are handled on the thread constructing
        // the service, which is the main thread.
        messenger = new Messenger(new MessageHandler());
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(2, NotificationHelper.createNotification(CHANNEL_ID,
                CHANNEL_NAME,
                "视频转码",
                "暂无转码任务", PendingIntent.getActivity(this, 1, new Intent(this,
                        DownloadListActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this service's run is stopped, and no cancel is reported, so the task stays waiting
        // to be converted at the next start.
        if (ffmpegSubscriber != null) {
            ffmpegSubscriber.dispose();
        }
        stopForeground(true);
    }

    private void runConvert() {
        // The assignment inside the argument runs before subscribe, so the field already holds the
        // subscriber when callbacks start and onDestroy can dispose it.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(ffmpegSubscriber = new RxFFmpegSubscriber() {

            @Override
            public void onFinish() {
                VideoConvertTaskMsg msg = new VideoConvertTaskMsg(taskId, "finish");
                msg.setFilePath(videoPath);
                dispatchMessage(msg);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                dispatchMessage(new VideoConvertTaskMsg(taskId, progress, progressTime));
            }

            @Override
            public void onCancel() {
                dispatchMessage(new VideoConvertTaskMsg(taskId, "cancel"));
            }

            @Override
            public void onError(String message) {
                VideoConvertTaskMsg msg = new VideoConvertTaskMsg(taskId, "fail");
                msg.setFailReason(message);
                dispatchMessage(msg);
            }
        });
    }

    public void sendNotify(VideoConvertTaskMsg msg) {
        // Only progress events show a percentage, so progress 42 gives a text ending in 42%;
        // finish, cancel and fail post the idle text and then cancel notification 2.
        if ("progress".equals(msg.getEventType())) {
            NotificationHelper.sendNotification(2,
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    "视频转码",
                    "1个视频正在转码: " + msg.getProgress() + "%",
                    PendingIntent.getActivity(this,
                            1,
                            new Intent(this, DownloadListActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            NotificationHelper.sendNotification(2,
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    "视频转码",
                    "暂无转码任务",
                    PendingIntent.getActivity(this,
                            1,
                            new Intent(this, DownloadListActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationHelper.cancelNotification(2);
        }
    }

    private void dispatchMessage(VideoConvertTaskMsg msg) {
        Bundle bundle = new Bundle();
        // The JSON goes under the same msg key that the handler reads, so both sides share one
        // bundle layout.
        bundle.putString("msg", JsonUtils.toJson(msg));
        Message message = Message.obtain();
        message.setData(bundle);
        try {
            replyMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        sendNotify(msg);
    }

    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            replyMessenger = msg.replyTo;

            String s = msg.getData().getString("msg");

            VideoConvertMsg videoConvertMsg = JsonUtils.fromJson(s, VideoConvertMsg.class);

            // A null parse result is dropped with no reply, though replyMessenger has already been
            // replaced by this message's replyTo.
            if (videoConvertMsg == null) {
                return;
            }

            if ("cancel".equals(videoConvertMsg.getMsgType())) {
                // A cancel naming any other task id is ignored; exit stops the current FFmpeg run.
                if (videoConvertMsg.getTaskId().equals(taskId)) {
                    RxFFmpegInvoke.getInstance().exit();
                }
                return;
            }

            taskId = videoConvertMsg.getTaskId();
            cmd = videoConvertMsg.getCmd();
            videoPath = videoConvertMsg.getVideoPath();

            // The conversion runs off the handler thread so the service keeps taking messages,
            // including cancels, while FFmpeg works.
            new Thread(() -> VideoConvertService.this.runConvert()).start();
        }
    }
}
