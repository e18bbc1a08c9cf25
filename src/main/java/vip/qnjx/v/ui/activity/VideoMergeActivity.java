/*
 * Plays a chosen video, and later a merged result, on a SurfaceView, and lets the user pick more
 * media through two buttons. onCreate reads the LocalMedia extra, registers the result launcher,
 * inflates the binding and wires the player, scroll view and surface callbacks, then starts the
 * source video through loadVideo. The player is held in mediaPlayService, which must be set before
 * onCreate reaches the player calls, and every player call goes through getMediaPlayService.
 * adjustVideoLayout fits the surface to a given video size, while the lifecycle and surface
 * callbacks pause, resume, attach and release the player.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.VideoSize;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

import app.media.ActivityVideoMergeBinding;
import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import app.media.MergePickCallback;
import kotlin.jvm.internal.Intrinsics;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.MediaUris;
import app.media.Constants;
import app.media.MergePlayerListener;
import app.media.PlayerController;
import app.media.MultiActionListener;
import app.media.StartForResultContract;
import app.media.ResultView;
import app.media.ScrollChangeListener;
import app.media.UserCancelTouchListener;
import app.media.ViewSnapshot;

import vip.qnjx.v.entity.BaseResponse;

public final class VideoMergeActivity extends BaseMediaActivity implements View.OnClickListener, ResultView, SurfaceHolder.Callback {
    public static final Constants Companion = new Constants(null);
    public ActivityVideoMergeBinding binding;
    public Uri uri;
    public LocalMedia localMedia;
    public PlayerController mediaPlayService;
    public boolean isProcessing;
    public ActivityResultLauncher<Intent> resultLauncher;
    public File mergedFile;
    /**
     * viewWidth and viewHeight hold the surface view's size as read on the first adjustVideoLayout
     * call. Both being zero means no size has been read yet, so later calls keep fitting against
     * that first size even if the surface is resized.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Set by onPause so that onResume resumes playback only after a real pause, not on the first
     * resume after onCreate.
     */
    public boolean wasPaused;
    public final long progressInterval;
    /**
     * Starts FALSE and becomes TRUE once loadVideo receives a merged file; nothing in this class
     * sets it back.
     */
    public final MutableLiveData<Boolean> hasMergedFile;

    public VideoMergeActivity() {
        progressInterval = 16L;
        hasMergedFile = new MutableLiveData<>(Boolean.FALSE);
    }

    public static final void adjustVideoLayout(VideoMergeActivity activity, VideoSize videoSize) {
        // The size is read only while both cached values are zero, so the surface view must
        // already be laid out with a non-zero size by the first call.
        if (activity.viewWidth == 0 && activity.viewHeight == 0) {
            activity.viewWidth = activity.binding.surfaceView.getWidth();
            activity.viewHeight = activity.binding.surfaceView.getHeight();
        }
        // Both ratios are height over width. Example: a 720x1280 view gives 1.778; a 1080x2160
        // video gives 2.0 and takes the first branch, while a 1280x720 video gives 0.5625 and
        // takes the second.
        float videoRatio = (float) videoSize.height / videoSize.width;
        float viewRatio = (float) activity.viewHeight / activity.viewWidth;
        View surfaceView = activity.binding.surfaceView;
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        // A video taller than the view keeps the full view height and narrows the width: 1280 /
        // 2.0 = 640, so the surface becomes 640x1280.
        if (videoRatio > viewRatio) {
            int height = activity.viewHeight;
            layoutParams.width = (int) (height / videoRatio);
            layoutParams.height = height;
        } else if (videoRatio < viewRatio) {
            // A wider video keeps the full view width, assigned inside the expression, and
            // shortens the height: 720 * 0.5625 = 405. Equal ratios leave the params untouched.
            layoutParams.height = (int) ((layoutParams.width = activity.viewWidth) * videoRatio);
        }
        // The params object is changed in place, so requestLayout is what applies the new size.
        surfaceView.requestLayout();
    }

    // Container width less the widths of its first and last child.
    public final int getScrollRange() {
        int width = binding.thumbnailContainer.getWidth();
        // With a single child, that child's width is subtracted twice. With no children,
        // getChildAt returns null and getWidth throws.
        int range = width - binding.thumbnailContainer.getChildAt(0).getWidth();
        ViewGroup container = binding.thumbnailContainer;
        return range - container.getChildAt(container.getChildCount() - 1).getWidth();
    }

    // Plays the source video, or the given merged file when not null.
    public final void loadVideo(File file) {
        // A null file replays the original uri taken from the intent, which is the call onCreate
        // makes.
        if (file == null) {
            getMediaPlayService().setSource(this, uri);
        } else {
            // LiveData.setValue must run on the main thread. The flag and mergedFile are updated
            // before the player switches to the file's uri.
            hasMergedFile.setValue(Boolean.TRUE);
            mergedFile = file;
            getMediaPlayService().setSource(this, Uri.fromFile(file));
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons open the same picker with the same first argument; only the boolean given
        // to MergePickCallback differs between them.
        if (view == binding.firstButton) {
            ViewSnapshot.pickMedia(this, 2, new MergePickCallback(this, true));
        } else if (view == binding.secondButton) {
            ViewSnapshot.pickMedia(this, 2, new MergePickCallback(this, false));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalMedia localMedia = getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        // Without the extra, onCreate returns before the binding or the player is set up, so
        // binding stays null.
        if (localMedia == null) return;
        this.localMedia = localMedia;
        this.uri = MediaUris.toUri(localMedia);

        StartForResultContract contract = new StartForResultContract();
        // registerForActivityResult must be called before the activity is started, so it runs here
        // ahead of the layout work.
        this.resultLauncher = registerForActivityResult(contract, (ActivityResultCallback) new MultiActionListener(this, 0));

        ActivityVideoMergeBinding binding = ActivityVideoMergeBinding.inflate(getLayoutInflater());
        binding.setOnClick(this);
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        this.binding = binding;

        ViewSnapshot.bindBackButton(binding.toolbar.ivBack);
        binding.surfaceView.getHolder().addCallback(this);

        // The player is prepared and given its listener and progress interval before loadVideo
        // sets the source, so events from the first source reach MergePlayerListener.
        getMediaPlayService().prepare();
        PlayerController player = getMediaPlayService();
        player.listener = new MergePlayerListener(this);
        player.progressIntervalMs = progressInterval;

        binding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(this, 1));
        binding.scrollView.setOnUserCancelTouchListener(new UserCancelTouchListener(this));
        loadVideo(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getMediaPlayService().release();
        // binding is null when onCreate returned early, so the surface callback is removed only
        // when it was added.
        if (binding != null) {
            binding.surfaceView.getHolder().removeCallback(this);
        }
        // The shared RxFFmpegInvoke instance is cleared and exited after the player is released.
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getMediaPlayService().pause();
        wasPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (wasPaused) {
            wasPaused = false;
            getMediaPlayService().resume();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface change reattaches the surface view to the player, as surfaceCreated does.
        // surfaceDestroyed detaches it so the player stops drawing to a surface that is gone.
        getMediaPlayService().setVideoSurfaceView(binding.surfaceView);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        getMediaPlayService().setVideoSurfaceView(binding.surfaceView);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        getMediaPlayService().setVideoSurfaceView(null);
    }

    public final PlayerController getMediaPlayService() {
        PlayerController playerController = this.mediaPlayService;
        if (playerController != null) {
            return playerController;
        }
        // Intrinsics.throwUninitializedPropertyAccessException always throws, so the null return
        // is never reached and any call made before mediaPlayService is set fails here.
        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
        return null;
    }

    /**
     * This method and the other ResultView methods hand the activity to the matching
     * BindingAdapters helper.
     */
    @Override
    public final void showData(BaseResponse baseResponse) {
        BindingAdapters.showData(this, baseResponse);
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
    public final void showDialog(String title, DialogActionListener listener) {
        BindingAdapters.showDialog(this, title, listener);
    }
}
