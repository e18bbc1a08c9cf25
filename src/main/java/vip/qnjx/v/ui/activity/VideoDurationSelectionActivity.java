/*
 * Lets the user pick a time range of a chosen local video and turns it into FFmpeg work for one of
 * three operations, chosen by an intent extra: clipping, GIF conversion or audio extraction.
 * onCreate reads the media and operation type, inflates the layout, sets the texts for that
 * operation, wires the duration selector and confirm button to listeners, and gives the media URI
 * to the player. buildCommand turns a start, an end and a duration into FFmpeg argument arrays
 * plus an output path. The surface callbacks route video to the SurfaceView, adjustSurfaceSize
 * fits it to the video's shape, and the lifecycle methods pause, reposition and release the
 * player.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;
import androidx.media3.common.VideoSize;

import app.media.MultiCallbackHandler;
import app.media.StartForResultContract;
import app.media.BaseActivity;
import app.media.DialogActionListener;
import app.media.DurationBinding;
import app.media.DurationChangeListener;
import app.media.BindingAdapters;
import app.media.DurationCompanion;
import app.media.FfmpegCommands;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.MediaUris;
import app.media.PlayerController;
import app.media.PlayerSourceCallback;
import app.media.ResultView;
import app.media.TimeFormatter;
import app.media.ViewClickDispatcher;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

/**
 * 时长选择
 */
public final class VideoDurationSelectionActivity extends BaseActivity implements ResultView, SurfaceHolder.Callback {
    public static final DurationCompanion companion = new DurationCompanion(null);

    /**
     * Stays null unless onCreate gets past both the media check and the operation-type check.
     */
    public DurationBinding binding;
    public ActivityResultLauncher<Intent> resultLauncher;
    public PlayerController mediaPlayService;

    public LocalMedia localMedia;
    public Uri uri;
    /**
     * Measured from the surface view on the first adjustSurfaceSize call and not measured again,
     * so every later fit starts from the original area rather than from an already shrunk view.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    // 操作类型:1-视频截取,2-视频转GIF,3-音频提取
    public int operateType = 1;

    // Fits the surface view to the video's aspect ratio
    public static final void adjustSurfaceSize(VideoDurationSelectionActivity activity, VideoSize videoSize) {
        // Both values are 0 only before the first fit, so this caches the full view size once.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.surfaceView.getWidth();
            activity.surfaceHeight = activity.binding.surfaceView.getHeight();
        }
        float videoRatio = (float) videoSize.height / videoSize.width;
        float surfaceRatio = (float) activity.surfaceHeight / activity.surfaceWidth;
        ViewGroup.LayoutParams layoutParams = activity.binding.surfaceView.getLayoutParams();
        // Ratios are height over width. With a 1080x1920 surface (1.78), a 720x1600 video (2.22)
        // is taller, so the view becomes 1920 high and 1920/2.22 = 864 wide. A 1920x1080 video
        // (0.5625) is wider, so the view becomes 1080 wide and 1080*0.5625 = 607 high. Equal
        // ratios leave the layout params unchanged.
        if (videoRatio > surfaceRatio) {
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) (activity.surfaceHeight / videoRatio);
        } else if (videoRatio < surfaceRatio) {
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) (activity.surfaceWidth * videoRatio);
        }
        activity.binding.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The injected player: one per screen, released in onDestroy.
        mediaPlayService = new PlayerController();
        super.onCreate(savedInstanceState);
        // If the media extra is absent, the method returns before any layout, listener or player
        // source is set up.
        final LocalMedia media = (LocalMedia) getIntent()
                .getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        if (media == null) return;
        localMedia = media;
        uri = MediaUris.getUri(media);

        int operateTypeExtra = getIntent().getIntExtra("OPERATE_TYPE_EXTRA", 1);
        operateType = operateTypeExtra;
        // Only types 1, 2 and 3 are accepted. Any other value closes the screen before a layout is
        // set, so the switch defaults below are reached only if operateType changes afterwards.
        if (operateTypeExtra == 1 || operateTypeExtra == 2 || operateTypeExtra == 3) {
            // ok
        } else {
            finish();
            return;
        }
        final DurationBinding durationBinding = DurationBinding.inflate(getLayoutInflater());
        durationBinding.r(this);
        setContentView(durationBinding.d);
        binding = durationBinding;
        ImageView imageView = durationBinding.titleBar.ivBack;
        ViewSnapshot.bindBackButton(imageView);
        binding.titleBar.tvTitle.setText(getOperateTitle());
        final StartForResultContract contract = new StartForResultContract();
        resultLauncher = registerForActivityResult(contract, new MultiCallbackHandler(this, 28));
        BindingAdapters.addPlayerListener(getMediaPlayService(), new PlayerSourceCallback(this));
        // Makes this activity the holder callback, so the surface methods at the end of the class
        // attach and detach the player's video output.
        binding.surfaceView.getHolder().addCallback(this);
        final TextView typedValue = binding.tvDurationPrefix;

        // The three branches differ only in which prefix and hint string resources they show. Each
        // then installs the same duration listener and confirm handler (dispatcher code 9) and
        // hands the media URI to the player.
        switch (operateType) {
            case 1: {
                final String string = getString(R.string.vc_duration_prefix);
                typedValue.setText(string + " ");
                final TextView typedValue2 = binding.tvOperateHint;
                final String string2 = getString(R.string.vc_operate_hint);
                typedValue2.setText(string2);
                binding.durationSelector.setListener(new DurationChangeListener(this));
                binding.btnConfirm.setOnClickListener(new ViewClickDispatcher(this, 9));
                PlayerController controller = getMediaPlayService();
                Uri sourceUri = uri;
                controller.setSource(this, sourceUri);
                return;
            }
            case 2: {
                final String string = getString(R.string.v2g_duration_prefix);
                typedValue.setText(string + " ");
                final TextView typedValue2 = binding.tvOperateHint;
                final String string2 = getString(R.string.v2g_operate_hint);
                typedValue2.setText(string2);
                binding.durationSelector.setListener(new DurationChangeListener(this));
                binding.btnConfirm.setOnClickListener(new ViewClickDispatcher(this, 9));
                PlayerController controller = getMediaPlayService();
                Uri sourceUri = uri;
                controller.setSource(this, sourceUri);
                return;
            }
            case 3: {
                final String string = getString(R.string.ae_duration_prefix);
                typedValue.setText(string + " ");
                final TextView typedValue2 = binding.tvOperateHint;
                final String string2 = getString(R.string.ae_operate_hint);
                typedValue2.setText(string2);
                binding.durationSelector.setListener(new DurationChangeListener(this));
                binding.btnConfirm.setOnClickListener(new ViewClickDispatcher(this, 9));
                PlayerController controller = getMediaPlayService();
                Uri sourceUri = uri;
                controller.setSource(this, sourceUri);
                return;
            }
            default: {
                throw new IllegalArgumentException("check mOperateType -> " + operateType);
            }

        }
    }

    public final String getOperateTitle() {
        // Every valid type overwrites the empty initial value, and any other type throws, so an
        // empty title is never returned.
        String title = "";
        switch (operateType){
            case 1: {
                title = getString(R.string.vc_title);
                break;
            }
            case 2: {
                title = getString(R.string.v2g_title);
                break;
            }
            case 3: {
                title = getString(R.string.ae_title);
                break;
            }
            default: {
                throw new IllegalArgumentException("check mOperateType -> " + operateType);
            }
        }
        return title;
    }

    /**
     * Returns the FFmpeg argument arrays, in the order they are listed, paired with the file path
     * the last one writes. start and end are passed to FFmpeg unchanged as -ss/-to times. duration
     * is in milliseconds and is only used to choose the clipping strategy.
     */
    public final Pair<String[][], String> buildCommand(String tempMp4, String start, String end, long duration) {
        final String inputPath = BindingAdapters.toFile(uri).getAbsolutePath();
        final File cacheDir = getCacheDir();
        final String time = TimeFormatter.getDateTimeFormat().format(new Date());
        final LocalMedia media = localMedia;
        // The output name joins a fixed prefix, the formatted current time and the original file
        // name, and the file goes in the app cache directory. Cases 2 and 3 then swap its
        // extension.
        final String fileName = "QNQSY-" + time + "-" + media.getFileName();
        final String outputPath = new File(cacheDir, fileName).getAbsolutePath();
        Pair<String[][], String> task;
        switch (operateType) {
            case 1: {
                // Clips under 60s are first re-encoded as all-intra into tempMp4 and cut from there
                boolean reencode = duration < 60000L;
                String[] intraCommand = new RxFFmpegCommandList().append("-i").append(inputPath).append("-strict")
                        .append("-2").append("-qscale").append("0").append("-intra").append(tempMp4).build(false);
                String cutInput = reencode ? tempMp4 : inputPath;
                // The cut stream-copies both audio and video. With -ss before -i, a copy cut can
                // only start on a keyframe, and the all-intra pass makes every frame a keyframe so
                // short clips start where chosen. make_zero shifts the output timestamps so they
                // begin at zero.
                String[] cutCommand = new RxFFmpegCommandList().append("-ss").append(start).append("-to").append(end)
                        .append("-i").append(cutInput).append("-vcodec").append("copy").append("-acodec").append("copy")
                        .append("-avoid_negative_ts").append("make_zero").append(outputPath).build(false);
                String[][] commands;
                if (reencode) {
                    commands = new String[][]{intraCommand, cutCommand};
                } else {
                    commands = new String[][]{cutCommand};
                }
                task = new Pair<>(commands, outputPath);
                break;
            }
            case 2: {
                // A single command cuts the range from the source and writes a GIF next to the
                // cache output path.
                String gifPath = BindingAdapters.removeExtension(outputPath).concat(".gif");
                // The filter drops to 5 fps and scales to 640 px wide, with the height following
                // the aspect ratio, using lanczos. It then splits the stream so one copy builds a
                // palette and the other is mapped through it in the same pass.
                String filter = String.format(Locale.CHINA,
                        "fps=5,scale=%s:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse",
                        "640:-1");
                String[] gifCommand = new RxFFmpegCommandList().append("-ss").append(start).append("-to").append(end)
                        .append("-i").append(inputPath).append("-vf").append(filter)
                        .append("-preset").append("superfast").append(gifPath).build(false);
                task = new Pair<>(new String[][]{gifCommand}, gifPath);
                break;
            }
            case 3: {
                // The audio command comes from FfmpegCommands.extractAudio with the same time
                // range, and the result is written as an .mp3.
                String mp3Path = BindingAdapters.removeExtension(outputPath).concat(".mp3");
                task = new Pair<>(FfmpegCommands.extractAudio(inputPath, mp3Path, start, end), mp3Path);
                break;
            }
            default: {
                throw new IllegalArgumentException("check mOperateType -> " + operateType);
            }
        }
        return task;
    }


    public final PlayerController getMediaPlayService() {
        return mediaPlayService;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released first, then the shared RxFFmpegInvoke instance is cleaned and
        // exited when the screen goes away.
        getMediaPlayService().release();
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a playing player. Unlike the erase screen, playback is not resumed later.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final PlayerController playerController = getMediaPlayService();
        final long aLong = getMediaPlayService().getCurrentPosition();
        // Seeks one millisecond before the current position, clamped at zero. For example,
        // position 5000 seeks to 4999, and position 0 seeks to 0. Here the second seekTo argument
        // is true.
        long end = aLong - 1;
        if (end < 0) {
            end = 0;
        }
        playerController.seekTo(end, true);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        PlayerController mediaService = getMediaPlayService();
        DurationBinding binding = this.binding;
        mediaService.setVideoSurfaceView(binding.surfaceView);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        PlayerController mediaService = getMediaPlayService();
        DurationBinding binding = this.binding;
        mediaService.setVideoSurfaceView(binding.surfaceView);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaching with null keeps the player from drawing into a surface that no longer exists.
        getMediaPlayService().setVideoSurfaceView(null);
    }

    @Override
    public final void showData(BaseResponse response) {
        // The ResultView methods below each hand off to a BindingAdapters helper, with this
        // activity as the context.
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
