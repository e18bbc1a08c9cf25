/*
 * Plays one video or audio item with ExoPlayer, either from a local file path or from a URL passed
 * as intent extras. onCreate reads the extras first and builds the player only when at least one
 * of them is non-empty; otherwise it shows a dialog that finishes the activity. initPlayer picks a
 * media source from the URL scheme or extension, falling back to the local file, then attaches the
 * player to the PlayerView. onDestroy releases the player only if initPlayer created it.
 */
package vip.qnjx.v.module.analysis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.orhanobut.logger.Logger;

import java.io.File;

import app.shared.core.util.ToastUtils;
import common.app.core.util.ConfirmDialog;
import app.media.FileUtils;

import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;

public class VideoPlayerActivity extends BaseActivity {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_VIDEO_URL = "video_url";
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * Filled by readIntentData with "" as the default, so after it runs neither field is null,
     * only possibly empty.
     */
    public String mediaPath, mediaUrl;

    /**
     * The main entry point to launch this {@link VideoPlayerActivity}.
     * @param context The related {@link Context}.
     */
    public static Intent videoPlayIntent(Context context, String videoPath) {
        // Only the path extra is set, so an activity started through this helper plays the
        // local-file branch of initPlayer.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setupToolbar(toolbar1);

        // Returning here skips initPlayer, so player stays null; onDestroy relies on that null
        // check.
        if (!readIntentData()) {
            new ConfirmDialog(this)
                    .setTitle(getString(R.string.cannot_read_data))
                    .setPositiveButton("知道了", view -> finish())
                    .show();
            return;
        }

        playerView = findViewById(R.id.player);
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean readIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }

        // The "" defaults let initPlayer call TextUtils.isEmpty and startsWith without null
        // checks.
        mediaPath = extras.getString(EXTRA_VIDEO_PATH, "");
        mediaUrl = extras.getString(EXTRA_VIDEO_URL, "");
        // True when either extra is present. For example, a path of "/sdcard/a.mp4" with no URL
        // gives true, and both missing gives false.
        return !TextUtils.isEmpty(mediaPath) || !TextUtils.isEmpty(mediaUrl);
    }

    private void initPlayer() {
        BaseMediaSource mediaSource;
        String userAgent = Util.getUserAgent(this, getString(R.string.google));

        if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.startsWith("rtmp://")) {
            RtmpDataSourceFactory factory = new RtmpDataSourceFactory();
            ProgressiveMediaSource.Factory mfactory = new ProgressiveMediaSource.Factory(factory);
            mediaSource = mfactory.createMediaSource(Uri.parse(mediaUrl));
        } else if (!TextUtils.isEmpty(mediaUrl) && "m3u8".equals(FileUtils.getUrlExtension(mediaUrl))) {
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, userAgent);
            HlsMediaSource.Factory hfactory = new HlsMediaSource.Factory(factory);
            mediaSource = hfactory.createMediaSource(Uri.parse(mediaUrl));
        } else if (!TextUtils.isEmpty(mediaUrl)) {
            // Any other URL is streamed progressively over HTTP with ExoPlayer's dummy DRM session
            // manager.
            DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(userAgent);
            DrmSessionManager manager = DrmSessionManager.getDummyDrmSessionManager();
            mediaSource = new ProgressiveMediaSource.Factory(factory).setDrmSessionManager(manager).createMediaSource(Uri.parse(mediaUrl));
        } else {
            // Reached only when mediaUrl is empty, so readIntentData guarantees mediaPath is
            // non-empty here; the path is wrapped as a file URI.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
            ProgressiveMediaSource.Factory mfactory = new ProgressiveMediaSource.Factory(factory);
            mediaSource = mfactory.createMediaSource(Uri.fromFile(new File(mediaPath)));
        }

        player = new SimpleExoPlayer.Builder(this).build();
        // prepare starts loading the source, and setPlayWhenReady(true) makes playback begin as
        // soon as enough is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.e(error.toString());
                ToastUtils.longCenterToast(VideoPlayerActivity.this, "视频播放异常:" + error.getMessage());
            }
        });
        playerView.setPlayer(player);
        playerView.setKeepContentOnPlayerReset(true);
        playerView.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerHideDuringAds(true);
        // The controller shows automatically, hides on touch, and disappears after 3000 ms without
        // interaction.
        playerView.setControllerShowTimeoutMs(3000);
    }
}
