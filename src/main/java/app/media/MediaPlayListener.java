/*
 * Playback listener that mirrors player events onto a MediaPlayActivity's views. The mediaType
 * given at construction controls resizing and progress. Video and live resize the surface to the
 * video size. Live replaces the position display with a live label and a full bar. The activity's
 * own mediaType decides whether play and stop drive a rotating cover animation for audio.
 * onPrepared sets up the duration display and then calls resume on the controller. Each read of
 * the activity's binding throws Kotlin's uninitialised-property exception if the binding has not
 * been set.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPlayActivity;

public final class MediaPlayListener implements PlaybackListener {
    public final String mediaType;
    public final MediaPlayActivity activity;

    public MediaPlayListener(String mediaType, MediaPlayActivity activity) {
        this.mediaType = mediaType;
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        // Only video and live content resize the surface; any other type leaves it untouched here.
        if (Intrinsics.areEqual(this.mediaType, "video") || Intrinsics.areEqual(this.mediaType, "live")) {
            ActivityMediaPlayBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A surface height of 0 gives nothing to fit against yet, so sizing is deferred to a
            // VideoLayoutListener on the next global layout; otherwise the size is computed right
            // away.
            if (binding.svMediaPlay.getHeight() == 0) {
                binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.svMediaPlay.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(activity, videoSize));
            } else {
                MediaPlayActivity.computeSizeWithRatio(this.activity, videoSize);
            }
        }
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        ReflectHelper reflectHelper = ReflectHelper.INSTANCE;
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        reflectHelper.getClass();
        // Reads the progress bar's private mIsDragging field by reflection; z is true only when
        // that field holds Boolean.TRUE.
        boolean z = Intrinsics.areEqual(ReflectHelper.getFieldValue(binding.progressBar, "mIsDragging"), Boolean.TRUE);
        // Position updates are skipped while the user drags, so the thumb is not pulled away from
        // the finger, and for live streams, whose bar stays fixed at full.
        if (!z && !Intrinsics.areEqual(this.mediaType, "live")) {
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.progressText.setText(TimeFormatter.formatHours(mediaPlayService.getCurrentPosition()));
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // The position is cast to int to match the bar's max, which onPrepared sets from the
            // cast duration, so both use the same unit.
            binding.progressBar.setProgress((int) mediaPlayService.getCurrentPosition());
        }
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Sets the bar to the exact pause position, with animation, so it rests where playback
        // stopped.
        binding.progressBar.setProgress((int) mediaPlayService.getCurrentPosition(), true);
        binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.mediaControllerButton.setImageResource(R.drawable.ic_play_middle);
        // The cover animation is paused whenever one exists, whatever the media type.
        Animator animator = this.activity.animator;
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.mediaControllerButton.setImageResource(R.drawable.ic_pause_middle);
        // Uses the activity's mediaType here, not this listener's field.
        String type = this.activity.mediaType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaType");
            throw null;
        }
        if (Intrinsics.areEqual(type, "audio")) {
            Animator animator = this.activity.animator;
            // The rotation is created only on the first play and stored on the activity, so later
            // pauses, stops and plays act on the same animator.
            if (animator == null) {
                binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 创建 ObjectAnimator 对象
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.ivMediaPlayMusic, "rotation", 0f, 360f);
                // 设置动画的持续时间
                objectAnimator.setDuration(20000);
                // 设置插值器，控制动画的播放速度
                objectAnimator.setInterpolator(new LinearInterpolator());
                // 设置动画的重复次数
                objectAnimator.setRepeatCount(Animation.INFINITE);
                // 设置动画的重复模式
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                // 启动动画
                objectAnimator.start();

                // 保存动画对象，以便后续控制
                this.activity.animator = objectAnimator;
            } else {
                // Later plays resume the stored animator, so the cover continues from the angle
                // where it was paused.
                Intrinsics.checkNotNull(animator);
                animator.resume();
            }
        }
    }


    @Override
    public final void onStop(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.mediaControllerButton.setImageResource(R.drawable.ic_play_middle);
        String type = this.activity.mediaType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaType");
            throw null;
        }
        // Unlike onPause, stop pauses the animation only for audio.
        if (Intrinsics.areEqual(type, "audio")) {
            Animator animator = this.activity.animator;
            if (animator != null) {
                animator.pause();
            }
        }
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        // For live, the position text is hidden, the duration slot shows the live label, and max
        // and progress are both 1 so the bar shows as full.
        if (Intrinsics.areEqual(this.mediaType, "live")) {
            ActivityMediaPlayBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.progressText.setVisibility(View.GONE);
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.durationText.setText(this.activity.getString(R.string.common_live));
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.progressBar.setMax(1);
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.progressBar.setProgress(1);
        } else {
            // For other types the duration is shown as text and becomes the bar's max, which
            // onProgress then fills with the current position.
            long duration = mediaPlayService.getDuration();
            ActivityMediaPlayBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.durationText.setText(TimeFormatter.formatHours(duration));
            binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The (int) cast keeps only the low 32 bits, so the duration has to fit in an int to
            // give a correct max.
            binding.progressBar.setMax((int) duration);
        }
        // Both branches end by resuming the controller once the views are prepared.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        Object[] args = {error};
        // The error text is formatted into common_play_media_error and shown as a toast; the
        // controller itself is not touched.
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, args));
    }
}
