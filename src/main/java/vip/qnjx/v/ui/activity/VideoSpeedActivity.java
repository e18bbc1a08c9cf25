/*
 * Shows a chosen local video on a surface and lets the user pick a playback speed with a seek bar,
 * previewing the clip through a player controller. onCreate reads the media from the intent and
 * inflates the layout. It then wires listener objects, each given this activity so it can call
 * back into it, and sets the player source last. currentSpeed turns the speed bar's position into
 * a factor, and formatSpeed turns that factor into the hint text. applyVideoSize fits the surface
 * to the video's aspect ratio, and the lifecycle methods pause, re-seek and release the player.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.text.DecimalFormat;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.media3.common.VideoSize;

import app.media.ActivityVideoSpeedBinding;
import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import kotlin.jvm.internal.Intrinsics;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.MediaUris;
import app.media.MultiActionListener;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.StartForResultContract;
import app.media.TimeFormatter;
import app.media.Constants;
import app.media.VideoSpeedClickListener;
import app.media.VideoSpeedPlayerListener;
import app.media.SpeedChangeBridge;
import app.media.VideoSpeedSeekListener;
import app.media.VideoSpeedSurfaceCallback;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VideoSpeedActivity extends BaseMediaActivity implements ResultView {
    public static final Constants Companion = new Constants(null);
    public ActivityVideoSpeedBinding binding;
    /**
     * Must be non-null before onCreate reaches the player calls, or getMediaPlayService throws.
     */
    public PlayerController mediaPlayService;
    public LocalMedia localMedia;
    public ActivityResultLauncher<Intent> resultLauncher;
    public Uri mediaUri;
    /**
     * Surface size is recorded once, on the first applyVideoSize call while both values are zero,
     * so later calls fit against the original area rather than the already-resized view.
     */
    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * Letterboxes the surface to the video using height-over-width ratios. A relatively taller
     * video keeps the full height and narrows the width, a wider one keeps the full width and
     * lowers the height, and equal ratios leave the params as they were. Example: a 1080x1920
     * surface gives 1.78, and a 1920x1080 video gives 0.5625, so width stays 1080 and height
     * becomes (int)(1080*0.5625) = 607.
     */
    public static final void applyVideoSize(VideoSpeedActivity activity, VideoSize videoSize) {
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            ActivityVideoSpeedBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.surfaceWidth = binding1.svVideo.getWidth();
            ActivityVideoSpeedBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activity.surfaceHeight = binding2.svVideo.getHeight();
        }
        float videoRatio = (float) videoSize.height / videoSize.width;
        float surfaceRatio = (float) activity.surfaceHeight / activity.surfaceWidth;
        ActivityVideoSpeedBinding binding1 = activity.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = binding1.svVideo.getLayoutParams();
        if (videoRatio > surfaceRatio) {
            ActivityVideoSpeedBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) (activity.surfaceHeight / videoRatio);
        } else if (videoRatio < surfaceRatio) {
            ActivityVideoSpeedBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) (activity.surfaceWidth * videoRatio);
        }
        ActivityVideoSpeedBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.svVideo.setLayoutParams(layoutParams);
    }

    /**
     * The exact values 0.5, 1, 2 and 4 print without trailing zeros, and any other speed uses two
     * decimals, so 1.4 prints as 1.40.
     */
    public final String formatSpeed() {
        double speed = currentSpeed();
        String text;
        if (speed == 0.5) {
            text = "0.5";
        } else if (speed == 1.0) {
            text = "1";
        } else if (speed == 2.0) {
            text = "2";
        } else if (speed == 4.0) {
            text = "4";
        } else {
            DecimalFormat format = TimeFormatter.getDecimalFormat();
            // The pattern is set each time, so the text does not depend on any pattern the
            // returned format held before.
            format.applyPattern("0.00");
            text = format.format(currentSpeed());
            Intrinsics.checkNotNull(text);
        }
        return text;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without the media extra the method returns right after super.onCreate, so no layout,
        // binding, listeners or player source are set up.
        LocalMedia media = (LocalMedia) getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        if (media == null) {
            return;
        }
        localMedia = media;
        mediaUri = MediaUris.toUri(media);
        StartForResultContract contract = new StartForResultContract();
        // Registered during onCreate, since AndroidX requires result launchers to be registered
        // before the activity is started.
        resultLauncher = registerForActivityResult(contract, (ActivityResultCallback) new MultiActionListener(this, 4));
        LayoutInflater layoutInflater = getLayoutInflater();
        ActivityVideoSpeedBinding inflated = (ActivityVideoSpeedBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_video_speed, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        setContentView(inflated.getRoot());
        binding = inflated;
        ImageView ivBack = inflated.titleBar.ivBack;
        Intrinsics.checkNotNullExpressionValue(ivBack, "ivBack");
        ViewSnapshot.bindBack(ivBack);
        // Listeners and callbacks are attached before setSource at the end, so events the player
        // raises once it has a source reach them.
        BindingAdapters.addPlayerListener(getMediaPlayService(), new VideoSpeedPlayerListener(this));
        ActivityVideoSpeedBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.svVideo.getHolder().addCallback(new VideoSpeedSurfaceCallback(this));
        ActivityVideoSpeedBinding binding3 = binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        VideoSpeedSeekListener seekListener = new VideoSpeedSeekListener(this);
        binding3.sbProgress.setOnSeekBarChangeListener(seekListener);
        ActivityVideoSpeedBinding binding4 = binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        VideoSpeedClickListener playClick = new VideoSpeedClickListener(this, 0);
        binding4.ivPlay.setOnClickListener(playClick);
        ActivityVideoSpeedBinding binding5 = binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        VideoSpeedClickListener confirmClick = new VideoSpeedClickListener(this, 1);
        binding5.tvConfirm.setOnClickListener(confirmClick);
        ActivityVideoSpeedBinding binding6 = binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // formatSpeed reads sbSpeed through binding, so the hint can only be built after binding
        // is assigned; it shows the speed for the bar's initial position.
        String hint = getString(R.string.vs_hint_value, formatSpeed());
        binding6.tvHint.setText(hint);
        ActivityVideoSpeedBinding binding7 = binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SpeedChangeBridge rateListener = new SpeedChangeBridge(this);
        binding7.sbSpeed.setOnSeekBarChangeListener(rateListener);
        PlayerController player = getMediaPlayService();
        Uri uri = mediaUri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
        }
        player.setSource(this, uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only pauses; no flag is kept here, so playback stays paused when the screen returns.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlayerController player = getMediaPlayService();
        // Re-seeks one unit before the current position, clamped so a position of 0 seeks to 0
        // rather than -1.
        long currentPosition = getMediaPlayService().getCurrentPosition() - 1L;
        player.seekTo(currentPosition < 0L ? 0L : currentPosition, false);
    }

    // Piecewise mapping of the speed seek bar position to a factor between 0.25x and 4x.
    public final double currentSpeed() {
        ActivityVideoSpeedBinding binding1 = binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        float progress = binding1.sbSpeed.getProgress();
        ActivityVideoSpeedBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // ratio is the filled fraction of the bar. Each quarter doubles the slope (1, 2, 4, 8),
        // and the pieces meet at 0.5x, 1x and 2x at the 0.25, 0.5 and 0.75 marks. Examples: 0.1
        // gives 0.35, 0.4 gives 0.15*2+0.5 = 0.8, 0.6 gives 0.1*4+1 = 1.4, 0.9 gives 0.15*8+2 =
        // 3.2, and 1.0 gives 4.
        double ratio = progress / binding2.sbSpeed.getMax();
        double start = 0.75;
        double base;
        int scale;
        if (ratio > 0.75) {
            base = 2;
            scale = 8;
        } else {
            start = 0.5;
            // Ratios up to 0.5 return here. Up to 0.25 the ratio is added to 0.25, and above that
            // the slope is 2 starting from 0.5.
            if (!(ratio > 0.5)) {
                return ratio > 0.25 ? (ratio - 0.25) * 2 + 0.5 : ratio + 0.25;
            }
            base = 1;
            scale = 4;
        }
        // Shared formula for the two upper quarters, using the start mark, slope and base chosen
        // above.
        return (ratio - start) * scale + base;
    }

    public final PlayerController getMediaPlayService() {
        PlayerController player = mediaPlayService;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            throw null;
        }
        return player;
    }

    /**
     * The ResultView methods below pass this activity to BindingAdapters helpers, and getContext
     * returns the activity itself.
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
