/*
 * Mirrors player events onto the text-extract screen: the duration label and seek-bar range when
 * the media is prepared, play and pause icon swaps, seek-bar progress and an error toast. Nearly
 * every handler reads the activity's binding and throws an uninitialized-property exception if it
 * is null, so events must not arrive before the binding is set. For audio, the cover image spins
 * via a rotation animator that the first play creates and stores on the activity, and later pause
 * and play events pause and resume it. For video, size changes resize the player, waiting for
 * layout if the divider has not been measured yet.
 */
package app.media;

import androidx.media3.common.VideoSize;
import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.TextExtractActivity;

public final class TextExtractPlaybackListener implements PlaybackListener {
    /**
     * Activity whose binding, isVideo flag and progressAnimator field the callbacks read and
     * update.
     */
    public final TextExtractActivity activity;

    @Override
    public void onPrepared(PlayerController mediaPlayService) {
        // A null player throws here, before any UI work.
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        // Duration in milliseconds, also used as the seek bar's maximum so later progress can be
        // set straight from the player position.
        long durationMillis = mediaPlayService.getDuration();
        TextExtractActivity textExtractActivity = this.activity;
        TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
        if (textExtractActivityBinding != null) {
            String stringHours = TimeFormatter.formatHours(durationMillis);
            TextView textView = textExtractActivityBinding.contentView;
            textView.setText(stringHours);
            TextExtractActivityBinding textExtractActivityBinding2 = textExtractActivity.binding;
            if (textExtractActivityBinding2 != null) {
                SeekBar seekBar = textExtractActivityBinding2.seekBar;
                // The int cast keeps milliseconds as seek-bar units; a duration above
                // Integer.MAX_VALUE, about 596 hours, would wrap.
                seekBar.setMax((int) durationMillis);
                // Playback starts as soon as the UI is set up for the prepared media.
                mediaPlayService.resume();
                return;
            }
            // Throws UninitializedPropertyAccessException; the throw null after it is never
            // reached and only satisfies Java's flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onError(PlayerController mediaPlayService, String error) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        // The error text fills the format argument of the common play-error string.
        Object[] objArr = {error};
        TextExtractActivity textExtractActivity = this.activity;
        BindingAdapters.showToast(textExtractActivity, textExtractActivity.getString(R.string.common_play_media_error, objArr));
    }

    @Override
    public void onPause(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        TextExtractActivity textExtractActivity = this.activity;
        TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
        if (textExtractActivityBinding != null) {
            ImageView imageView = textExtractActivityBinding.backImage;
            // The play icon shows the button will resume playback.
            imageView.setImageResource(R.drawable.ic_play_large);
            // Only audio has a spinning cover; if play never ran, the animator is still null and
            // nothing is paused.
            if (!textExtractActivity.isVideo()) {
                Animator progressAnimator = textExtractActivity.progressAnimator;
                if (progressAnimator != null) {
                    progressAnimator.pause();
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onPlay(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        TextExtractActivity textExtractActivity = this.activity;
        TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
        if (textExtractActivityBinding != null) {
            ImageView imageView = textExtractActivityBinding.backImage;
            // The pause icon shows the button will pause playback.
            imageView.setImageResource(R.drawable.ic_pause_large);
            if (!textExtractActivity.isVideo()) {
                Animator animator = textExtractActivity.progressAnimator;
                // The first play creates the animator; later plays resume the paused one, so the
                // cover continues from the angle where it stopped.
                if (animator == null) {
                    TextExtractActivityBinding textExtractActivityBinding2 = this.activity.binding;
                    if (textExtractActivityBinding2 != null) {
                        // Endless slow spin of the cover while audio plays
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(textExtractActivityBinding2.clearImage, "rotation", new float[]{0.0F, 360.0F});
                        // 20000 ms per full turn; repeat count -1 is ValueAnimator.INFINITE and
                        // mode 1 is RESTART, so each cycle begins again at 0 degrees.
                        rotationAnimator.setDuration(20000L);
                        rotationAnimator.setInterpolator(new LinearInterpolator());
                        rotationAnimator.setRepeatCount(-1);
                        rotationAnimator.setRepeatMode(1);
                        rotationAnimator.start();
                        // Stored so onPause and later onPlay calls reuse this animator instead of
                        // starting a second one.
                        textExtractActivity.progressAnimator = rotationAnimator;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.checkNotNull(animator);
                animator.resume();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onStop(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        TextExtractActivity textExtractActivity = this.activity;
        TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
        if (textExtractActivityBinding != null) {
            // On stop, the seek bar moves, animated, to the player's last position and the icon
            // reverts to play; the cover animator is not touched here.
            long currentPosition = mediaPlayService.getCurrentPosition();
            SeekBar seekbar = textExtractActivityBinding.seekBar;
            seekbar.setProgress((int) currentPosition, true);
            TextExtractActivityBinding textExtractActivityBinding2 = this.activity.binding;
            if (textExtractActivityBinding2 != null) {
                textExtractActivityBinding2.backImage.setImageResource(R.drawable.ic_play_large);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onProgress(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        TextExtractActivity textExtractActivity = this.activity;
        TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
        if (textExtractActivityBinding != null) {
            // Reads SeekBar's private mIsDragging field by reflection; while the user drags the
            // thumb, updates are skipped so the thumb is not pulled back to the playing position.
            // Any result other than Boolean.TRUE, null included, counts as not dragging.
            if (!Intrinsics.areEqual(ReflectHelper.getFieldValue(textExtractActivityBinding.seekBar, "mIsDragging"), Boolean.TRUE)) {
                TextExtractActivityBinding textExtractActivityBinding2 = this.activity.binding;
                if (textExtractActivityBinding2 != null) {
                    long currentPosition = mediaPlayService.getCurrentPosition();
                    SeekBar seekbar = textExtractActivityBinding2.seekBar;
                    // The position is in milliseconds, matching the maximum set in onPrepared.
                    seekbar.setProgress((int) currentPosition, true);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        TextExtractCompanion companion = TextExtractActivity.Companion;
        TextExtractActivity textExtractActivity = this.activity;
        // Audio playback ignores size changes.
        if (textExtractActivity.isVideo()) {
            TextExtractActivityBinding textExtractActivityBinding = textExtractActivity.binding;
            if (textExtractActivityBinding != null) {
                // A divider height of 0 means layout has not run yet, so resizing waits for a
                // global-layout listener that gets this video size; otherwise the video is resized
                // at once.
                if (textExtractActivityBinding.divider.getHeight() == 0) {
                    TextExtractActivityBinding textExtractActivityBinding2 = this.activity.binding;
                    if (textExtractActivityBinding2 != null) {
                        View view = textExtractActivityBinding2.divider;
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(textExtractActivity, videoSize));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                TextExtractActivity.adjustVideoSize(textExtractActivity, videoSize);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public TextExtractPlaybackListener(TextExtractActivity textextractactivity) {
        this.activity = textextractactivity;
    }
}
