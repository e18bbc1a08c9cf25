/*
 * Previews one local file as video, audio or image and lets the user save it or leave. onCreate
 * reads the file path and type from the intent. For video and audio it wires the shared
 * PlayerController with its listener, surface callback and seek bar; for images it hides the
 * playback controls and loads the file with Glide. handleExit relies on the saved flag: after a
 * save it finishes directly, and otherwise it asks through a confirm dialog. trySave blocks saving
 * for non-VIP accounts for 24 hours after the stored last-save time and shows a join-VIP dialog
 * instead.
 */
package vip.qnjx.v.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

import app.media.Account;
import app.media.AccountService;
import app.media.ActivityMediaPreviewBinding;
import app.media.BackPressCallback;
import app.media.BasePreviewActivity;
import app.media.BindingAdapters;
import common.app.core.util.ConfirmDialog;
import app.media.DialogActionListener;
import app.media.DialogMessageBinding;
import app.media.ExitDialogListener;
import app.media.PlayerController;
import app.media.PreviewClickListener;
import app.media.MediaPreviewCompanion;
import app.media.PreviewPlayListener;
import app.media.PreviewSurfaceCallback;
import app.media.ResultView;
import app.media.SaveCallback;
import app.media.SeekBarProgressListener;
import app.media.PreferenceStore;
import androidx.media3.common.VideoSize;
import app.media.ViewExtensions;
import app.media.MessageDialog;
import app.media.JoinVipAction;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

/**
 * 音视频及图片预览
 */
public final class MediaPreviewActivity extends BasePreviewActivity implements ResultView {
    public static final MediaPreviewCompanion Companion = new MediaPreviewCompanion(null);
    public ActivityMediaPreviewBinding binding;
    // 实际文件路径
    public String mediaFilePath;
    /**
     * onPause and onDestroy call the player for every media type, images included, so it must be
     * set even when nothing is played.
     */
    public PlayerController mediaPlayService;
    // Vip账号信息
    public AccountService accountService;
    // 本地文件类型
    public String mediaType;
    // 是否保存成功
    public boolean saved;
    public ObjectAnimator animator;
    // 初始surfaceView宽度
    public int surfaceWidth;
    // 初始surfaceView高度
    public int surfaceHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoPath = getIntent().getStringExtra("VIDEO_FILE_PATH_EXTRA");
        // A missing path or type returns from onCreate before any view or listener is set up; the
        // activity is not finished here.
        if(videoPath == null) return;
        mediaFilePath = videoPath;

        String fileType = getIntent().getStringExtra("MEDIA_TYPE_EXTRA");
        if(fileType == null) return;
        mediaType = fileType;

        binding = ActivityMediaPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 配置按钮事件
        binding.toolbarBinding.ivBack.setOnClickListener(new PreviewClickListener(this, 0));
        binding.saveButton.setOnClickListener(new PreviewClickListener(this, 1));
        // The surface is shown only for video; INVISIBLE rather than GONE keeps its space in the
        // layout for audio and images.
        binding.svMp.setVisibility(mediaType.equals("video") ? View.VISIBLE : View.INVISIBLE);

        // 配置播放器
        switch (mediaType) {
            // Video and audio share the same player setup, with the path turned into a file URI.
            // Any type other than the three cases gets neither player wiring nor an image load.
            case "video":
            case "audio":
                BindingAdapters.addPlayerListener(getMediaPlayService(), new PreviewPlayListener(this));
                getMediaPlayService().setSource(this, Uri.fromFile(new File(mediaFilePath)));
                binding.svMp.getHolder().addCallback(new PreviewSurfaceCallback(this));
                // 设置SeekBar监听
                binding.progressBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
                binding.mediaControllerButton.setOnClickListener(new PreviewClickListener(this, 2));
                break;
            // Images need no playback controls, so the seek bar, both time labels and the play
            // button are removed from the layout, and Glide loads the path straight into the image
            // view.
            case "image":
                binding.progressBar.setVisibility(View.GONE);
                binding.durationText.setVisibility(View.GONE);
                binding.progressText.setVisibility(View.GONE);
                binding.mediaControllerButton.setVisibility(View.GONE);
                Glide.with(binding.imageView).load(mediaFilePath).into(binding.imageView);
                break;
        }

        binding.backButton.setOnClickListener(new PreviewClickListener(this, 3));
        // Registering with this activity as lifecycle owner keeps the back callback active only
        // while the screen is started, and removes it when the screen is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
    }

    public final PlayerController getMediaPlayService() {
        return mediaPlayService;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // As in the play screen, pause is requested only while playback is running.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    /**
     * 改变视频比例自适应屏幕
     * 1、如果视频比高大于view的比，最大高度模式，
     * 2、否则，最大宽度模式
     */
    public static final void computeSizeWithRatio(MediaPreviewActivity activity, VideoSize videoSize) {
        // The size is recorded once, while both values are still zero, because setting the params
        // below changes the view's own measured size.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.svMp.getWidth();
            activity.surfaceHeight = activity.binding.svMp.getHeight();
        }

        int w = videoSize.width;
        int h = videoSize.height;

        // Ratios are height over width; a 1000x1000 surface gives a viewRatio of 1.0.
        float displayRatio = (float) h / w;
        float viewRatio = (float) activity.surfaceHeight / activity.surfaceWidth;

        ViewGroup.LayoutParams layoutParams = activity.binding.svMp.getLayoutParams();
        // Not laid out yet: the params are left as they are.
        if (activity.surfaceWidth == 0 || activity.surfaceHeight == 0) return;
        // Starting from the full recorded size means equal ratios keep it, and each branch shrinks
        // only one side. Example: a 1920x1080 video (0.5625 < 1.0) on a 1000x1000 surface keeps
        // width 1000 and gets height (int)(1000*0.5625)=562.
        layoutParams.width = activity.surfaceWidth;
        layoutParams.height = activity.surfaceHeight;
        if (displayRatio > viewRatio) {//如果视频比高大于view的比
            layoutParams.width = (int) (activity.surfaceHeight / displayRatio);
        } else if (displayRatio < viewRatio) {//否则，最大宽度模式，
            layoutParams.height = (int) (activity.surfaceWidth * displayRatio);
        }

        activity.binding.svMp.setLayoutParams(layoutParams);
    }

    public final void trySave() {
        //上一次保存的时间
        final long lastSaveTime = PreferenceStore.getInstance().getLong("LAST_SAVE_MEDIA_TIME");

        //是不是vip
        Account account = accountService.getAccount();
        // A null account counts as non-VIP. The check below blocks while the last save time plus
        // 86,400,000 ms (24 hours) is at or after now, so a save at time T blocks every attempt up
        // to and including T + 86,400,000.
        boolean isVip = (account != null && account.isVip());

        //如果不是，并且不满足24小时
        if (!isVip && lastSaveTime + (1000 * 60 * 60 * 24) >= System.currentTimeMillis()) {
            //先弹出开通会员对话框
            MessageDialog buile = new MessageDialog(this);
            // The title goes into the dialog's view, which is cast to DialogMessageBinding, so the
            // dialog must be built with that layout.
            String str = getString(R.string.join_vip_title_1);
            ((DialogMessageBinding) buile.view).title.setText(str);

            // Set before show(), so the dialog's action is handled by JoinVipAction for this
            // activity.
            buile.listener = new JoinVipAction(MediaPreviewActivity.this);

            buile.show();

        } else {
            //申请权限，然后保存
            ViewExtensions.requestPermission(new SaveCallback(this), this);
        }
    }

    //如果没有保存，退出时，提醒
    public final void handleExit(boolean requestFinish) {
        // Once saved, leaving needs no prompt; requestFinish also sets result code 2 for the
        // caller before finishing.
        if (saved) {
            if (requestFinish) {
                setResult(2);
            }
            finish();
        } else {
            ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
            mConfirmDialog.setTitle(getString(R.string.common_file_not_save_title));
            // Audio files get the media wording; video and image files both get the gallery
            // wording.
            mConfirmDialog.setContent(getString(mediaType.equals("audio") ?
                    R.string.common_file_not_save_content_media : R.string.common_file_not_save_content_gallery));
            //放弃保存
            mConfirmDialog.setCancelText(getString(R.string.common_discard));
            //保存文件
            mConfirmDialog.setConfirmText(getString(R.string.common_save));
            // The listener gets the same requestFinish flag that handleExit was called with.
            mConfirmDialog.listener = new ExitDialogListener(requestFinish, this);

            mConfirmDialog.show();
        }
    }

    /**
     * These ResultView callbacks forward to BindingAdapters helpers, with this activity as the
     * host.
     */
    @Override
    public final void showData(BaseResponse response) {
        BindingAdapters.showData(this, response);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideDialog() {
        BindingAdapters.hideDialog(this);
    }

    @Override
    public final void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
