/*
 * Plays a picked local video and offers six tabs and a crop button. onCreate reads the LocalMedia
 * extra, inflates the binding, registers an activity-result launcher and attaches listener objects
 * that hold this activity, then hands the media Uri to the player. The activity is its own surface
 * callback: it attaches the surface view to the player when the surface is created or changed, and
 * detaches it when the surface is destroyed. The static adjustVideoLayout fits the surface view to
 * the video's shape from cached sizes. Lifecycle methods pause, re-seek and release the player and
 * the RxFFmpeg singleton, and the ResultView methods forward to BindingAdapters.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.media3.common.VideoSize;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;

import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import app.media.MultiCallbackHandler;
import app.media.StartForResultContract;
import app.media.MediaUris;
import app.media.VideoCropBinding;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.VideoCropClickListener;
import app.media.VideoCropListener;
import app.media.VideoCropSeekBarListener;
import app.media.Constants;
import app.media.ViewSnapshot;

import vip.qnjx.v.entity.BaseResponse;

public final class VideoDimensionCropActivity extends BaseMediaActivity implements SurfaceHolder.Callback, ResultView  {
    public static final Constants Companion = new Constants(null);
    public VideoCropBinding binding;
    public Uri uri;
    public LocalMedia mediaInfo;
    public PlayerController mediaPlayService;
    /**
     * Full surface size from the first layout pass; both zero means it has not been measured yet.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Holds the custom tab first and then the other five, in the same order as their tags, so each
     * tab's tag equals its index.
     */
    public final ArrayList<TextView> tabViews = new ArrayList<>(5);
    public ActivityResultLauncher<Intent> resultLauncher;

    // Shrinks the surface view so that it keeps the video's aspect ratio.
    public static final void adjustVideoLayout(VideoDimensionCropActivity activity, VideoSize videoSize) {
        // Caches the surface's original size once, so later calls fit against that size rather
        // than the already shrunk layout; while both stay zero they are re-read on each call.
        if ((activity.surfaceWidth == 0) && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.surfaceView.getWidth();
            activity.surfaceHeight = activity.binding.surfaceView.getHeight();
        }
        float videoSizeHeight = (float) videoSize.height / (float) videoSize.width;
        float heightRatio = (float) activity.surfaceHeight / (float) activity.surfaceWidth;
        ViewGroup.LayoutParams layoutParams = activity.binding.surfaceView.getLayoutParams();
        // Example: on a 1080x1000 surface a 1080x1920 video has ratio 1.78 against 0.93, so this
        // branch keeps height 1000 and sets width to (int)(1000 / 1.778) = 562; a wider video
        // takes the other branch, keeping the width and shortening the height.
        if (videoSizeHeight > heightRatio) {
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) ((float) activity.surfaceHeight / videoSizeHeight);
        } else if (videoSizeHeight < heightRatio) {
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) ((float) activity.surfaceWidth * videoSizeHeight);
        }
        // When both ratios are equal, neither branch runs and the params are set back unchanged.
        activity.binding.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        LocalMedia mediaInfo = intent.getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        // Without this extra, the method returns before any layout, launcher or listener is set
        // up.
        if (mediaInfo == null) {
            return;
        }
        this.mediaInfo = mediaInfo;
        this.uri = MediaUris.toUri(mediaInfo);
        VideoCropBinding binding = VideoCropBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        ImageView ivBack = this.binding.toolbar.ivBack;
        ViewSnapshot.setup(ivBack);

        StartForResultContract contract = new StartForResultContract();
        MultiCallbackHandler handler = new MultiCallbackHandler(this, 27);
        // Registered in onCreate because androidx only accepts registerForActivityResult before
        // the activity reaches the started state.
        this.resultLauncher = registerForActivityResult(contract, handler);
        binding.playButton.setOnClickListener(new VideoCropClickListener(this, 0));
        BindingAdapters.addPlayerListener(getMediaPlayService(), new VideoCropListener(this));
        // This activity, not a separate object, receives the surface events handled below.
        binding.surfaceView.getHolder().addCallback(this);
        binding.seekBar.setOnSeekBarChangeListener(new VideoCropSeekBarListener(this));
        binding.cropButton.setOnClickListener(new VideoCropClickListener(this, 1));

        this.tabViews.add(binding.tvVdcCustom);
        this.tabViews.add(binding.tvVdc11);
        this.tabViews.add(binding.tvVdc34);
        this.tabViews.add(binding.tvVdc43);
        this.tabViews.add(binding.tvVdc916);
        this.tabViews.add(binding.tvVdc169);

        // Tags 0 to 5 match the tabs' indexes in tabViews.
        binding.tvVdcCustom.setTag(0);
        binding.tvVdc11.setTag(1);
        binding.tvVdc34.setTag(2);
        binding.tvVdc43.setTag(3);
        binding.tvVdc916.setTag(4);
        binding.tvVdc169.setTag(5);
        for (TextView tab : this.tabViews) {
            // Every tab shares the same listener class with argument 2, while the play and crop
            // buttons use 0 and 1.
            tab.setOnClickListener(new VideoCropClickListener(this, 2));
        }
        // The custom tab at index 0 starts selected.
        this.tabViews.get(0).setSelected(true);
        PlayerController mediaPlayService = getMediaPlayService();
        mediaPlayService.setSource(this, this.uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
        RxFFmpegInvoke.getInstance().onClean();
        // After the player is released, calls onClean and then exit on the shared RxFFmpegInvoke
        // instance.
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Seeks to one below the current position, clamped at zero so a player at position 0 is
        // never sent to -1.
        long position  = getMediaPlayService().getCurrentPosition() - 1;
        getMediaPlayService().seekTo(position < 0 ? 0 : position, false);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rebinds on every size change as well as on creation, so the player always holds the
        // current surface view.
        getMediaPlayService().setVideoSurfaceView(this.binding.surfaceView);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        getMediaPlayService().setVideoSurfaceView(this.binding.surfaceView);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Passing null detaches the player from the surface that is going away.
        getMediaPlayService().setVideoSurfaceView(null);
    }

    public final PlayerController getMediaPlayService() {
        PlayerController mediaPlayService = this.mediaPlayService;
        if (mediaPlayService == null) {
            // Throws the Kotlin uninitialized-property exception while the field is still null;
            // the throw null only satisfies the compiler and is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            throw null;
        }
        return mediaPlayService;
    }

    /**
     * The ResultView methods delegate to BindingAdapters helpers, passing this activity, which
     * also serves as the Context.
     */
    @Override
    public final void showData(BaseResponse response) {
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
