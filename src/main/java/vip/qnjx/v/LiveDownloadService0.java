/*
 * Runs an FFmpeg command for a bound client and reports its progress back over a Messenger. The
 * client sends a Message whose "msg" string is JSON for LiveDownloadMsg; a "cancel" message stops
 * the running command when its task id matches, and any other message stores the task id, command,
 * output path and title and starts the command. Each FFmpeg callback becomes a LiveDownloadTaskMsg
 * stamped with SERVICE_ID 0, sent to the replyTo Messenger of the latest incoming message and
 * mirrored in a notification.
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

import com.blankj.utilcode.util.GsonUtils;
import com.orhanobut.logger.Logger;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import lib.app.base.util.NotificationHelper;
import lib.app.base.util.TimeUtils;

import vip.qnjx.v.bean.msg.LiveDownloadMsg;
import vip.qnjx.v.bean.msg.LiveDownloadTaskMsg;
import vip.qnjx.v.ui.activity.DownloadListActivity;

public class LiveDownloadService0 extends Service {
    public static final int SERVICE_ID = 0;
    /**
     * Differs from LiveDownloadService1's id 4 and channel, so two recordings running together
     * keep separate notifications.
     */
    public static final int NOTIFICATION_ID = 3;
    public static final String CHANNEL_ID = "channel_id_3";
    public static final String CHANNEL_NAME = "channel_name_3";
    public Messenger messenger;
    public Messenger replyMessenger;
    public long taskId;
    public String filePath;
    public String[] cmd;

    public String taskTitle;

    private RxFFmpegSubscriber ffmpegSubscriber;

    /**
     * Runs on the looper of the thread that constructed the service, which is the main thread.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every incoming message replaces the reply target, so events go to whichever client
            // sent last.
            replyMessenger = msg.replyTo;
            Logger.i("接收到的消息：" + msg.getData().getString("msg"));
            LiveDownloadMsg liveMsg = GsonUtils.fromJson(msg.getData().getString("msg"), LiveDownloadMsg.class);
            if (liveMsg == null) return;
            if ("cancel".equals(liveMsg.getMsgType())) {
                // getTaskId() yields a boxed Long and equals compares it by value with the
                // autoboxed field; a cancel for another task is ignored.
                if (liveMsg.getTaskId().equals(taskId)) {
                    // Stops the command through the same RxFFmpegInvoke instance that
                    // runCommandRxJava used.
                    RxFFmpegInvoke.getInstance().exit();
                }
                return;
            }
            // Fields are filled before the command starts because the subscriber's callbacks read
            // taskId and filePath when they fire.
            setTaskId(LiveDownloadService0.this, liveMsg.getTaskId());
            setCmd(LiveDownloadService0.this, liveMsg.getCmd());
            setFilePath(LiveDownloadService0.this, liveMsg.getVideoPath());
            setTaskTitle(LiveDownloadService0.this, liveMsg.getTaskTitle());
            startCommand(LiveDownloadService0.this);
        }
    }

    public LiveDownloadService0() {
        this.messenger = new Messenger(new MessageHandler());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The null check and reset make teardown run once; dispose stops the callbacks and exit
        // stops the FFmpeg run itself.
        if (ffmpegSubscriber != null) {
            ffmpegSubscriber.dispose();
            RxFFmpegInvoke.getInstance().exit();
            ffmpegSubscriber = null;
        }
        super.onDestroy();
    }

    private void runFfmpegCommand() {
        ffmpegSubscriber = new RxFFmpegSubscriber() {

            @Override
            public void onCancel() {
                LiveDownloadTaskMsg liveDownloadTaskMsg = new LiveDownloadTaskMsg(taskId, "cancel");
                liveDownloadTaskMsg.setFilePath(filePath);
                forwardMessage(LiveDownloadService0.this, liveDownloadTaskMsg);
            }

            @Override
            public void onError(String message) {
                LiveDownloadTaskMsg taskMsg = new LiveDownloadTaskMsg(taskId, "fail");
                taskMsg.setFailReason(message);
                forwardMessage(LiveDownloadService0.this, taskMsg);
            }

            @Override
            public void onFinish() {
                LiveDownloadTaskMsg taskMsg = new LiveDownloadTaskMsg(taskId, "finish");
                taskMsg.setFilePath(filePath);
                forwardMessage(LiveDownloadService0.this, taskMsg);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                forwardMessage(LiveDownloadService0.this, new LiveDownloadTaskMsg(taskId, progress, progressTime));
            }
        };
        // The subscriber is kept in ffmpegSubscriber so onDestroy can dispose it.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(ffmpegSubscriber);
    }

    public void sendNotify(LiveDownloadTaskMsg msg) {
        // Any event type other than "progress", such as cancel, fail or finish, removes the
        // notification.
        if ("progress".equals(msg.getEventType())) {
            // Tapping the notification opens DownloadListActivity; FLAG_UPDATE_CURRENT updates the
            // PendingIntent for request code 1 rather than creating another.
            PendingIntent pIntent = PendingIntent.getActivity(this, 1, new Intent(this, DownloadListActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The title shows elapsed recording time formatted from progressTime; the body is the
            // task title.
            NotificationHelper.sendNotification(NOTIFICATION_ID, CHANNEL_ID, CHANNEL_NAME, "直播下载中: " + TimeUtils.getVideoDurationInUs(msg.getProgressTime()),
                    taskTitle, pIntent);
        } else {
            NotificationHelper.cancelNotification(NOTIFICATION_ID);
        }
    }

    private void sendToClient(LiveDownloadTaskMsg taskMsg) {
        // The client tells which service sent an event by this id.
        taskMsg.setServiceId(SERVICE_ID);
        Bundle data = new Bundle();
        String json = GsonUtils.toJson(taskMsg);
        data.putString("msg", json);
        // Message.obtain takes a recycled Message from the global pool.
        Message msg = Message.obtain();
        msg.setData(data);
        try {
            // replyMessenger is set by the handler before any command starts; a RemoteException
            // means the client's process is gone, and it is printed while the notification still
            // updates.
            replyMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        sendNotify(taskMsg);
    }

    /**
     * Static entry through which the subscriber callbacks reach sendToClient.
     */
    public static void forwardMessage(LiveDownloadService0 service, LiveDownloadTaskMsg taskMsg) {
        service.sendToClient(taskMsg);
    }

    public static void startCommand(LiveDownloadService0 service) {
        service.runFfmpegCommand();
    }

    public static String setTaskTitle(LiveDownloadService0 service, String taskTitle) {
        service.taskTitle = taskTitle;
        return service.taskTitle;
    }

    public static long setTaskId(LiveDownloadService0 service, long taskId) {
        service.taskId = taskId;
        return service.taskId;
    }

    public static long getTaskId(LiveDownloadService0 service) {
        return service.taskId;
    }

    public static String setFilePath(LiveDownloadService0 service, String filePath) {
        service.filePath = filePath;
        return service.filePath;
    }

    public static String getFilePath(LiveDownloadService0 service) {
        return service.filePath;
    }

    public static String[] setCmd(LiveDownloadService0 service, String[] cmd) {
        service.cmd = cmd;
        return service.cmd;
    }
}
