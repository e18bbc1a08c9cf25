/*
 * Previews a video behind a watermark editor and, on confirm, captures the watermark as a bitmap
 * and hands it to a background task with image and video paths. The base activity supplies the
 * binding, media URI and editor, and this class plugs in the preview surface, the video dimensions
 * and the player. initViews attaches the player and surface listeners before setting the source.
 * playPending carries the playing state across onPause and onResume.
 */
package vip.qnjx.v.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.media3.common.VideoSize;

import java.io.File;
import java.util.Date;

import app.media.AppExecutors;
import app.media.BindingAdapters;
import kotlin.Pair;
import app.media.Helpers;
import app.media.InjectableBaseActivity;
import kotlin.jvm.internal.Intrinsics;
import app.media.MediaTask;
import app.media.MultiActionListener;
import app.media.PlayerController;
import app.media.ProgressCancelListener;
import app.media.SimpleDialog;
import app.media.StartForResultContract;
import app.media.TimeFormatter;
import app.media.Constants;
import app.media.ActivityAbstractWatermarkBinding;
import app.media.WatermarkPlayerListener;
import app.media.WatermarkSurfaceCallback;

public final class VideoWatermarkActivity extends InjectableBaseActivity {
    public static final Constants Companion = new Constants(null);
    public ActivityResultLauncher<Intent> resultLauncher;
    public PlayerController mediaPlayService;
    /**
     * True only between an onPause that stopped active playback and the next onResume, which
     * resumes and clears it.
     */
    public boolean playPending;
    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * Uses the same fitting rule as the speed screen. The first call with a zero cached size
     * records the preview view's size, then the view is shrunk along one axis to match the video's
     * height-to-width ratio, or left as is when the ratios are equal.
     */
    public static final void applyVideoSize(VideoWatermarkActivity activity, VideoSize videoSize) {
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.getPreviewView().getWidth();
            activity.surfaceHeight = activity.getPreviewView().getHeight();
        }
        float videoRatio = (float) videoSize.height / videoSize.width;
        float surfaceRatio = (float) activity.surfaceHeight / activity.surfaceWidth;
        ViewGroup.LayoutParams layoutParams = activity.getPreviewView().getLayoutParams();
        if (videoRatio > surfaceRatio) {
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) (activity.surfaceHeight / videoRatio);
        } else if (videoRatio < surfaceRatio) {
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) (activity.surfaceWidth * videoRatio);
        }
        activity.getPreviewView().setLayoutParams(layoutParams);
    }

    @Override
    public final void onConfirm() {
        // Playback is paused and a progress dialog is shown before the capture and background work
        // start.
        getMediaPlayService().pause();
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setMessage(getString(vip.qnjx.v.R.string.common_in_process));
        dialog.listener = new ProgressCancelListener();
        dialog.show();
        // Both paths sit in the cache directory and are built from a QNQSY- prefix, a formatted
        // timestamp and an extension, then passed to MediaTask along with the bitmap.
        String imagePath = new File(getCacheDir(), Helpers.concatTriple("QNQSY-", TimeFormatter.getDateTimeFormat().format(new Date()), ".png"))
                .getAbsolutePath();
        String videoPath = new File(getCacheDir(), Helpers.concatTriple("QNQSY-", TimeFormatter.getDateTimeFormat().format(new Date()), ".mp4"))
                .getAbsolutePath();
        ActivityAbstractWatermarkBinding watermarkBinding = getBinding();
        Pair<Integer, Integer> position = getPresenter();
        // The capture is given the video's width and height from getPresenter, not the preview
        // view's size.
        Bitmap bitmap = watermarkBinding.watermarkEditor.captureBitmap(position);
        // The work runs on the executor from AppExecutors, and the progress dialog and this
        // activity are handed to the task.
        AppExecutors.executor().execute(new MediaTask(bitmap, imagePath, this, videoPath, dialog, 1));
    }

    @Override
    public final Pair<Integer, Integer> getPresenter() {
        // Both values are read from the player at call time, so they reflect whatever source it
        // has loaded.
        Integer videoWidth = getMediaPlayService().getVideoWidth();
        Integer videoHeight = getMediaPlayService().getVideoHeight();
        return new Pair<>(videoWidth, videoHeight);
    }

    @Override
    public final void initViews() {
        BindingAdapters.addPlayerListener(getMediaPlayService(), new WatermarkPlayerListener(this));
        ((SurfaceView) getPreviewView()).getHolder().addCallback(new WatermarkSurfaceCallback(this));
        PlayerController player = getMediaPlayService();
        Uri uri = getMediaUri();
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
        }
        player.setSource(this, uri);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StartForResultContract contract = new StartForResultContract();
        resultLauncher = registerForActivityResult(contract, (ActivityResultCallback) new MultiActionListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
            playPending = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playPending) {
            // Resumes only playback that onPause itself stopped.
            getMediaPlayService().resume();
            playPending = false;
        }
        PlayerController player = getMediaPlayService();
        // Same one-unit step back, clamped at zero, as on the speed screen.
        long currentPosition = getMediaPlayService().getCurrentPosition() - 1L;
        player.seekTo(currentPosition < 0L ? 0L : currentPosition, false);
    }

    @Override
    public final View getPreviewView() {
        SurfaceView surfaceView = getBinding().svAwm;
        Intrinsics.checkNotNullExpressionValue(surfaceView, "svAwm");
        return surfaceView;
    }

    @Override
    public final String getMediaPath() {
        // Returns the text of the vwm_title string resource.
        String string = getString(vip.qnjx.v.R.string.vwm_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final PlayerController getMediaPlayService() {
        PlayerController player = mediaPlayService;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            throw null;
        }
        return player;
    }
}
