/*
 * Handles one local media item passed in the intent: it plays the item on a SurfaceView through
 * the shared PlayerController while background jobs run. onCreate registers the activity-result
 * launcher and wires the player, surface, seek bar and four buttons. It then sets the source URI,
 * launches Md5ComputeCoroutine on the IO dispatcher, and calls startModify, which shows a loading
 * dialog and launches ModifyMd5Coroutine. onDestroy releases the player and then cleans and exits
 * the RxFFmpeg invoker. computeSizeWithRatio fits the surface to the video's aspect ratio from a
 * size recorded on its first call.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import app.media.StartForResultContract;
import androidx.media3.common.VideoSize;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

import app.media.ActivityModifyMd5Binding;
import app.media.MultiCallbackHandler;
import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import kotlinx.coroutines.Dispatchers;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.Md5ComputeCoroutine;
import app.media.Constants;
import app.media.MediaUris;
import app.media.ModifyMd5ClickListener;
import app.media.ModifyMd5Coroutine;
import app.media.ModifySeekListener;
import app.media.ModifySurfaceCallback;
import app.media.PlayerAttachListener;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.ViewExtensions;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

/**
 * <p>1.音视频及图片文件变动MD5
 * <p>2.媒体文件提取MD5
 */
public final class ModifyMD5Activity extends BaseMediaActivity implements ResultView {
    public static final Constants Companion = new Constants(null);
    public ActivityModifyMd5Binding binding;
    public PlayerController mediaPlayService;
    /**
     * This is registered during onCreate; the Activity Result API refuses registration once the
     * activity has started.
     */
    public ActivityResultLauncher<Intent> pickLauncher;
    // 本地文件
    public File localFile;
    public int bitRate;
    // LocalMedia
    public LocalMedia localMedia;
    // 本地文件uri
    public Uri uri;
    // 初始surfaceView宽度
    public int surfaceWidth;
    // 初始surfaceView高度
    public int surfaceHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalMedia localMediaExtra = getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        // Without the LocalMedia extra, onCreate returns before the launcher is registered or any
        // view is inflated.
        if (localMediaExtra == null) return;
        localMedia = localMediaExtra;
        // The URI is derived once from the LocalMedia and later used as the player source.
        uri = MediaUris.toUri(localMediaExtra);

        pickLauncher = registerForActivityResult(new StartForResultContract(),
                new MultiCallbackHandler(this, 25));

        binding = ActivityModifyMd5Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewExtensions.backButton(binding.toolbarBinding.ivBack);

        // The player listener is added before the source is set further down.
        BindingAdapters.addPlayerListener(getMediaPlayService(), new PlayerAttachListener(this));

        // Surface回调
        binding.surfaceView.getHolder().addCallback(new ModifySurfaceCallback(this));
        // 设置SeekBar监听
        binding.progressBar.setOnSeekBarChangeListener(new ModifySeekListener(this));

        //点击事件
        binding.selectButton.setOnClickListener(new ModifyMd5ClickListener(this, 0));
        // The four buttons share one listener class; its second argument, 0 to 3 in the order
        // shown, separates select, modify, save and share.
        binding.modifyButton.setOnClickListener(new ModifyMd5ClickListener(this, 1));
        binding.saveButton.setOnClickListener(new ModifyMd5ClickListener(this, 2));
        binding.shareButton.setOnClickListener(new ModifyMd5ClickListener(this, 3));

        //初始文件大小加删除线
        binding.originalSizeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 添加数据源
        getMediaPlayService().setSource(this, uri);

        //在子线程算一下之前的MD5
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), Dispatchers.getIO(), new Md5ComputeCoroutine(this, null), 2);

        // The modify job is launched right after the MD5 job, without waiting for it to finish.
        startModify();
    }

    public final PlayerController getMediaPlayService() {
        return mediaPlayService;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released first, then the shared RxFFmpegInvoke instance is cleaned and
        // exited, in that order.
        getMediaPlayService().release();

        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause is requested only while playback is running.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    /**
     * 改变视频比例自适应屏幕
     * 1、如果视频比高大于view的比，最大高度模式，
     * 2、否则，最大宽度模式
     */
    public static final void computeSizeWithRatio(ModifyMD5Activity activity, VideoSize videoSize) {
        // The size is captured once, while both values are zero, since the params set below change
        // the view's own size.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.surfaceView.getWidth();
            activity.surfaceHeight = activity.binding.surfaceView.getHeight();
        }

        int w = videoSize.width;
        int h = videoSize.height;

        // Example: a 1080x1080 surface (viewRatio 1.0) and a 1280x720 video (0.5625) take the
        // else-if branch, giving width 1080 and height (int)(1080*0.5625)=607. Equal ratios match
        // neither branch, so the params are reapplied unchanged.
        float displayRatio = (float) h / w;
        float viewRatio = (float) activity.surfaceHeight / activity.surfaceWidth;

        ViewGroup.LayoutParams layoutParams = activity.binding.surfaceView.getLayoutParams();
        if (displayRatio > viewRatio) {
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) (activity.surfaceHeight / displayRatio);
        } else if (displayRatio < viewRatio) {
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) (activity.surfaceWidth * displayRatio);
        }
        activity.binding.surfaceView.setLayoutParams(layoutParams);
    }

    public final void startModify() {
        // The loading dialog is shown with no listener before the job is launched.
        showDialog(getString(R.string.common_loading), null);
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), Dispatchers.getIO(), new ModifyMd5Coroutine(this, null), 2);
    }

    @Override
    public final void showData(BaseResponse response) {
        BindingAdapters.showData(this, response);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * hideLoading and showError forward to BindingAdapters.hideDialog and showToast.
     */
    @Override
    public final void hideLoading() {
        BindingAdapters.hideDialog(this);
    }

    @Override
    public final void showError(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
