/*
 * Shows one parsed video result, lets the user preview it and save the video and its cover into
 * the album directory with okdownload. onCreate must decode the JSON extra into analysisResult
 * before any view setup, because every later step reads it. Both downloads share one listener
 * class, which routes each callback by the tag string set on the task: "video" updates the
 * progress dialog, anything else updates the cover button label. Finished paths are stored in
 * videoFilePath and coverFilePath, and the share sheet reads them when its buttons are clicked.
 * The share button is made visible when the video download completes.
 */
package vip.qnjx.v.module.analysis;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;

import com.orhanobut.logger.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.app.core.listener.BaseDownloadListener;
import lib.app.base.util.AlbumUtils;
import common.app.core.util.ConfirmDialog;
import app.shared.core.util.FileNameUtils;
import app.media.FileUtils;
import app.shared.core.util.LoadingDialog;
import app.shared.core.util.ShareUtils;
import app.shared.core.util.ToastUtils;
import media.app.core.util.UserAgentUtils;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AnalysisResult;
import vip.qnjx.v.bean.DirInfo;
import vip.qnjx.v.utils.ClipBoardUtil;

/**
 * 视频下载页面
 */
public class VideoDownloadActivity extends BaseActivity {

    /**
     * Intent extra key for the AnalysisResult serialized as JSON; parseIntentData reads it with an
     * empty-string default.
     */
    public static final String EXTRA_DATA = "data";

    // 视频解析数据
    private AnalysisResult analysisResult;
    // 视频播放器
    private PlayerView playerView;
    /**
     * Built in initPlayer and released in onDestroy; it stays null when onCreate stops early after
     * a failed parse, hence the null check on release.
     */
    private SimpleExoPlayer player;
    // 下载按钮
    private TextView downloadVideoButton;
    private TextView downloadCoverButton;
    private TextView shareVideoButton;
    private TextView copyTextButton;
    /**
     * Drives the share bottom sheet, which toggleShareSheet switches between expanded and
     * collapsed.
     */
    private BottomSheetBehavior shareSheetBehavior;
    /**
     * Read only at the moment the video download completes, so changing it afterwards does not
     * touch a file that is already saved.
     */
    private CheckBox modifyMd5CheckBox;
    // 下载时加载对话框
    private LoadingDialog progressDialog;
    // 视频或封面下载后的保存路径
    private String videoFilePath;
    /**
     * Null until the cover download completes; the WeChat share buttons pass it as it stands, so
     * sharing before the cover is saved passes null.
     */
    private String coverFilePath = null;
    // 下载任务
    private DownloadTask videoTask;
    /**
     * Each task is built once and reused on retry; its tag, set right after the first enqueue,
     * marks it as already built.
     */
    private DownloadTask coverTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);

        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);

        // The dialog finishes the activity, and the early return skips all view wiring below,
        // since that wiring reads analysisResult.
        if (!parseIntentData()) {
            new ConfirmDialog(this)
                    .setTitle(getString(R.string.cannot_read_data))
                    .setPositiveButton("知道了", v -> finish())
                    .show();
            return;
        }

        playerView = findViewById(R.id.player);
        TextView overseasTip = findViewById(R.id.overseas_tip);
        downloadVideoButton = findViewById(R.id.btn_download_video);
        downloadCoverButton = findViewById(R.id.btn_download_cover);
        shareVideoButton = findViewById(R.id.btn_share_video);
        copyTextButton = findViewById(R.id.btn_copy_text);
        modifyMd5CheckBox = findViewById(R.id.modify_md5);
        TextView faqSaveDir = findViewById(R.id.faq_save_path_answer);

        faqSaveDir.setText("绝大部分手机在手机相册里即能看到，如果手机相册里找不到，请使用文件管理器，到" + AlbumUtils.getAlbumStoragePath(this).getDisplayDirName() + "目录中查看。");

        shareSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_share));
        shareVideoButton.setOnClickListener(this::toggleShareSheet);

        initPlayer();

        // Comparing through Integer.valueOf(1).equals treats a null overseas flag as not overseas,
        // instead of throwing while unboxing.
        if (Integer.valueOf(1).equals(analysisResult.getOverseas())) {
            overseasTip.setVisibility(View.VISIBLE);
        }
        // The cover and copy-title buttons appear only when the result carries a non-empty cover
        // URL or text.
        if (!TextUtils.isEmpty(analysisResult.getCover())) {
            downloadCoverButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(analysisResult.getText())) {
            copyTextButton.setVisibility(View.VISIBLE);
            copyTextButton.setOnClickListener(v -> new ConfirmDialog(this)
                    .setMessage(analysisResult.getText())
                    .showMessageCenter()
                    .setPositiveButton("复制", dialogView -> {
                        ClipBoardUtil.setClipBoardText(this, analysisResult.getText());
                        ToastUtils.shortBottomToast(this, "标题已复制");
                    })
                    .show(true));
        }

        downloadVideoButton.setOnClickListener(this::startVideoDownload);
        downloadCoverButton.setOnClickListener(this::startCoverDownload);
        findViewById(R.id.copy_video_url).setOnClickListener(v -> {
            ClipBoardUtil.setClipBoardText(this, analysisResult.getVideo());
            ToastUtils.shortBottomToast(this, "视频地址已复制");
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player or tasks can be null when onCreate returned early or no download was started;
        // cancelling ends any download still running when the screen closes.
        if (player != null) {
            player.release();
        }

        if (videoTask != null) {
            videoTask.cancel();
        }
        if (coverTask != null) {
            coverTask.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a progressive HTTP source for the video URL, using the app user agent and a dummy DRM
     * session manager, then prepares it and starts playback automatically.
     */
    private void initPlayer() {
        playerView.setKeepContentOnPlayerReset(true);

        Uri uri = Uri.parse(analysisResult.getVideo());
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(UserAgentUtils.getUserAgent(this));
        DrmSessionManager drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
        ProgressiveMediaSource videoMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManager(drmSessionManager)
                .createMediaSource(uri);

        player = new SimpleExoPlayer.Builder(this).build();
        player.prepare(videoMediaSource);
        player.setPlayWhenReady(true);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // 播放发生错误
                Logger.e(error.toString());
                ToastUtils.longCenterToast(VideoDownloadActivity.this, "视频播放异常:" + error.getCause().getMessage());
            }
        });

        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerHideDuringAds(true);
        // The controller hides again after 3000 ms without interaction.
        playerView.setControllerShowTimeoutMs(3000);
    }

    /**
     * 从Intent中提取数据
     */
    private boolean parseIntentData() {
        // Returns false when there are no extras or when Gson throws on malformed JSON; otherwise
        // it stores the result in analysisResult and returns true.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        String jsonText = bundle.getString(EXTRA_DATA, "");
        try {
            analysisResult = new Gson().fromJson(jsonText, AnalysisResult.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("数据解析失败");
        }
        return false;
    }

    /**
     * 开启视频下载
     */
    private void startVideoDownload(View v) {
        // The filename comes from the URL and its extension, and the extension may be missing;
        // taskEnd adds one from the content type in that case.
        DirInfo parentDir = AlbumUtils.getAlbumStoragePath(this);
        String saveFilename = FileUtils.filenameGenerate(analysisResult.getVideo(), FileUtils.getUrlExtension(analysisResult.getVideo()));
        downloadVideoButton.setEnabled(false);

        // The cancel action re-enables the download button itself, because the CANCELED branch of
        // taskEnd shows only a toast.
        progressDialog = new LoadingDialog(this, "正在下载...")
                .setProgressButton("取消下载", v2 -> {
                    if (videoTask != null) {
                        videoTask.cancel();
                    }
                    downloadVideoButton.setEnabled(true);
                    progressDialog.dismiss();
                })
                .show();

        // A non-null tag means this task was built and enqueued earlier, so it is enqueued again
        // instead of being rebuilt.
        if (videoTask != null && videoTask.getTag() != null) {
            // 任务已经创建
        } else {
            Map<String, List<String>> headerMap = new HashMap<>();
            List<String> things = new ArrayList<>();
            things.add(UserAgentUtils.getUserAgent(this));
            headerMap.put("user-agent", things);

            // One connection, progress callbacks at most every 500 ms, and
            // setPassIfAlreadyCompleted(false) so a finished file is downloaded again rather than
            // skipped.
            videoTask = new DownloadTask.Builder(analysisResult.getVideo(), new File(parentDir.getAbsolutePath()))
                    .setFilename(saveFilename)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .setConnectionCount(1)
                    .setHeaderMapFields(headerMap)
                    .build();
        }

        videoTask.enqueue(new DownloadTaskListener());
        // DownloadTaskListener tells video callbacks from cover callbacks by this tag, and it
        // treats every tag other than "video" as the cover.
        videoTask.setTag("video");
    }

    /**
     * 开始封面下载
     */
    private void startCoverDownload(View view) {
        // Same flow as the video download, but progress shows in the button label instead of a
        // dialog, and the connection count is left at okdownload's default.
        DirInfo parentDir = AlbumUtils.getAlbumStoragePath(this);
        String saveFilename = FileUtils.filenameGenerate(analysisResult.getCover(), FileUtils.getUrlExtension(analysisResult.getCover()));
        downloadCoverButton.setEnabled(false);
        downloadCoverButton.setTextColor(Color.WHITE);
        downloadCoverButton.setText("下载中: 0%");

        if (coverTask != null && coverTask.getTag() != null) {
            // 任务已经创建
        } else {
            Map<String, List<String>> headerMap = new HashMap<>();
            List<String> things = new ArrayList<>();
            things.add(UserAgentUtils.getUserAgent(this));
            headerMap.put("user-agent", things);

            coverTask = new DownloadTask.Builder(analysisResult.getCover(), new File(parentDir.getAbsolutePath()))
                    .setFilename(saveFilename)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .setHeaderMapFields(headerMap)
                    .build();
        }

        coverTask.enqueue(new DownloadTaskListener());
        // The "image" tag routes this task's callbacks to the cover branches of the listener.
        coverTask.setTag("image");
    }

    /**
     * 展示/隐藏分享对话框
     */
    private void toggleShareSheet(View v) {
        if (shareSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            shareSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            shareSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // All four share buttons get new listeners on each toggle, and they read the stored file
        // paths only when clicked, so they use whatever paths the downloads have set by then.
        View btnWxShare1 = findViewById(R.id.btn_wx_share1);
        View btnWxShare3 = findViewById(R.id.btn_wx_share3);
        View btnMore = findViewById(R.id.btn_more);
        View btnShareCancel = findViewById(R.id.btn_share_cancel);

        btnWxShare1.setOnClickListener(view -> {
            ShareUtils.shareVideoToWX(this, 0, videoFilePath, coverFilePath, analysisResult.getText(), analysisResult.getText());
        });
        btnWxShare3.setOnClickListener(view -> {
            ShareUtils.shareVideoToWX(this, 2, videoFilePath, coverFilePath, analysisResult.getText(), analysisResult.getText());
        });
        btnMore.setOnClickListener(view -> {
            ShareUtils.systemShareFile(this, videoFilePath);
        });
        btnShareCancel.setOnClickListener(view -> {
            shareSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
    }


    /**
     * 下载任务监听
     */
    private class DownloadTaskListener extends BaseDownloadListener {

        /**
         * Only the video task updates the dialog here; cover progress reaches the button label
         * only through the four-argument overload below.
         */
        @Override
        public void onProgress(@NonNull DownloadTask task, long progress) {
            if ("video".equals(task.getTag())) {
                progressDialog.updateProgress(progress);
            }
        }

        @Override
        public void onProgress(DownloadTask task, long progress, String totalLength, String averageSpeed) {
            if ("video".equals(task.getTag())) {
                progressDialog.updateProgress(progress);
                progressDialog.updateDetailProgress(averageSpeed, totalLength);
            } else {
                downloadCoverButton.setText("下载中: " + progress + "%");
            }
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator model) {
            // A cancelled task only gets a toast; for the video, the cancel action in
            // startVideoDownload has already restored the button and closed the dialog.
            if (EndCause.CANCELED.equals(cause)) {
                ToastUtils.shortBottomToast(VideoDownloadActivity.this, "已取消下载");
                return;
            }

            if (EndCause.COMPLETED.equals(cause)) {
                if ("video".equals(task.getTag())) {
                    String filePath = task.getFile().getAbsolutePath();
                    // If the saved name has no extension, one is chosen from the response content
                    // type and the file on disk is renamed; for example, "abc" becomes "abc."
                    // followed by the extension FileUtils picks.
                    if (FileNameUtils.indexOfExtension(filePath) == -1) {
                        String contentType = getContentType(task);
                        filePath = filePath + "." + FileUtils.getVideoExtension(contentType);
                        task.getFile().renameTo(new File(filePath));
                    }
                    // Holds the possibly renamed path, which the gallery notification, the MD5
                    // step and the share actions all use.
                    videoFilePath = filePath;
                    downloadVideoButton.setText("视频已保存到相册");
                    progressDialog.dismissAllowingStateLoss();
                    shareVideoButton.setVisibility(View.VISIBLE);
                    ToastUtils.shortBottomToast(VideoDownloadActivity.this, "视频已保存至" + AlbumUtils.getAlbumStoragePath(VideoDownloadActivity.this).getDisplayDirName() + "文件夹");
                    FileUtils.notifyVideoInsert(VideoDownloadActivity.this, new File(videoFilePath));

                    if (modifyMd5CheckBox.isChecked()) {
                        // 在文件末尾追加一个字节以改变文件的MD5
                        new Thread(() -> {
                            try {
                                BufferedWriter bw = new BufferedWriter(new FileWriter(videoFilePath, true));
                                bw.write("0");
                                bw.close();
                            } catch (Exception ignore) {
                            }
                        }).start();
                    }
                } else {
                    String filePath = task.getFile().getAbsolutePath();
                    if (FileNameUtils.indexOfExtension(filePath) == -1) {
                        String contentType = getContentType(task);
                        filePath = filePath + "." + FileUtils.getImageExtension(contentType);
                        task.getFile().renameTo(new File(filePath));
                    }
                    coverFilePath = filePath;
                    downloadCoverButton.setText("封面已保存");
                    ToastUtils.shortBottomToast(VideoDownloadActivity.this, "图片已保存至" + AlbumUtils.getAlbumStoragePath(VideoDownloadActivity.this).getDisplayDirName() + "文件夹");
                    FileUtils.notifyImageInsert(VideoDownloadActivity.this, new File(coverFilePath));
                }
            } else {
                // Any other end cause restores the matching button so the user can try again; the
                // task keeps its tag and is enqueued again on the next click.
                String errMsg;
                if ("video".equals(task.getTag())) {
                    errMsg = "视频下载失败";
                    downloadVideoButton.setEnabled(true);
                    progressDialog.dismissAllowingStateLoss();
                } else {
                    errMsg = "图片下载失败";
                    downloadCoverButton.setEnabled(true);
                    // Puts back the red colour and the idle label, undoing the white in-progress
                    // style set in startCoverDownload.
                    downloadCoverButton.setTextColor(Color.parseColor("#FF3241"));
                    downloadCoverButton.setText("保存封面");
                }
                // When okdownload supplies the underlying exception, its message is added to the
                // toast, e.g. "视频下载失败: " followed by that message.
                if (realCause != null) {
                    realCause.printStackTrace();
                    errMsg += ": " + realCause.getMessage();
                }
                ToastUtils.shortBottomToast(VideoDownloadActivity.this, errMsg);
            }
        }
    }
}
