/*
 * Plays a picked local video in a SurfaceView, with a seek bar, rewind and forward buttons, and
 * play, mute and speed buttons. onCreate reads the LocalMedia extra, inflates the layout, and
 * attaches a PlayerStateObserver to the player. It hands the surface, seek bar and button events
 * to small listener objects that each hold this activity, and sets the player source last. The
 * lifecycle methods pause the player when the activity leaves the foreground and re-seek it when
 * it returns. On destroy they release the player and shut down RxFFmpeg.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.media3.common.VideoSize;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import kotlin.jvm.internal.Intrinsics;

import app.media.BaseMediaActivity;
import app.media.ClickAction;
import app.media.Constants;
import app.media.DialogActionListener;
import app.media.StartForResultContract;
import app.media.MediaUris;
import app.media.BindingAdapters;
import app.media.MultiActionListener;
import app.media.PlaybackClickListener;
import app.media.PlayerController;
import app.media.PlayerStateObserver;
import app.media.ResultView;
import app.media.SeekListener;
import app.media.SurfaceCallback;
import app.media.ActivityVideoReverseBinding;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VideoReverseActivity extends BaseMediaActivity implements ResultView {
    public static final Constants Companion = new Constants(null);

    public ActivityResultLauncher<Intent> mediaPickerLauncher;

    public PlayerController mediaPlayService;

    public Uri videoUri;
    public int surfaceWidth;
    public int surfaceHeight;

    public ActivityVideoReverseBinding binding;

    public LocalMedia mediaExtra;

    /**
     * Resizes the SurfaceView to the video's aspect ratio, with both ratios taken as height over
     * width, by shrinking the side that would overflow. Example: a 1080x1920 surface (about 1.78)
     * and a 1080x1080 video (1.0) make the video the wider one, so the height becomes 1080 * 1.0 =
     * 1080.
     */
    public static final void adjustPreviewAspect(VideoReverseActivity activity, VideoSize videoResolution) {
        float videoRatio;
        float scaleRatioHeight;
        // The first call stores the surface size and later calls compare against it, while each
        // new width or height is computed from the view's current size.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            ActivityVideoReverseBinding videoReverseBinding = activity.binding;
            if (videoReverseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoReverseBinding = null;
            }
            activity.surfaceWidth = videoReverseBinding.surfaceView.getWidth();
            videoReverseBinding = activity.binding;
            if (videoReverseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoReverseBinding = null;
            }
            activity.surfaceHeight = videoReverseBinding.surfaceView.getHeight();
        }
        videoRatio = ((float) videoResolution.height) / videoResolution.width;
        float screenRatio = ((float) activity.surfaceHeight) / activity.surfaceWidth;
        ActivityVideoReverseBinding videoReverseBinding2 = activity.binding;
        if (videoReverseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoReverseBinding2 = null;
        }
        ViewGroup.LayoutParams layoutParams = videoReverseBinding2.surfaceView.getLayoutParams();
        // Video taller than the surface: the width becomes the current height / videoRatio. For
        // example, height 1920 and ratio 2.0 give 960.
        if (videoRatio > screenRatio) {
            ActivityVideoReverseBinding videoReverseBinding3 = activity.binding;
            if (videoReverseBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoReverseBinding3 = null;
            }
            scaleRatioHeight = videoReverseBinding3.surfaceView.getHeight() / videoRatio;
            layoutParams.width = (int) scaleRatioHeight;
        } else if (videoRatio < screenRatio) {
            ActivityVideoReverseBinding videoReverseBinding4 = activity.binding;
            if (videoReverseBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                videoReverseBinding4 = null;
            }
            scaleRatioHeight = videoReverseBinding4.surfaceView.getWidth() * videoRatio;
            layoutParams.height = (int) scaleRatioHeight;
        }
        ActivityVideoReverseBinding videoReverseBinding5 = activity.binding;
        if (videoReverseBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            videoReverseBinding5 = null;
        }
        videoReverseBinding5.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalMedia extra = (LocalMedia) getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        if (extra == null) {
            return;
        }
        mediaExtra = extra;
        videoUri = MediaUris.toUri(extra);
        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started.
        mediaPickerLauncher = registerForActivityResult(new StartForResultContract(), (ActivityResultCallback) new MultiActionListener(VideoReverseActivity.this, 3));
        LayoutInflater layoutInflater = getLayoutInflater();
        ActivityVideoReverseBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_video_reverse, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        this.binding = binding;
        ImageView ivBack = binding.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(ivBack, "ivBack");
        ViewSnapshot.bindBackButton(ivBack);

        // Player state changes are delivered to a PlayerStateObserver bound to this activity.
        BindingAdapters.addPlayerListener(getMediaPlayService(), new PlayerStateObserver(VideoReverseActivity.this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // A SurfaceCallback handles the surface lifecycle, so this class does not implement
        // SurfaceHolder.Callback itself.
        binding.surfaceView.getHolder().addCallback(new SurfaceCallback(VideoReverseActivity.this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.seekBar.setOnSeekBarChangeListener(new SeekListener(VideoReverseActivity.this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.rewindButton.setOnClickListener(new PlaybackClickListener(VideoReverseActivity.this, 0));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.forwardButton.setOnClickListener(new PlaybackClickListener(VideoReverseActivity.this, 1));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The play button starts in the selected state.
        binding.playButton.setSelected(true);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.playButton.setOnClickListener(new ClickAction(1));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.muteButton.setOnClickListener(new ClickAction(2));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.speedButton.setOnClickListener(new ClickAction(3));
        PlayerController sourceController = getMediaPlayService();
        Uri uri = videoUri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            uri = null;
        }
        // The source is set only after every listener above is attached.
        sourceController.setSource(this, uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player, then cleans up and exits RxFFmpegInvoke.
        getMediaPlayService().release();
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only while the player is playing.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlayerController playerController = getMediaPlayService();
        // Seeks to one before the current position, clamped at zero, with false as the second
        // argument. For example, position 0 gives -1, which is then clamped to 0.
        long position = getMediaPlayService().getCurrentPosition() - 1L;
        playerController.seekTo(position < 0L ? 0L : position, false);
    }

    /**
     * Returns the controller, throwing UninitializedPropertyAccessException while mediaPlayService
     * is null.
     */
    public final PlayerController getMediaPlayService() {
        PlayerController playerController = mediaPlayService;
        if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            playerController = null;
        }
        return playerController;
    }

    @Override
    public final void showData(BaseResponse response) {
        BindingAdapters.showData(this, response);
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
        BindingAdapters.showError(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
