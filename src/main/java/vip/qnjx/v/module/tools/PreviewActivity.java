/*
 * Previews an image or video file named in the launching intent, then lets the user copy it into
 * the album folder and share the copy. onCreate parses the extras, wires the views and starts the
 * video player or the image view, depending on the action. It also starts a background "io"
 * HandlerThread. The action button first saves: saveTask runs on that thread, copies sourceFile to
 * a new outputFile, then reports back on the UI thread through onSaveSuccess or onSaveFailed.
 * After a successful save the button shares instead, through a bottom sheet offering a WX session,
 * WX favorites or the system chooser. Back asks for confirmation until a save has succeeded.
 */
package vip.qnjx.v.module.tools;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lib.app.base.util.AlbumUtils;
import common.app.core.util.ConfirmDialog;
import app.shared.core.util.FileNameUtils;
import app.media.FileUtils;
import app.shared.core.util.LoadingDialog;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.DirInfo;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Intent extra keys; the action extra must equal one of the two ACTION values below or
     * parseIntent rejects the intent.
     */
    public final static String EXTRA_ACTION = "action";
    public final static String EXTRA_FILE = "file";
    public final static String EXTRA_THUMB = "thumb";
    public final static String ACTION_VIDEO_PREVIEW = "action_video_preview";
    public final static String ACTION_IMAGE_PREVIEW = "action_image_preview";

    public File sourceFile;
    public String action;
    public PlayerControlView controlView;
    public PlayerView playerView;
    public SimpleDraweeView coverImage;
    public TextView actionButton;
    /**
     * Set true only in onSaveSuccess; it decides whether the action button saves or shares and
     * whether back asks for confirmation.
     */
    public boolean saved;
    public LoadingDialog loadingDialog;
    /**
     * The io thread and its handler run saveTask off the UI thread; both are created at the end of
     * onCreate and the thread is quit in onDestroy.
     */
    public HandlerThread ioThread;
    public Handler ioHandler;
    /**
     * Written by saveTask on the io thread before onSaveSuccess is posted, then read by every
     * share path.
     */
    public File outputFile;
    public String thumbPath;
    public BottomSheetBehavior bottomSheet;
    public IWXAPI wxApi;
    public SimpleExoPlayer exoPlayer;

    /**
     * Returns false when extras are missing, the action is unknown or the file path is empty;
     * sourceFile is only assigned on success, and the file's existence is checked later in
     * saveTask, not here.
     */
    private boolean parseIntent() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return false;
        }

        action = bundle.getString(EXTRA_ACTION, "");
        thumbPath = bundle.getString(EXTRA_THUMB, "");

        if (!ACTION_VIDEO_PREVIEW.equals(action) && !ACTION_IMAGE_PREVIEW.equals(action)) {
            return false;
        }

        String filepath = bundle.getString(EXTRA_FILE);

        if (TextUtils.isEmpty(filepath)) {
            return false;
        }

        File file = new File(filepath);
        sourceFile = file;
        return true;
    }

    private void loadImagePreview() {

        if (!ACTION_IMAGE_PREVIEW.equals(action)) {
            return;
        }

        Uri imageUri = new Uri.Builder().scheme(ContentResolver.SCHEME_FILE)
                .path(sourceFile.getAbsolutePath())
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUri)
                .setAutoPlayAnimations(true)
                .build();
        coverImage.setController(controller);
        coverImage.setVisibility(View.VISIBLE);
    }

    private void initVideoPlayer() {

        if (!ACTION_VIDEO_PREVIEW.equals(action)) {
            return;
        }

        controlView.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.VISIBLE);
        // Keeps the last frame on screen when the player is reset.
        playerView.setKeepContentOnPlayerReset(true);

        // One player per activity instance; onPause pauses it and onDestroy releases it.
        exoPlayer = new SimpleExoPlayer.Builder(this).build();

        String userAgent = Util.getUserAgent(this, this.getString(R.string.app_name));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        Uri uri = Uri.fromFile(sourceFile);

        MediaSource mediaSource =
                new ProgressiveMediaSource.Factory(
                        dataSourceFactory).
                        createMediaSource(uri);

        exoPlayer.prepare(mediaSource);

        playerView.setPlayer(exoPlayer);
        // The view's built-in controller is turned off; the separate controlView is bound to the
        // same player and drives playback instead.
        playerView.setUseController(false);
        controlView.setPlayer(exoPlayer);


        exoPlayer.setPlayWhenReady(true);

        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerHideDuringAds(false);
        // 60 * 60 * 1000 = 3,600,000 ms, a one-hour timeout.
        playerView.setControllerShowTimeoutMs(60 * 60 * 1000);

        // Playback errors are only reported in a toast.
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(PreviewActivity.this, "视频播放异常:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检测android版本是不是大于等于Android 7.0
     *
     * @return true:大于等于 android 7.0 false:低于android 7.0
     */
    public boolean checkAndroidNotBelowN() {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 检测微信支持的SDK版本是否满足要求
     *
     * @return true:满足 false:不满足
     */
    public boolean checkVersionValid() {
        // Compares the installed WX app's supported API level against a fixed minimum.
        return wxApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * Runs on the UI thread, posted by saveTask; saved is set first so the next button press
     * shares.
     */
    public void onSaveSuccess() {
        saved = true;
        loadingDialog.dismiss();
        actionButton.setText(R.string.share);

        String mediaTypeName;
        if (ACTION_VIDEO_PREVIEW.equals(action)) {
            mediaTypeName = "视频";
        } else {
            mediaTypeName = "图片";
        }

        // The toast names the album folder's display name, then FileUtils is told about the new
        // video or image file according to the action.
        ToastUtils.shortCenterToast(this, mediaTypeName + "已保存至" + AlbumUtils.getAlbumStoragePath(this).getDisplayDirName() + "文件夹");

        if (ACTION_VIDEO_PREVIEW.equals(action)) {
            FileUtils.notifyVideoInsert(this, outputFile);
        } else {
            FileUtils.notifyImageInsert(this, outputFile);
        }
    }


    public void onSaveFailed() {
        loadingDialog.dismiss();
        Toast.makeText(PreviewActivity.this, R.string.error_output, Toast.LENGTH_SHORT).show();
    }

    public void showShareSheet() {
        // Each call toggles the sheet between expanded and collapsed and re-registers the button
        // listeners, replacing the earlier ones rather than stacking them.
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View wechatSession = findViewById(R.id.btn_wx_share1);
        View wxFavorite = findViewById(R.id.btn_wx_share3);
        View moreShare = findViewById(R.id.btn_more);
        View shareCancel = findViewById(R.id.btn_share_cancel);

        wechatSession.setOnClickListener((View wechatSessionView) -> {
            // The request is built on the UI thread at click time, so an image share decodes
            // outputFile here.
            wxApi.sendReq(buildShareRequest(SendMessageToWX.Req.WXSceneSession));
        });
        wxFavorite.setOnClickListener((v) -> {
            wxApi.sendReq(buildShareRequest(SendMessageToWX.Req.WXSceneFavorite));
        });
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = null;

                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(getBaseContext(), "vip.qnjx.v.fileprovider", outputFile);
                } else {
                    uri = Uri.fromFile(outputFile);
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(getMimeType(Uri.fromFile(outputFile)));
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时授权
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
            }
        });

        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    /**
     * Reached through the throttled click stream set up in setupActionButton.
     */
    public void onActionClick(View view) {
        if (saved) {
            showShareSheet();
        } else {
            // The dialog is stored before the task is posted, so saveTask's UI callbacks can
            // dismiss it.
            loadingDialog = new LoadingDialog(this, "转存中").show();
            ioHandler.post(saveTask);
        }
    }

    @Override
    public void onBackPressed() {
        // Before a save, leaving needs confirmation; "取消" only dismisses, and "确定" finishes
        // without saving.
        if (!saved) {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setMessage(getString(R.string.save_notice))
                    .showMessageCenter()
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", (e) -> {
                        finish();
                    }).show();
        } else {
            finish();
        }
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // On a bad intent only an error dialog is shown and the rest of setup is skipped, leaving
        // the views, player and io thread null; onDestroy's null checks cover that case.
        boolean ok = parseIntent();
        if (!ok) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.error_file_cannot_read))
                    .create()
                    .show();
            return;
        }

        coverImage = findViewById(R.id.image);
        playerView = findViewById(R.id.player);
        playerView.setControllerAutoShow(false);

        controlView = findViewById(R.id.player_control);
        // setupToolbar and setupActionButton switch on action, so they must run after parseIntent
        // has set it.
        setupToolbar(findViewById(R.id.toolbar));

        bottomSheet = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.bottom_sheet_share));

        actionButton = findViewById(R.id.btn_action);
        setupActionButton(actionButton);
        // Exactly one of these two does work, chosen by action; the other returns at once.
        initVideoPlayer();
        loadImagePreview();

        ioThread = new HandlerThread("io");
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());
        wxApi = App.SharedInstance().getIwxapi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops saveTask runs still queued; one already running is not
        // stopped.
        if (ioThread != null)
            ioThread.quit();

        if (exoPlayer != null)
            exoPlayer.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the io thread: resolves the album folder, checks that the source still exists,
     * copies it to a generated name, then posts the result to the UI thread.
     */
    public Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            DirInfo dirInfo = AlbumUtils.getAlbumStoragePath(PreviewActivity.this);
            File dir = new File(dirInfo.getAbsolutePath());

            // Existence is checked at save time because the file may have been removed since
            // parseIntent.
            if (sourceFile == null || !sourceFile.exists()) {
                PreviewActivity.this.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(PreviewActivity.this, R.string.error_output, Toast.LENGTH_SHORT).show();
                });
                return;
            }

            // The new name comes from FileUtils.filenameGenerate with the source path and its
            // extension, inside the album folder.
            File newFile = new File(dir,
                    FileUtils.filenameGenerate(sourceFile.getAbsolutePath(),
                            FileNameUtils.getExtension(sourceFile.getName())));

            // Assigned before the copy, so after a failure outputFile still names the attempted
            // target.
            outputFile = newFile;

            try {
                FileUtils.copy(sourceFile, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                PreviewActivity.this.runOnUiThread(() -> {
                    onSaveFailed();
                });
                return;
            }

            // The dialog, button and toast must be touched on the UI thread, hence the hop back.
            PreviewActivity.this.runOnUiThread(() -> {
                onSaveSuccess();
            });
        }
    };

    /**
     * 将Bitmap转换为二进制数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the quality argument 100 has no effect; the bitmap is recycled only
        // after compressing, when needRecycle is true.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Images are sent as decoded bitmaps; videos are sent as a file path with a size limit and an
     * optional thumbnail taken from thumbPath.
     */
    public SendMessageToWX.Req buildShareRequest(int scene) {
        if (this.action.equals(ACTION_IMAGE_PREVIEW)) {
            Bitmap bmp = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.title = outputFile.getName();
            msg.description = outputFile.getName();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.makeTransactionId("image");
            req.message = msg;
            req.scene = scene;

            return req;
        } else {

            // Video
            WXFileObject fileObject = new WXFileObject();
            fileObject.filePath = Uri.fromFile(outputFile).getPath();
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            fileObject.setContentLengthLimit(10 * 1024 * 1024);

            WXMediaMessage msg = new WXMediaMessage();

            // When checkArgs fails, only a toast is shown and the request is still built and
            // returned.
            if (!fileObject.checkArgs()) {
                Toast.makeText(this, "文件超过限制", Toast.LENGTH_SHORT).show();
            }

            File thumbFile = new File(thumbPath);

            if (thumbFile.exists()) {
                Bitmap thumb = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                // 截取左侧十分之一宽度
                Bitmap videoFirstFrame = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth() / 10, thumb.getHeight());
                // Fits the crop inside 200 x 200, keeping its aspect ratio. Example: a 1080 x 1920
                // thumb crops to 108 x 1920, ratio 0.05625, so width = (int)(0.05625 * 200) = 11
                // and height stays 200. A 300 x 100 crop has ratio 3, giving 200 x 66.
                float ratio = videoFirstFrame.getWidth() * 1.0f / videoFirstFrame.getHeight();
                int width = 200;
                int height = 200;

                if (ratio > 1) {
                    height = (int) (width / ratio);
                } else {
                    width = (int) (ratio * height);
                }

                Bitmap resizedThumb = Bitmap.createScaledBitmap(videoFirstFrame, width, height, true);
                // Both source bitmaps are freed after scaling; the scaled one is recycled inside
                // bmpToByteArray because needRecycle is true.
                videoFirstFrame.recycle();
                thumb.recycle();
                msg.thumbData = bmpToByteArray(resizedThumb, true);
            }

            msg.mediaObject = fileObject;
            msg.title = outputFile.getName();
            msg.description = outputFile.getName();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.makeTransactionId("video");
            req.message = msg;
            req.scene = scene;

            return req;
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        // The title goes into a separate TextView because the action bar's own title is hidden
        // below.
        TextView titleTextView = findViewById(R.id.title);

        // A switch on a String throws on null; parseIntent has already ensured action is one of
        // the two constants.
        switch (action) {
            case ACTION_IMAGE_PREVIEW:
                titleTextView.setText(getText(R.string.image_preview));
                break;
            case ACTION_VIDEO_PREVIEW:
                titleTextView.setText(getText(R.string.video_preview));
                break;
            default:
                break;
        }

        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    private void setupActionButton(TextView btn) {

        // 防止快速点击
        RxView.clicks(btn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onActionClick(btn);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Both actions start with the save label; onSaveSuccess later changes it to share.
        switch (action) {
            case ACTION_VIDEO_PREVIEW:
            case ACTION_IMAGE_PREVIEW:
                btn.setText(getString(R.string.save));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeks to the start without resuming, so after a pause the video waits at the beginning.
        // This also runs right after onCreate, while the initial autoplay starts.
        if (exoPlayer != null)
            exoPlayer.seekTo(0);
    }

    public static String makeTransactionId(String type) {
        // The id is the type followed by the current millis, e.g. "video" plus the timestamp; a
        // null type gives the millis alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public String toShareUri(File file) {
        Uri uri = null;

        if (file == null || !file.exists()) {
            return null;
        }

        if (checkVersionValid() && checkAndroidNotBelowN()) {
            uri = FileProvider.getUriForFile(getBaseContext(), "vip.qnjx.v.fileprovider", file);
            PreviewActivity.this.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri.toString();
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;

        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }

        return mimeType;
    }

}
