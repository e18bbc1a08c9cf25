/*
 * Shows a video with four mirror-mode tabs, a seek bar and two buttons, and passes their events to
 * listener objects built with this activity. onCreate reads the LocalMedia extra and returns early
 * without it. Otherwise it registers the result launcher, inflates the layout, attaches the player
 * listener and surface callback, tags the tabs 1 to 4 and finally sets the player source. The
 * player lives in mediaPlayService and is reached only through getMediaPlayService, which throws
 * while it is unset.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.media3.common.VideoSize;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;

import app.media.ActivityVideoMirrorBinding;
import app.media.BindingAdapters;
import app.media.Constants;
import app.media.DialogActionListener;
import app.media.HiltActivityBase;
import kotlin.jvm.internal.Intrinsics;
import com.luck.picture.lib.entity.LocalMedia;
import app.media.MediaUris;
import app.media.MirrorClickListener;
import app.media.MirrorPlayerListener;
import app.media.MirrorSeekListener;
import app.media.PlayerController;
import app.media.MultiActionListener;
import app.media.StartForResultContract;
import app.media.ResultView;
import app.media.SurfaceCallback;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VideoMirrorActivity extends HiltActivityBase implements ResultView {
    public static final Constants Companion = new Constants(null);
    public ActivityVideoMirrorBinding binding;
    public int videoHeight;
    public int videoWidth;
    public PlayerController mediaPlayService;
    /**
     * Filled in onCreate with the four tab views in tag order 1 to 4, which matches the initial
     * capacity.
     */
    public final ArrayList<TextView> tabViews;
    public Uri uri;
    public ActivityResultLauncher<Intent> resultLauncher;
    public LocalMedia localMedia;

    public VideoMirrorActivity() {
        tabViews = new ArrayList<>(4);
    }

    /**
     * Performs the same fit as the merge screen. videoWidth and videoHeight hold the view's size
     * from the first call, not the video's.
     */
    public static final void adjustVideoLayout(VideoMirrorActivity activity, final VideoSize videoSize) {
        if (activity.videoWidth == 0 && activity.videoHeight == 0) {
            activity.videoWidth = activity.binding.surfaceView.getWidth();
            activity.videoHeight = activity.binding.surfaceView.getHeight();
        }
        float videoRatio = (float) videoSize.height / videoSize.width;
        // For the other branch: a 1080x1920 view gives a view ratio of 1.778, and a 1920x1080
        // video gives 0.5625, which is smaller.
        float viewRatio = (float) activity.videoHeight / activity.videoWidth;

        ViewGroup.LayoutParams params = activity.binding.surfaceView.getLayoutParams();
        if (videoRatio > viewRatio) {
            // For a taller video the width comes from the cached height. Example: a height of 1920
            // at ratio 2.22 gives 864.
            params.height = activity.videoHeight;
            params.width = (int) (activity.videoHeight / videoRatio);
        } else if (videoRatio < viewRatio) {
            // A wider video keeps the cached width and scales the height: 1080 * 0.5625 = 607
            // after truncation. With equal ratios, the same params are set back unchanged.
            params.width = activity.videoWidth;
            params.height = (int) (activity.videoWidth * videoRatio);
        }
        // setLayoutParams stores the edited params and requests a new layout.
        activity.binding.surfaceView.setLayoutParams(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalMedia localMedia = getIntent().getParcelableExtra("COMMON_LOCAL_MEDIA_EXTRA");
        // Without the extra, onCreate returns before the layout is inflated, so binding stays
        // null.
        if (localMedia == null) return;
        this.localMedia = localMedia;
        this.uri = MediaUris.toUri(localMedia);

        StartForResultContract contract = new StartForResultContract();
        // Registered before the activity starts, as registerForActivityResult requires.
        this.resultLauncher = registerForActivityResult(contract, (ActivityResultCallback) new MultiActionListener(this, 1));

        ActivityVideoMirrorBinding binding = ActivityVideoMirrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding = binding;

        ViewSnapshot.bindBackButton(binding.toolbar.ivBack);
        // The player listener and the surface callback are attached before setSource at the end of
        // onCreate, so they are in place for the first source.
        BindingAdapters.addPlayerListener(getMediaPlayService(), new MirrorPlayerListener(this));

        this.binding.surfaceView.getHolder().addCallback(new SurfaceCallback(this));

        this.binding.seekBar.setOnSeekBarChangeListener(new MirrorSeekListener(this));
        // The same MirrorClickListener class is told apart by its int argument: 0 and 1 for the
        // two buttons, and 2 for every tab.
        this.binding.firstButton.setOnClickListener(new MirrorClickListener(this, 0));
        this.binding.secondButton.setOnClickListener(new MirrorClickListener(this, 1));

        // Each tab carries its mirror mode (1-4) as its tag.
        this.binding.tab1.setTag(1);
        this.tabViews.add(this.binding.tab1);
        this.binding.tab2.setTag(2);
        this.tabViews.add(this.binding.tab2);
        this.binding.tab3.setTag(3);
        this.tabViews.add(this.binding.tab3);
        this.binding.tab4.setTag(4);
        this.tabViews.add(this.binding.tab4);

        for (TextView textView : tabViews) {
            // All four tabs get a listener built with 2, so the tabs differ only by the tags set
            // above.
            textView.setOnClickListener(new MirrorClickListener(this, 2));
        }
        // Tab 1, tagged with mode 1, starts selected.
        tabViews.get(0).setSelected(true);

        getMediaPlayService().setSource(this, uri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released first, and then the RxFFmpegInvoke instance is cleared and
        // exited.
        getMediaPlayService().release();
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only while playing, so a video that is already paused is left as it is.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Seeks one millisecond back from the current position, clamped at 0: at 5000 it seeks to
        // 4999, and at 0 it stays at 0. This also runs on the first resume after onCreate, and the
        // false argument is passed through as is.
        getMediaPlayService().seekTo(Math.max(0L, getMediaPlayService().getCurrentPosition() - 1L), false);
    }

    public final PlayerController getMediaPlayService() {
        PlayerController playerController = this.mediaPlayService;
        if (playerController != null) {
            return playerController;
        }
        // Always throws, so the null return is not reached; mediaPlayService must be set before
        // onCreate uses the player.
        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
        return null;
    }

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
