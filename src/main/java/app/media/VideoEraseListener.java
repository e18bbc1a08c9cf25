/*
 * Drives the video-erase screen from player events. A size change resizes the surface, waiting
 * until the player view has been laid out. Progress scrolls the timeline in proportion to the
 * position and updates the time label. Play, pause and stop set the preview icon. Preparation
 * shows the total length, fills the strip with frame thumbnails between two spacers and resumes
 * playback. An error shows a toast. Each step reads the activity's binding anew.
 */
package app.media;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.VideoSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoEraseActivity;

public final class VideoEraseListener implements PlaybackListener {

    public final VideoEraseActivity activity;

    public VideoEraseListener(final VideoEraseActivity videoEraseActivity) {
        this.activity = videoEraseActivity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Kotlin's parameter check throws at once on a null argument, before the activity is
        // touched.
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        final VideoEraseActivity videoEraseActivity = this.activity;
        final VideoEraseBinding binding = videoEraseActivity.binding;
        if (binding == null) {
            // An unset binding makes the helper throw UninitializedPropertyAccessException, so
            // throw null never runs.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A height of 0 means the player view has no layout yet. In that case the resize goes to a
        // global-layout listener that gets the same activity and size.
        if (binding.playerView.getHeight() == 0) {
            final VideoEraseBinding layoutBinding = videoEraseActivity.binding;
            if (layoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            layoutBinding.playerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(videoEraseActivity, videoSize));
        } else {
            VideoEraseActivity.adjustSurfaceSize(videoEraseActivity, videoSize);
        }
    }

    @Override
    public final void onProgress(final PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final long currentPosition = mediaPlayService.getCurrentPosition();
        final long duration = mediaPlayService.getDuration();
        final VideoEraseActivity videoEraseActivity = this.activity;
        final VideoEraseBinding videoEraseBinding = videoEraseActivity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final int width = videoEraseBinding.thumbnailContainer.getWidth();
        final VideoEraseBinding videoEraseBinding2 = videoEraseActivity.binding;
        if (videoEraseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Child 0 is the leading spacer added in onPrepared; its width comes off the strip width
        // first.
        final int scrollRange = width - videoEraseBinding2.thumbnailContainer.getChildAt(0).getWidth();
        final VideoEraseBinding videoEraseBinding3 = videoEraseActivity.binding;
        if (videoEraseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (videoEraseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final ViewGroup container = videoEraseBinding3.thumbnailContainer;
        // The last child is the trailing spacer, so the scroll travel is the strip width minus
        // both spacers. For example, a 3000 px strip with spacers of 300 and 540 px at 5000 of
        // 10000 ms gives 2160 * 5000 / 10000 = 1080. The product is taken in long, and duration
        // must be non-zero.
        final int scrollX = (int) ((scrollRange - container.getChildAt(container.getChildCount() - 1).getWidth()) * currentPosition / duration);
        final VideoEraseBinding videoEraseBinding4 = videoEraseActivity.binding;
        if (videoEraseBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoEraseBinding4.timelineView.smoothScrollTo(scrollX, 0);
        final VideoEraseBinding videoEraseBinding5 = videoEraseActivity.binding;
        if (videoEraseBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The label reads the position again instead of reusing currentPosition.
        final String positionText = TimeFormatter.formatHours(mediaPlayService.getCurrentPosition());
        videoEraseBinding5.currentTimeText.setText(positionText);
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final VideoEraseBinding videoEraseBinding = this.activity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Play and stop both set ic_play_middle; only pause sets the other icon.
        videoEraseBinding.btnPreview.setImageResource(R.drawable.ic_play_middle);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final VideoEraseBinding videoEraseBinding = this.activity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoEraseBinding.btnPreview.setImageResource(R.drawable.ic_pause_middle);
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final VideoEraseBinding videoEraseBinding = this.activity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoEraseBinding.btnPreview.setImageResource(R.drawable.ic_play_middle);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final long duration = mediaPlayService.getDuration();
        final VideoEraseActivity videoEraseActivity = this.activity;
        final VideoEraseBinding videoEraseBinding = videoEraseActivity.binding;
        if (videoEraseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The total length is formatted by formatHours and inserted into the string resource.
        final String totalText = videoEraseActivity.getString(R.string.common_media_total_duration, TimeFormatter.formatHours(duration));
        videoEraseBinding.totalDurationText.setText(totalText);

        // one thumbnail per second, clamped to 5..25, plus a spacer view at each end
        final int thumbCount = Math.min(25, Math.max(5, (int) (duration / 1000)));
        // Adds the two spacers to the clamped count. For example, a 3 s video gives max(5, 3) = 5
        // thumbnails and 7 views, and a 60 s video gives 25 thumbnails and 27 views.
        final int frameCount = thumbCount + 2;

        for (int i = 0; i < frameCount; ++i) {
            if (i == 0 || i == frameCount - 1) {
                final View view = new View(videoEraseActivity);
                // The leading spacer is half the screen width minus 62 dp, and the trailing one is
                // half the screen width; -1 makes both fill the strip's height.
                final int width = i == 0 ? ViewSnapshot.getScreenWidth() / 2 - ViewSnapshot.dp(62.0F) : ViewSnapshot.getScreenWidth() / 2;
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -1);
                view.setLayoutParams(params);
                final VideoEraseBinding spacerBinding = videoEraseActivity.binding;
                if (spacerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                spacerBinding.thumbnailContainer.addView(view, params);
            } else {
                final ImageView imageView = new ImageView(videoEraseActivity);
                // -2 is WRAP_CONTENT, so each thumbnail's width follows its loaded frame while its
                // height fills the strip.
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -1);
                imageView.setLayoutParams(params);
                final VideoEraseBinding thumbBinding = videoEraseActivity.binding;
                if (thumbBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                thumbBinding.thumbnailContainer.addView(imageView, params);
                final RequestManager requests = Glide.with(imageView);
                // DiskCacheStrategy.ALL lets Glide keep both the source data and the decoded frame
                // on disk.
                final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // frame time in the middle of this thumbnail's slot, in microseconds
                final RequestOptions frameOptions = options.set(VideoDecoder.TARGET_FRAME, (long) ((i - 1 + 0.5) * duration / thumbCount * 1000));
                // For example, with duration 10000 ms, 10 thumbnails and i = 3: 2.5 * 10000 / 10 =
                // 2500 ms, stored as 2,500,000 µs. Below, these options become the request's
                // default for the load that follows.
                requests.setDefaultRequestOptions(frameOptions);
                final Uri uri = videoEraseActivity.uri;
                // The activity must have set uri before the player is prepared, or this throws.
                if (uri == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uri");
                    throw null;
                }
                requests.load(uri).into(imageView);
            }
        }

        // Playback resumes once every thumbnail load has been queued; Glide finishes the loads
        // afterwards on its own.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String s) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        final Object[] args = {s};
        final VideoEraseActivity videoEraseActivity = this.activity;
        // The player's error text fills the format argument of the error string shown in the
        // toast.
        BindingAdapters.showToast(videoEraseActivity, videoEraseActivity.getString(R.string.common_play_media_error, args));
    }
}
