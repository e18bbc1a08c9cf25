/*
 * Plays one remote or local audio, video or live stream on a single screen. onCreate reads the
 * source and media type from the launching intent and closes at once if either is missing. It then
 * inflates the layout, wires the player, surface, seek bar and play-button listeners, and hands
 * the source to the PlayerController. The lifecycle callbacks share that controller: onPause
 * pauses it and onDestroy releases it. computeSizeWithRatio is static and takes the activity; it
 * resizes the surface to the video's aspect ratio from the surface size recorded on its first
 * call.
 */
package vip.qnjx.v.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.VideoSize;

import java.util.Map;

import app.media.ActivityMediaPlayBinding;
import app.media.BaseMediaActivity;
import app.media.BindingAdapters;
import app.media.DialogActionListener;
import app.media.IntentHelper;
import app.media.MediaPlayCompanion;
import app.media.MediaPlayListener;
import app.media.MediaSeekListener;
import app.media.MediaSurfaceCallback;
import app.media.PlayerController;
import app.media.ResultView;
import app.media.ViewClickDispatcher;
import app.media.ViewExtensions;

import vip.qnjx.v.entity.BaseResponse;

/**
 * 音视频播放
 */
public final class MediaPlayActivity extends BaseMediaActivity implements ResultView {
    public static final MediaPlayCompanion Companion = new MediaPlayCompanion(null);
    public ActivityMediaPlayBinding binding;
    /**
     * getMediaPlayService returns this field directly, so it must hold a controller before
     * onCreate reaches the listener and source setup.
     */
    public PlayerController mediaPlayService;
    // 远程文件url
    public String url;
    // 远程文件请求的headers
    public Map headers;
    // 本地文件uri
    public Uri uri;
    // 媒体文件类型:audio video live
    public String mediaType;
    public ObjectAnimator animator;
    // 初始surfaceView宽度
    public int surfaceWidth;
    // 初始surfaceView高度
    public int surfaceHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String urlExtra = getIntent().getStringExtra("URL_EXTRA");
        Uri uriExtra = getIntent().getParcelableExtra("URI_EXTRA");
        String type = getIntent().getStringExtra("MEDIA_TYPE_EXTRA");
        // The screen needs a media type and at least one source; with neither a URL nor a URI, or
        // with an empty type, it finishes before any view is created.
        if ((TextUtils.isEmpty(urlExtra) && uriExtra == null) || TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        // url跟header一起的，或者uri一起的
        if (!TextUtils.isEmpty(urlExtra)) {
            // A non-empty URL wins over a URI, and headers are read only on this branch, so a URI
            // source never carries headers.
            url = urlExtra;
            // From API 33 the map is read through IntentHelper; older versions use the deprecated
            // untyped getSerializableExtra under the HEADER_MAP_EXTRA key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                headers = (Map) IntentHelper.getSerializableMap(getIntent());
            } else {
                //noinspection deprecation
                headers = (Map) getIntent().getSerializableExtra("HEADER_MAP_EXTRA");
            }
        } else if (uriExtra != null) {
            uri = uriExtra;
        }

        mediaType = type;

        binding = ActivityMediaPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewExtensions.backButton(binding.toolbarBinding.ivBack);

        // 背景音image
        binding.ivMediaPlayMusic.setVisibility(type.equals("audio") ? View.VISIBLE : View.INVISIBLE);
        //类型为video或者live显示
        binding.svMediaPlay.setVisibility(Boolean.logicalOr(type.equals("video"),
                type.equals("live")) ? View.VISIBLE : View.INVISIBLE);

        // PlayerService回调
        BindingAdapters.addPlayerListener(getMediaPlayService(), new MediaPlayListener(type, this));

        // Surface回调
        binding.svMediaPlay.getHolder().addCallback(new MediaSurfaceCallback(this));

        // 设置SeekBar监听
        binding.progressBar.setOnSeekBarChangeListener(new MediaSeekListener(type, this));

        // 播放按钮
        binding.mediaControllerButton.setOnClickListener(new ViewClickDispatcher(this, 6));

        // 添加数据源
        if (!TextUtils.isEmpty(url)) {
            // The else branch is only reached with a URI, because the check at the top guarantees
            // one of the two sources exists.
            getMediaPlayService().setSourceUrl(this, url, headers);
        } else {
            getMediaPlayService().setSource(this, uri);
        }
    }

    /**
     * Plain accessor; every player call in this class goes through it rather than through the
     * field.
     */
    public final PlayerController getMediaPlayService() {
        return mediaPlayService;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, and nothing here touches the player after that.
        getMediaPlayService().release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause is requested only while playback is running, so a player that is not playing is
        // left untouched.
        if (getMediaPlayService().isPlaying()) {
            getMediaPlayService().pause();
        }
    }

    // 改变视频比例自适应屏幕
    public static final void computeSizeWithRatio(MediaPlayActivity activity, VideoSize videoSize) {
        // The surface size is captured once, while both stored values are zero. Later calls reuse
        // it because the params set below change the view's own width and height, and re-reading
        // them would shrink the target on every video size change.
        if (activity.surfaceWidth == 0 && activity.surfaceHeight == 0) {
            activity.surfaceWidth = activity.binding.svMediaPlay.getWidth();
            activity.surfaceHeight = activity.binding.svMediaPlay.getHeight();
        }

        int w = videoSize.width;
        int h = videoSize.height;

        // Both ratios are height over width. Example: a 1080x1920 surface gives a viewRatio of
        // 1.78. A 1920x1080 video gives 0.5625, so the else branch keeps width 1080 and sets
        // height to (int)(1080*0.5625)=607. A 1080x2400 video (2.22) takes the first branch:
        // height 1920 and width (int)(1920/2.22)=864.
        float displayRatio = (float) h / w;
        float viewRatio = (float) activity.surfaceHeight / activity.surfaceWidth;

        ViewGroup.LayoutParams layoutParams = activity.binding.svMediaPlay.getLayoutParams();
        // A taller video keeps the original height and narrows the width to height / ratio. Equal
        // ratios keep the original width and set the height from it.
        if (displayRatio > viewRatio) {//如果视频比高大于view的比
            layoutParams.height = activity.surfaceHeight;
            layoutParams.width = (int) (activity.surfaceHeight / displayRatio);
        } else {//否则，最大宽度模式，
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = (int) (activity.surfaceWidth * displayRatio);
        }

        // The params object is changed in place, and setting it again makes the surface lay out at
        // the new size.
        activity.binding.svMediaPlay.setLayoutParams(layoutParams);
    }

    /**
     * This and the other ResultView callbacks forward to BindingAdapters helpers, with this
     * activity as the host.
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
    public final void hideDialog() {
        BindingAdapters.hideDialog(this);
    }

    @Override
    public final void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }

    @Override
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
