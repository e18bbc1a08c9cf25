/*
 * Shows one parsed link-analysis result so the user can preview a video, start a download of one
 * of its formats, save its cover image or copy its text. onCreate parses the JSON extra into
 * analysisResult, and setupPlayer and addFormatButtons both read it, so that parse must succeed
 * before any other setup runs. A format click goes through onFormatClicked to startDownload, which
 * hands the format to the bound service's binder and stores the returned taskId. EventBus events
 * whose id matches that taskId then drive the progress dialog. The cover image is fetched
 * separately by an okdownload task whose listener updates coverButton.
 */
package vip.qnjx.v.module.analysis;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;

import media.app.core.listener.BaseDownloadListener;
import lib.app.base.util.AlbumUtils;
import common.app.core.util.ConfirmDialog;
import app.shared.core.util.FileNameUtils;
import app.media.FileUtils;
import app.shared.core.util.LoadingDialog;
import lib.app.base.util.NotificationHelper;
import app.shared.core.util.ToastUtils;
import media.app.core.util.UserAgentUtils;
import media.app.core.util.YesNo;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.VideoDownloadService;
import vip.qnjx.v.bean.AnalysisResult;
import vip.qnjx.v.bean.DirInfo;
import vip.qnjx.v.bean.VideoFormat;
import vip.qnjx.v.bean.event.VideoDownloadTaskEvent;
import vip.qnjx.v.bean.media.SiteCode;
import vip.qnjx.v.module.main.PayActivity;
import vip.qnjx.v.utils.ClipBoardUtil;

public class MultiFormatVideoDownloadActivity extends BaseActivity {

    /**
     * Intent extra key whose value is the AnalysisResult serialized as a JSON string.
     */
    public static final String EXTRA_DATA = "data";

    public PlayerView playerView;
    public AnalysisResult analysisResult;
    public SimpleExoPlayer player;
    public LinearLayout btnGroup1, btnGroup2;
    public DownloadTask imageDownloadTask;
    public TextView coverButton, copyTextButton;
    /**
     * Assigned only in onServiceConnected, so it is null until the asynchronous bind completes;
     * startDownload checks for that.
     */
    public VideoDownloadService.DownloadBinder downloadService;
    public ServiceConnection serviceConnection;
    /**
     * Id returned by the service for the last download started here; Event ignores events for any
     * other id. Starts at 0 and is overwritten by every startDownload call that reaches the
     * service, including the -1 and -2 codes.
     */
    public long taskId;
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_format_video_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // The action bar's up arrow is hidden because the layout's own back button below calls
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        findViewById(R.id.btn_action_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_action).setOnClickListener(v -> startActivity(new Intent(this, VideoDownloadListActivity.class)));
        // On a failed parse the method returns before the player, binding or EventBus setup, so
        // serviceConnection stays null and onDestroy skips unbinding.
        boolean dataOk = loadAnalysisData();
        if (!dataOk) {
            new ConfirmDialog(this)
                    .setTitle(getString(R.string.cannot_read_data))
                    .setPositiveButton("知道了", v -> finish())
                    .show();
            return;
        }
        playerView = findViewById(R.id.player);
        TextView tvOverseasTip = findViewById(R.id.overseas_tip);
        btnGroup1 = findViewById(R.id.multi_format_btn_group_1);
        btnGroup2 = findViewById(R.id.multi_format_btn_group_2);
        coverButton = findViewById(R.id.btn_download_cover);
        copyTextButton = findViewById(R.id.btn_copy_text);

        TextView tvFaqSavePath = findViewById(R.id.faq_save_path_answer);
        tvFaqSavePath.setText("绝大部分手机在手机相册里即能看到，如果手机相册里找不到，请使用文件管理器，到"
                + AlbumUtils.getAlbumStoragePath(this).getDisplayDirName() + "目录中查看。");
        setupPlayer();

        // Comparing through Integer.valueOf(1).equals copes with a null overseas flag without an
        // unboxing exception.
        if (Integer.valueOf(1).equals(analysisResult.getOverseas())) {
            tvOverseasTip.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(analysisResult.getCover())) {
            coverButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(analysisResult.getText())) {
            copyTextButton.setVisibility(View.VISIBLE);
            copyTextButton.setOnClickListener(v -> {
                new ConfirmDialog(this)
                        .setMessage(analysisResult.getText())
                        .showMessageCenter()
                        .setPositiveButton("复制", v1 -> {
                            ClipBoardUtil.setClipBoardText(this, analysisResult.getText());
                            ToastUtils.shortBottomToast(this, "标题已复制");
                        })
                        .show(true);
            });
        }
        coverButton.setOnClickListener(this::downloadCover);
        addFormatButtons();

        // The connection only captures the binder; onServiceDisconnected is empty, so
        // downloadService keeps whatever value it last had.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadService = (VideoDownloadService.DownloadBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent serviceIntent = new Intent(this, VideoDownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later
        // through the connection, not during this call.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Registration is what lets the @Subscribe method Event receive download task events.
        EventBus.getDefault().register(this);
        NotificationHelper.startForegroundService(this, VideoDownloadService.class);
    }

    /**
     * Tears down in reverse of onCreate: releases the player if one was built, cancels any cover
     * download and unbinds only when a connection was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (imageDownloadTask != null) {
            imageDownloadTask.cancel();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds at most six buttons: formats at indices 0-2 go into btnGroup1 and indices 3-5 into
     * btnGroup2, which becomes visible only once it receives a button. With four formats, group 1
     * gets three buttons and group 2 gets one. The seventh format triggers the break.
     */
    private void addFormatButtons() {
        boolean vip = App.SharedInstance().isVip();
        int index = 0;
        for (VideoFormat format : analysisResult.getFormats()) {
            if (index > 5) {
                break;
            }
            View buttonView;
            if (index < 3) {
                buttonView = getLayoutInflater().inflate(R.layout.layout_multi_video_donwload_btn, btnGroup1, false);
                btnGroup1.addView(buttonView);
            } else {
                buttonView = getLayoutInflater().inflate(R.layout.layout_multi_video_donwload_btn, btnGroup2, false);
                btnGroup2.addView(buttonView);
                btnGroup2.setVisibility(View.VISIBLE);
            }
            TextView tvFormatQuality = buttonView.findViewById(R.id.tv_format_quality);
            TextView tvFormatSize = buttonView.findViewById(R.id.tv_format_size);
            TextView tvVipBadge = buttonView.findViewById(R.id.tv_vip_badge);
            // Builds the label from the quality number plus an optional note, e.g. quality 1080
            // with note "HDR" gives "1080p(HDR)".
            String qualityText = format.getQuality() + "p";
            if (!TextUtils.isEmpty(format.getQualityNote())) {
                qualityText += "(" + format.getQualityNote() + ")";
            }
            tvFormatQuality.setText(qualityText);
            // The size shown is the video size, plus the audio size only when the streams are
            // separate, e.g. 10,000,000 + 2,000,000 = 12,000,000 bytes, formatted with decimal
            // (SI) units. A total of zero leaves the layout's default text.
            long size = 0;
            if (format.getVsize() != null) {
                size += format.getVsize();
            }
            if (YesNo.YES.equals(format.getSeparate()) && format.getAsize() != null) {
                size += format.getAsize();
            }
            if (size > 0) {
                tvFormatSize.setText(Util.humanReadableBytes(size, true));
            }
            // The badge uses the same 1080 threshold that onFormatClicked uses to require VIP.
            if (!vip && format.getQuality() >= 1080) {
                tvVipBadge.setVisibility(View.VISIBLE);
            }
            // The loop counter is copied to an effectively final local for the lambda; it is the
            // list position that onFormatClicked reads back.
            int finalFormatIndex = index;
            buttonView.setOnClickListener(v -> onFormatClicked(v, finalFormatIndex));
            index++;
        }
    }

    /**
     * Returns false when there are no extras or when Gson throws while parsing; a missing key is
     * read as an empty string.
     */
    private boolean loadAnalysisData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        String data = bundle.getString(EXTRA_DATA, "");
        try {
            analysisResult = new Gson().fromJson(data, AnalysisResult.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("数据解析失败");
        }
        return false;
    }

    /**
     * Picks the preview format by walking the list in order and stopping at the first one of 720
     * or below, or otherwise keeping the last one. Example: [1080, 720, 480] previews 720; [1080,
     * 1440] previews 1440. An empty list leaves player null.
     */
    private void setupPlayer() {
        // Keeps the last frame on screen when the player is reset instead of blanking the view.
        playerView.setKeepContentOnPlayerReset(true);
        VideoFormat videoFormat = null;
        for (VideoFormat format : analysisResult.getFormats()) {
            videoFormat = format;
            if (format.getQuality() <= 720) {
                break;
            }
        }
        if (videoFormat == null) {
            return;
        }
        // Sends the same user agent that the cover download uses.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(UserAgentUtils.getUserAgent(this));
        DrmSessionManager drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
        player = new SimpleExoPlayer.Builder(this).build();
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManager(drmSessionManager)
                .createMediaSource(Uri.parse(videoFormat.getVideo()));
        // Separate video and audio URLs are combined with MergingMediaSource so both tracks play
        // together.
        if (YesNo.YES.equals(videoFormat.getSeparate())) {
            ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManager(drmSessionManager)
                    .createMediaSource(Uri.parse(videoFormat.getAudio()));
            player.prepare(new MergingMediaSource(videoSource, audioSource));
        } else {
            player.prepare(videoSource);
        }
        // Playback starts as soon as preparation finishes.
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.e(error.toString());
                ToastUtils.longCenterToast(MultiFormatVideoDownloadActivity.this,
                        "视频播放异常:" + error.getCause().getMessage());
            }
        });
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerHideDuringAds(true);
        // Once shown, the controller hides again after three seconds without interaction.
        playerView.setControllerShowTimeoutMs(3000);
    }

    /**
     * VIP users, and any format below 1080, go straight to download; otherwise a dialog offers
     * PayActivity with request code 1. The button is disabled first so repeated taps cannot start
     * duplicate tasks.
     */
    private void onFormatClicked(View v, int index) {
        final VideoFormat format = analysisResult.getFormats().get(index);
        boolean vip = App.SharedInstance().isVip();
        if (vip || format.getQuality() < 1080) {
            v.setEnabled(false);
            startDownload(format, v);
        } else {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setMessage("下载" + format.getQualityNote() + "版本需要VIP特权，开通会员立享特权！")
                    .setPositiveButton("立即开通", v1 -> startActivityForResult(new Intent(this, PayActivity.class), 1))
                    .setNegativeButton("残忍拒绝", null)
                    .show();
        }
    }

    /**
     * Used for both non-progress outcomes of startDownload; its positive button opens the download
     * list with request code 2.
     */
    private void showMessageDialog(String message) {
        new ConfirmDialog(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .showMessageCenter()
                .setPositiveButton("前往查看", v1 -> startActivityForResult(new Intent(this, VideoDownloadListActivity.class), 2))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * If the service is not bound yet, the button is re-enabled and nothing else happens.
     * Otherwise the site code is set on the format before it is handed over. -1 means a duplicate
     * task and -2 means the task was queued in the background. Both show a message and leave the
     * button disabled. Any other value is treated as a live task id followed by the progress
     * dialog.
     */
    private void startDownload(VideoFormat format, View v) {
        if (downloadService == null) {
            v.setEnabled(true);
            return;
        }
        format.setSiteCode(SiteCode.MULTI_THREAD_DOWN_SUPPORT.getCode());
        taskId = downloadService.startTask(format, analysisResult);
        if (taskId == -1) {
            showMessageDialog("当前下载队列中已经存在一个相同任务");
            return;
        }
        if (taskId == -2) {
            showMessageDialog("任务已成功加入后台下载队列");
            return;
        }
        progressDialog = new LoadingDialog(this, "正在下载...")
                .setProgressButton("前往下载列表", (v1) -> {
                    progressDialog.dismissAllowingStateLoss();
                    startActivityForResult(new Intent(this, VideoDownloadListActivity.class), 2);
                }).show();
    }

    /**
     * Runs on the main thread and acts only on events for taskId. Progress events update the
     * dialog only while it is visible. COMPLETE and FAIL show a toast and close the dialog, and
     * DELETE only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoDownloadTaskEvent event) {
        if (event.getTaskId() != taskId) {
            return;
        }
        if ("progress".equals(event.getEventType())) {
            if (progressDialog != null && progressDialog.isVisible()) {
                progressDialog.updateProgress(event.getProgress());
                progressDialog.updateDetailProgress(event.getSpeed(), event.getProgressDetail());
            }
        } else if ("status".equals(event.getEventType())) {
            switch (event.getTaskStatus()) {
                case COMPLETE:
                    ToastUtils.shortBottomToast(this, "视频已保存至" + AlbumUtils.getAlbumStoragePath(this).getDisplayDirName() + "文件夹");
                    progressDialog.dismissAllowingStateLoss();
                    break;
                case FAIL:
                    ToastUtils.shortBottomToast(this, "视频下载失败: " + event.getFailReason());
                    progressDialog.dismissAllowingStateLoss();
                    break;
                case DELETE:
                    ToastUtils.shortBottomToast(this, "已取消下载");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Declared as an inner class so its callbacks can update coverButton and use the activity as
     * the toast context.
     */
    public class CoverDownloadListener extends BaseDownloadListener {

        @Override
        public void onProgress(DownloadTask task, long progress, String formatSize, String formatSpeed) {
            coverButton.setText("下载中: " + progress + "%");
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
            // A cancellation, such as the one onDestroy issues, only shows a toast.
            if (EndCause.CANCELED.equals(cause)) {
                ToastUtils.shortBottomToast(MultiFormatVideoDownloadActivity.this, "已取消下载");
            } else if (EndCause.COMPLETED.equals(cause)) {
                String absolutePath = task.getFile().getAbsolutePath();
                // The cover URL had no extension, so one is derived from the downloaded image type
                if (FileNameUtils.indexOfExtension(absolutePath) == -1) {
                    String koiType = getMimeType(task);
                    absolutePath = absolutePath + "." + FileUtils.getImageExtension(koiType);
                    task.getFile().renameTo(new File(absolutePath));
                }
                coverButton.setText("封面已保存");
                ToastUtils.shortBottomToast(MultiFormatVideoDownloadActivity.this,
                        "图片已保存至" + AlbumUtils.getAlbumStoragePath(MultiFormatVideoDownloadActivity.this).getDisplayDirName() + "文件夹");
                // Receives the final path, which includes any extension appended above.
                FileUtils.notifyImageInsert(MultiFormatVideoDownloadActivity.this, new File(absolutePath));
            } else {
                // Only the failure branch makes the button clickable again so the user can retry;
                // success and cancellation leave it disabled.
                coverButton.setClickable(true);
                coverButton.setText("保存封面");
                String msg = "图片下载失败";
                if (realCause != null) {
                    realCause.printStackTrace();
                    msg += ": " + realCause.getMessage();
                }
                ToastUtils.shortBottomToast(MultiFormatVideoDownloadActivity.this, msg);
            }
        }

        @Override
        public void onTotalLength(@NonNull DownloadTask task, long totalLength) {
        }
    }

    /**
     * Builds the okdownload task on the first call, or whenever the existing task has no tag, then
     * enqueues it with a fresh listener. The tag set after enqueue makes later calls reuse the
     * same task. setPassIfAlreadyCompleted(false) makes a repeat tap download again rather than
     * report the existing file as done. Progress callbacks come at most every 500 ms.
     */
    private void downloadCover(View v) {
        DirInfo dirInfo = AlbumUtils.getAlbumStoragePath(this);
        // The file name comes from the cover URL and that URL's extension; when no extension is
        // found, the completion handler adds one afterwards.
        String fileName = FileUtils.filenameGenerate(analysisResult.getCover(), FileUtils.getUrlExtension(analysisResult.getCover()));
        // The button stays unclickable for the whole download, and only a failed download restores
        // it.
        coverButton.setClickable(false);
        coverButton.setText("下载中: 0%");
        if (imageDownloadTask == null || imageDownloadTask.getTag() == null) {
            Map<String, List<String>> map = new HashMap<>();
            List<String> userAgent = new ArrayList<>();
            userAgent.add(UserAgentUtils.getUserAgent(MultiFormatVideoDownloadActivity.this));
            // The header map carries a single user-agent value, matching the player's requests.
            map.put("user-agent", userAgent);
            imageDownloadTask = new DownloadTask.Builder(analysisResult.getCover(), new File(dirInfo.getAbsolutePath()))
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .setHeaderMapFields(map)
                    .build();
        }
        imageDownloadTask.enqueue(new CoverDownloadListener());
        imageDownloadTask.setTag("image");
    }
}
