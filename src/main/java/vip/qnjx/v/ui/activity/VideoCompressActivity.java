/*
 * Plays a picked local video on a surface view and offers three tabs and a compress button.
 * onCreate reads the LocalMedia extra, inflates the binding and registers an activity-result
 * launcher. It then attaches listener objects that each receive this activity, and hands the media
 * Uri to the player last. The static adjustVideoLayout fits the surface view to the video's shape,
 * using surface sizes cached in this activity's fields. Lifecycle methods pause the player,
 * re-seek it on resume, and release it and the RxFFmpeg singleton on destroy, while the ResultView
 * methods forward to BindingAdapters helpers.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.media3.common.VideoSize;

import com.luck.picture.lib.entity.LocalMedia;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;

import app.media.BaseLazyActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import app.media.MultiCallbackHandler;
import app.media.StartForResultContract;
import app.media.MediaUris;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.ActivityVideoCompresseeBinding;
import app.media.VideoCompressClickListener;
import app.media.Constants;
import app.media.VideoCompressListener;
import app.media.VideoCompressSeekBarListener;
import app.media.VideoCompressSurfaceCallback;
import app.media.ViewSnapshot;

import vip.qnjx.v.entity.BaseResponse;

public final class VideoCompressActivity extends BaseLazyActivity implements ResultView {
    public static final Constants Companion = new Constants(null);
    public ActivityVideoCompresseeBinding binding;
    public Uri uri;
    public LocalMedia mediaInfo;
    public PlayerController mediaPlayService;
    /**
     * Full surface size from the first layout pass; both zero means it has not been measured yet.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Tabs are added in tag order, so the tab at index i carries tag i + 1.
     */
    public final ArrayList<TextView> tabViews = new ArrayList<>(4);

    // Shrinks the surface view so that it keeps the video's aspect ratio.
    public static final void adjustVideoLayout(VideoCompressActivity activity, VideoSize videoSize) {
        // Caches the surface's original size once, so later calls fit against that size rather
        // than the already shrunk layout; while both stay zero they are re-read on each call.
        if ((activity.surfaceWidth == 0) && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.surfaceView.getWidth();
            activity.surfaceHeight = activity.binding.surfaceView.getHeight();
        }
        // Both ratios are height over width, so a larger value means a taller shape.
        float videoSizeHeight = (float) videoSize.height / (float) videoSize.width;
        float heightRatio = (float) activity.surfaceHeight / (float) activity.surfaceWidth;
        ViewGroup.LayoutParams layoutParams = activity.binding.surfaceView.getLayoutParams();
        // Example: on a 1080x1920 surface a 1920x1080 video has ratio 0.5625 against 1.78, so the
        // second branch keeps width 1080 and sets height to (int)(1080 * 0.5625) = 607; a video
        // taller than the surface takes this branch, keeping the height and narrowing the width.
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
        // Without this extra, the method returns before any layout, launcher or listener is set
        // up.
        LocalMedia mediaInfo = intent.getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        if (mediaInfo == null) {
            return;
        }
        this.mediaInfo = mediaInfo;
        this.uri = MediaUris.toUri(mediaInfo);
        StartForResultContract contract = new StartForResultContract();
        MultiCallbackHandler handler = new MultiCallbackHandler(this, 26);
        // Registered here in onCreate because androidx only accepts registerForActivityResult
        // before the activity reaches the started state.
        this.resultLauncher = registerForActivityResult(contract, handler);

        ActivityVideoCompresseeBinding binding = ActivityVideoCompresseeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding = binding;

        ImageView ivBack = binding.toolbar.ivBack;
        ViewSnapshot.setup(ivBack);
        BindingAdapters.addPlayerListener(getMediaPlayService(), new VideoCompressListener(this));
        binding.surfaceView.getHolder().addCallback(new VideoCompressSurfaceCallback(this));
        binding.seekBar.setOnSeekBarChangeListener(new VideoCompressSeekBarListener(this));
        // The play button, compress button and tabs all use the same listener class, and only its
        // second argument differs between them.
        binding.playButton.setOnClickListener(new VideoCompressClickListener(this, 0));
        binding.compressButton.setOnClickListener(new VideoCompressClickListener(this, 1));

        TextView tabOne = binding.tabOne;
        tabOne.setTag(1);
        // The first tab starts selected.
        tabOne.setSelected(true);
        this.tabViews.add(tabOne);
        TextView tabTwo = binding.tabTwo;
        tabTwo.setTag(2);
        this.tabViews.add(tabTwo);
        TextView tabThree = binding.tabThree;
        tabThree.setTag(3);
        this.tabViews.add(tabThree);
        for (TextView tab : this.tabViews) {
            tab.setOnClickListener(new VideoCompressClickListener(this, 2));
        }
        // The source is set last, after the player listener and surface callback are attached.
        getMediaPlayService().setSource(this, uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
        // After the player is released, calls onClean and then exit on the shared RxFFmpegInvoke
        // instance.
        RxFFmpegInvoke.getInstance().onClean();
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
        long position = getMediaPlayService().getCurrentPosition() - 1;
        getMediaPlayService().seekTo(position < 0 ? 0 : position, false);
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
