/*
 * Hosts the video erase screen. It plays a chosen local video on a SurfaceView, lets the user mark
 * an area on an erase view, and links a scrolling timeline to the playback position. onCreate
 * reads the media, registers a result launcher, binds the layout, and connects the confirm and
 * preview buttons, the erase view, the timeline and the player to their listeners before giving
 * the player its source. The lifecycle methods remember and restore playback across pause,
 * reposition the player on resume, and release the player and the shared FFmpeg instance on
 * destroy. The surface callbacks attach and detach the player's video output.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.media3.common.VideoSize;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import app.media.MultiCallbackHandler;
import app.media.StartForResultContract;
import app.media.BaseMediaActivity;
import app.media.DialogActionListener;
import app.media.EraseActivityClickListener;
import app.media.Constants;
import app.media.EraseExportUpdater;
import app.media.ScrollChangeListener;
import app.media.UserCancelTouchListener;
import app.media.BindingAdapters;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.MediaUris;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.VideoEraseBinding;
import app.media.VideoEraseListener;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

/**
 * 视频擦除
 */
public final class VideoEraseActivity extends BaseMediaActivity implements ResultView, SurfaceHolder.Callback {
    public static final Constants companion = new Constants(null);

    public VideoEraseBinding binding;
    public ActivityResultLauncher<Intent> resultLauncher;
    public PlayerController mediaPlayService;

    public LocalMedia localMedia;
    public Uri uri;
    /**
     * Set only when onPause actually pauses a playing player, and cleared when onResume resumes
     * it, so playback restarts only if it was running before.
     */
    public boolean wasPlaying = false;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Given to the player as progressIntervalMs in onCreate.
     */
    public final long scrollStep = 16;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LocalMedia media = (LocalMedia) getIntent().getParcelableExtra(
                "COMMON_LOCAL_MEDIA_EXTRA");
        // Without a media extra the method returns early, so binding stays null. onDestroy checks
        // for that.
        if (media == null) return;
        localMedia = media;
        uri = MediaUris.getUri(media);

        final StartForResultContract contract = new StartForResultContract();
        resultLauncher = registerForActivityResult(contract, new MultiCallbackHandler(this, 29));

        final LayoutInflater layoutInflater = getLayoutInflater();
        final VideoEraseBinding videoEraseBinding = (VideoEraseBinding) DataBindingUtil.inflate(layoutInflater,
                R.layout.activity_video_erase, null, false, null);
        setContentView(videoEraseBinding.getRoot());
        binding = videoEraseBinding;
        ImageView imageView = videoEraseBinding.titleBar.ivBack;
        ViewSnapshot.bindBackButton(imageView);
        binding.btnConfirm.setOnClickListener(new EraseActivityClickListener(this, 0));
        binding.surfaceView.getHolder().addCallback(this);
        // Both buttons share one click listener class, which tells them apart by index: 0 for
        // confirm and 1 for preview.
        binding.eraseView.setListener(new EraseExportUpdater(this));
        binding.btnPreview.setOnClickListener(new EraseActivityClickListener(this, 1));
        PlayerController controller = getMediaPlayService();
        // The listener and the progress interval are set on the controller before setSource at the
        // end of onCreate.
        controller.listener = new VideoEraseListener(this);
        controller.progressIntervalMs = scrollStep;
        // The timeline reports both scroll changes and the moment the user stops touching it.
        binding.timelineView.setOnScrollChangeListener(new ScrollChangeListener(this, 0));
        binding.timelineView.setOnUserCancelTouchListener(new UserCancelTouchListener(this));
        PlayerController controller2 = getMediaPlayService();
        Uri sourceUri = uri;
        controller2.setSource(this, sourceUri);
    }

    // Fits the surface view to the video's aspect ratio
    public static final void adjustSurfaceSize(VideoEraseActivity editActivity, VideoSize videoSize) {
        // The fit works the same way as on the duration screen: the size is cached on the first
        // call, then the view is limited to the full height for taller videos or the full width
        // for wider ones.
        if (editActivity.surfaceWidth == 0 && editActivity.surfaceHeight == 0) {
            editActivity.surfaceWidth = editActivity.binding.surfaceView.getWidth();
            editActivity.surfaceHeight = editActivity.binding.surfaceView.getHeight();
        }
        float videoRatio = (float) videoSize.height / videoSize.width;
        float surfaceRatio = (float) editActivity.surfaceHeight / editActivity.surfaceWidth;
        final ViewGroup.LayoutParams layoutParams = editActivity.binding.surfaceView.getLayoutParams();
        if (videoRatio > surfaceRatio) {
            layoutParams.height = editActivity.surfaceHeight;
            layoutParams.width = (int) (editActivity.surfaceHeight / videoRatio);
        } else if (videoRatio < surfaceRatio) {
            layoutParams.width = editActivity.surfaceWidth;
            layoutParams.height = (int) (editActivity.surfaceWidth * videoRatio);
        }
        editActivity.binding.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
        final VideoEraseBinding videoEraseBinding = binding;
        // binding is null when onCreate returned early for lack of media, so the holder callback
        // is removed only when it was actually added.
        if (videoEraseBinding != null) {
            final SurfaceHolder surfaceHolder = videoEraseBinding.surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
            wasPlaying = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the flag before resuming ensures a later pause/resume cycle restarts playback
        // only if it was playing at that pause.
        if (wasPlaying) {
            wasPlaying = false;
            getMediaPlayService().resume();
        }
        PlayerController controller = getMediaPlayService();
        long currentPosition = getMediaPlayService().getCurrentPosition();
        // As on the duration screen, this seeks one millisecond back, clamped at zero (position
        // 3000 seeks to 2999, position 0 stays 0), but passes false as the second seekTo argument.
        long seekTo = currentPosition - 1;
        boolean a = seekTo < 0L;
        if (a) {
            seekTo = 0;
        }
        controller.seekTo(seekTo, false);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PlayerController controller = this.getMediaPlayService();
        VideoEraseBinding binding1 = this.binding;
        controller.setVideoSurfaceView(binding1.surfaceView);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        PlayerController controller = this.getMediaPlayService();
        VideoEraseBinding binding1 = this.binding;
        controller.setVideoSurfaceView(binding1.surfaceView);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Passing null unbinds the player from the surface that is being destroyed.
        PlayerController controller1 = this.getMediaPlayService();
        controller1.setVideoSurfaceView(null);
    }

    public final PlayerController getMediaPlayService() {
        return mediaPlayService;
    }

    @Override
    public final void showData(BaseResponse response) {
        // The ResultView methods below each forward to the matching BindingAdapters helper, with
        // this activity as the context.
        BindingAdapters.handleResponse(this, response);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override
    public final void showError(String message) {
        BindingAdapters.showMessage(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showConfirmDialog(this, message, listener);
    }
}
