/*
 * Frame layout that ties an ExoPlayer to a scrollable thumbnail strip used as a timeline, a time
 * label, an optional clip-range selector and an optional strip of recorded clips. setPlayer
 * attaches controlListener to the player. setThumbnail, called directly or through
 * setClippingView, sizes the strip, pads the scroller so its centre marks the current position,
 * wires the buttons and scroll listener, and syncs the animation with playback. While playing, an
 * AnimatorSet kept in progressScroll's tag runs over the remaining time, and pausing cancels it.
 * Time labels are computed from the scroll offset as a fraction of the strip width.
 */
package android.ui.bundle.compat;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;

import app.media.ControlListener;
import app.media.ControllerScrollStateListener;
import app.media.ProgressAnimatorListener;
import app.media.ProgressAnimatorUpdateListener;
import app.media.ProgressUpdateRunnable;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.CustomHorizontalScrollView;

public class ThumbPlayerControllerView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public ImageButton playButton;
    public ImageButton repeatButton;
    public CustomHorizontalScrollView progressScroll;
    public SimpleExoPlayer player;
    public TextView timeText;
    /**
     * formatBuilder backs formatter, and both are reused for every time string.
     */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Posted by pausePlayback 120 ms after a pause.
     */
    public final ProgressUpdateRunnable progressUpdater = new ProgressUpdateRunnable(this);
    public final ControlListener controlListener = new ControlListener(this, null);
    public ThumbnailView clippingView;
    /**
     * Holds -1 until setSeekPosition stores a position.
     */
    public long seekPosition = -1;
    public ImageView thumbnailImage;
    public View lineView;
    public TextView selectContentText;
    public AudioRecordView audioMixView;

    public ThumbPlayerControllerView(Context context) {
        this(context, null);
    }

    public ThumbPlayerControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        timeText = this.findViewById(R.id.position_text);
        playButton = this.findViewById(R.id.btn_play);
        repeatButton = this.findViewById(R.id.btn_repeat);
        progressScroll = this.findViewById(R.id.progress_scroll);
        thumbnailImage = this.findViewById(R.id.thumbnail_image);
        clippingView = this.findViewById(R.id.clipping_view);
        lineView = this.findViewById(R.id.line);
        selectContentText = this.findViewById(R.id.select_content);
        audioMixView = this.findViewById(R.id.audio_mix_view);
    }

    /**
     * The selector's width is copied after setThumbnail, because setThumbnail is what sets the
     * strip's minimum width.
     */
    public void setClippingView(Drawable drawable) {
        clippingView.setVisibility(View.VISIBLE);
        selectContentText.setVisibility(View.VISIBLE);
        setThumbnail(drawable);
        int minimumWidth = thumbnailImage.getMinimumWidth();
        clippingView.setMinimumWidth(minimumWidth);
    }

    /** Shows the strip of recorded clips under the thumbnails; setThumbnail then sizes it. */
    public void setupAudioRecordView() {
        audioMixView.setVisibility(View.VISIBLE);
    }

    /**
     * Moves controlListener from the old player to the new one. Passing the same player again does
     * nothing, which avoids a second registration, and null only detaches.
     */
    public void setPlayer(SimpleExoPlayer newPlayer) {
        if (player == newPlayer) {
            return;
        }
        if (player != null) {
            player.removeListener(controlListener);
        }
        player = newPlayer;
        if (newPlayer != null) {
            newPlayer.addListener(controlListener);
        }
    }

    /**
     * Needs a non-null player, a drawable with bounds set and a laid-out view with non-zero
     * height. Example: bounds 2000×100 and height 60 give a strip 1200 px wide, and position 30000
     * of 60000 ms scrolls to 600.
     */
    public void setThumbnail(Drawable drawable) {
        lineView.setVisibility(View.VISIBLE);
        thumbnailImage.setImageDrawable(drawable);
        Rect bounds = drawable.getBounds();
        float rate = bounds.right * 1f / bounds.bottom;
        int imageHeight = thumbnailImage.getHeight();
        int estimateWidth = (int) (rate * imageHeight);
        long duration = player.getContentDuration();
        thumbnailImage.getWidth();
        thumbnailImage.getMinimumWidth();
        Objects.toString(drawable.getBounds());
        thumbnailImage.getHeight();
        thumbnailImage.setMinimumWidth(estimateWidth);
        int viewWidth = getWidth();
        // Half the view width on each side puts the strip start under the view centre at offset 0,
        // and its end under the centre at full offset.
        int spaceWidth = viewWidth / 2;
        progressScroll.setPadding(spaceWidth, 0, spaceWidth, 0);
        playButton.setOnClickListener(controlListener);
        repeatButton.setOnClickListener(controlListener);
        progressScroll.animate().alpha(1.0f).setDuration(1500).start();
        progressScroll.setOnScrollStateChangeListener(new ControllerScrollStateListener(this));
        // The record strip is sized only when it is shown, and it gets the same width and timeline
        // length as the thumbnails.
        if (audioMixView != null && audioMixView.getVisibility() != View.GONE) {
            audioMixView.setMinimumWidth(estimateWidth);
            audioMixView.setContentDuration(duration);
        }
        long currentPosition = player.getCurrentPosition();
        int scrollX = (int) (1.0f * currentPosition / duration * estimateWidth);
        progressScroll.scrollTo(scrollX, 0);
        progressScroll.setVisibility(View.VISIBLE);
        progressScroll.setAlpha(0.0f);
        syncPlaybackState();
    }

    /**
     * Acts only in STATE_READY: playWhenReady starts the animation, otherwise it is cancelled.
     * Buffering, idle and ended leave it as it is.
     */
    public final void syncPlaybackState() {
        if (player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        boolean isPlaying = player.getPlayWhenReady();
        if (playbackState == Player.STATE_READY) {
            if (isPlaying) {
                startProgressAnimation();
            } else {
                cancelProgressAnimation();
            }
        }
    }

    /**
     * Removing the pending post first means repeated calls during a drag leave a single run 120 ms
     * after the last one.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        updateScrollTimeText();
        progressScroll.removeCallbacks(progressUpdater);
        progressScroll.postDelayed(progressUpdater, 120);
    }

    /**
     * Animates over the playback time left, divided by speed. Duration 60000, position 20000 and
     * speed 2.0 give 20000 ms, and the set runs 500 ms longer. The listeners receive the strip
     * width.
     */
    public final void startProgressAnimation() {
        if (player == null) {
            return;
        }
        // Cancelling first keeps at most one running set, since the tag holds only the latest one.
        cancelProgressAnimation();
        long duration = player.getContentDuration();
        long position = player.getCurrentPosition();
        // ExoPlayer reports an unknown duration as a negative value.
        if (duration < 0) {
            return;
        }
        PlaybackParameters parameters = player.getPlaybackParameters();
        float speed = parameters.speed;
        long remainDuration = (long) ((duration - position) / speed);

        int estimateWidth = thumbnailImage.getMinimumWidth();
        // Zero until setThumbnail has sized the strip, so no animation starts before that.
        if (estimateWidth == 0) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(remainDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        TimeInterpolator interpolator = new LinearInterpolator();
        animatorSet.setInterpolator(interpolator);
        progressScroll.setTag(animatorSet);
        animatorSet.setDuration(remainDuration + 500).play(valueAnimator);
        valueAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(this, estimateWidth));
        animatorSet.addListener(new ProgressAnimatorListener(this, estimateWidth));
        animatorSet.start();
    }

    /**
     * With no set ever started, this only deselects the play button; otherwise it also cancels the
     * set in lineView's tag, if there is one.
     */
    public final void cancelProgressAnimation() {
        playButton.setSelected(false);
        Object progressScrollTag = progressScroll.getTag();
        if (progressScrollTag == null) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) progressScrollTag;
        animatorSet.isRunning();
        player.getCurrentPosition();
        animatorSet.cancel();
        if (lineView == null) {
            return;
        }
        Object lineViewTag = lineView.getTag();
        if (lineViewTag == null) {
            return;
        }
        AnimatorSet lineViewAnimator = (AnimatorSet) lineViewTag;
        lineViewAnimator.cancel();
    }

    /**
     * 刷新时间显示
     */
    public final void updateTimeLabel() {
        // Writes "position/duration", e.g. "00:05/01:00"; with no player both are 0. A negative,
        // unknown duration leaves the label unchanged.
        long duration = player == null ? 0 : player.getContentDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        if (duration < 0) {
            return;
        }
        String formatMsg;
        if (timeText != null) {
            String timeText1 = Util.getStringForTime(formatBuilder, formatter, position);
            String timeText2 = Util.getStringForTime(formatBuilder, formatter, duration);
            formatMsg = String.format("%s/%s", timeText1, timeText2);
            timeText.setText(formatMsg);
        }
    }

    /**
     * Shows the time under the view centre from the scroll offset, not from the player. Offset 300
     * of a 1200 px strip over 60000 ms reads 15000.
     */
    public final void updateScrollTimeText() {
        if (thumbnailImage == null) {
            return;
        }
        if (player == null) {
            return;
        }
        if (progressScroll == null) {
            return;
        }
        int minimumWidth = thumbnailImage.getMinimumWidth();
        long duration = player.getContentDuration();
        if (duration < 0) {
            return;
        }
        float scrollX = progressScroll.getScrollX() * 1f;
        float rate = scrollX / minimumWidth;
        long position = (long) (rate * duration);
        String formatMsg;
        String timeText1 = Util.getStringForTime(formatBuilder, formatter, position);
        String timeText2 = Util.getStringForTime(formatBuilder, formatter, duration);
        formatMsg = String.format("%s/%s", timeText1, timeText2);
        timeText.setText(formatMsg);
        // While the selector is shown, its label gets the selected length: (right edge − left
        // edge) / selector width × duration.
        if (selectContentText != null && selectContentText.getVisibility() == View.VISIBLE) {
            if (clippingView == null) {
                return;
            }
            duration = (long) ((clippingView.getRightInterval()
                    - clippingView.getLeftInterval()) / clippingView.getWidth() * duration);
            timeText1 = Util.getStringForTime(formatBuilder, formatter, duration);
            selectContentText.setText(timeText1);
        }
    }

    /**
     * Returns {start, end} in ms, each edge's fraction of the selector width times the duration.
     * Edges at 100 and 400 of 1200 px over 60000 ms give {5000, 20000}. Gives {0, 0} when the
     * selector is absent or hidden, and needs a player when it is shown.
     */
    public long[] getTimeClipping() {
        long start = 0;
        long end = 0;
        if (clippingView != null && clippingView.getVisibility() == View.VISIBLE) {
            //左侧时间
            float leftInterval = clippingView.getLeftInterval();
            float width = clippingView.getWidth();
            float rate = leftInterval / width;
            long duration = player.getContentDuration();
            start = (long) (rate * duration);
            //右侧时间
            leftInterval = clippingView.getRightInterval();
            width = clippingView.getWidth();
            rate = leftInterval / width;
            duration = player.getContentDuration();
            end = (long) (rate * duration);
        }
        return new long[]{start, end};
    }

    /**
     * These static accessors expose this view's fields and methods to code outside it.
     */
    public static void setSeekPosition(ThumbPlayerControllerView view, long seekPosition) {
        view.seekPosition = seekPosition;
    }

    public static void callUpdateScrollTimeText(ThumbPlayerControllerView view) {
        view.updateScrollTimeText();
    }

    public static long getSeekPosition(ThumbPlayerControllerView view) {
        return view.seekPosition;
    }

    public static SimpleExoPlayer getPlayer(ThumbPlayerControllerView view) {
        return view.player;
    }

    public static void callUpdateTimeLabel(ThumbPlayerControllerView view) {
        view.updateTimeLabel();
    }

    public static CustomHorizontalScrollView getProgressScroll(ThumbPlayerControllerView view) {
        return view.progressScroll;
    }

    public static ThumbnailView getClippingView(ThumbPlayerControllerView view) {
        return view.clippingView;
    }

    public static ImageButton getPlayButton(ThumbPlayerControllerView view) {
        return view.playButton;
    }

    public static AudioRecordView getAudioMixView(ThumbPlayerControllerView view) {
        return view.audioMixView;
    }

    public static ImageView getThumbnailImage(ThumbPlayerControllerView view) {
        return view.thumbnailImage;
    }
}
