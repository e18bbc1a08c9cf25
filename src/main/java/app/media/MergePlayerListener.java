/*
 * Drives VideoMergeActivity's preview UI from player callbacks. Once the player is prepared it
 * shows the total duration, fills the thumbnail strip with Glide-loaded video frames between two
 * spacers, and resumes playback. On progress it scrolls the strip in proportion to the played
 * position and updates the current-time text. On a size change it sizes the preview at once or
 * after the container's first layout. Every callback that reads the activity's binding throws the
 * uninitialized-property exception if it is null; an error shows a toast.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.VideoSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class MergePlayerListener implements PlaybackListener {
    public final VideoMergeActivity activity;

    public MergePlayerListener(VideoMergeActivity videoMergeActivity) {
        this.activity = videoMergeActivity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        VideoMergeActivity videoMergeActivity = this.activity;
        ActivityVideoMergeBinding binding = videoMergeActivity.binding;
        if (binding != null) {
            // A container height of 0 means it has not been laid out yet, so sizing is deferred to
            // a PreviewLayoutListener on the global layout; otherwise adjustVideoLayout runs right
            // away.
            if (binding.videoContainer.getHeight() == 0) {
                ActivityVideoMergeBinding binding2 = videoMergeActivity.binding;
                if (binding2 != null) {
                    binding2.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(videoMergeActivity, videoSize));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            VideoMergeActivity.adjustVideoLayout(videoMergeActivity, videoSize);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        long currentPosition = mediaPlayService.getCurrentPosition();
        long duration = mediaPlayService.getDuration();
        Constants companion = VideoMergeActivity.Companion;
        VideoMergeActivity videoMergeActivity = this.activity;
        int calculateSpareWidth = videoMergeActivity.getScrollRange();
        ActivityVideoMergeBinding binding = videoMergeActivity.binding;
        if (binding != null) {
            // Maps the position onto the scroll range: with a range of 2000 px, position 30000 of
            // duration 60000 scrolls to 1000 px. The product is formed in long before dividing, so
            // no precision is lost to an early integer division; a zero duration makes this long
            // division throw ArithmeticException.
            binding.scrollView.smoothScrollTo((int) ((calculateSpareWidth * currentPosition) / duration), 0);
            ActivityVideoMergeBinding binding2 = videoMergeActivity.binding;
            if (binding2 != null) {
                binding2.currentTimeText.setText(TimeFormatter.formatHours(mediaPlayService.getCurrentPosition()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Play, pause and stop change no UI here; each only checks that its argument is non-null.
     */
    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        long duration = mediaPlayService.getDuration();
        VideoMergeActivity videoMergeActivity = this.activity;
        ActivityVideoMergeBinding binding = videoMergeActivity.binding;
        if (binding != null) {
            String string = videoMergeActivity.getString(R.string.common_media_total_duration, new Object[]{TimeFormatter.formatHours(duration)});
            binding.totalDurationText.setText(string);
            // One thumbnail per 1000 units of duration, clamped to 5..25: a duration of 12000
            // gives 12, 3000 gives 5, and 60000 gives 25.
            int thumbnailCount = Math.min(25, Math.max(5, (int) (duration / 1000)));
            int i = 1;
            int i2 = 0;
            // Two extra slots hold the leading and trailing spacers, so indices 0 and
            // thumbnailCount+1 are spacers and 1..thumbnailCount are thumbnails.
            int i3 = thumbnailCount + 2;
            ActivityVideoMergeBinding binding2 = videoMergeActivity.binding;
            if (binding2 != null) {
                // Clearing first keeps a repeated onPrepared from appending a second strip after
                // the first.
                binding2.thumbnailContainer.removeAllViews();
                while (i2 < i3) {
                    // the first and last entries are half-screen spacers around the thumbnails
                    boolean z = i2 == 0 || i2 == i3 - i;
                    if (z) {
                        View view = new View(videoMergeActivity);
                        // The -1 height is MATCH_PARENT, so each spacer fills the strip's height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewSnapshot.getScreenWidth() / 2, -1);
                        view.setLayoutParams(layoutParams);
                        ActivityVideoMergeBinding binding3 = videoMergeActivity.binding;
                        if (binding3 != null) {
                            binding3.thumbnailContainer.addView(view, layoutParams);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        ImageView imageView = new ImageView(videoMergeActivity);
                        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: thumbnails wrap their width
                        // and fill the strip's height.
                        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-2, -1);
                        imageView.setLayoutParams(layoutParams2);
                        ActivityVideoMergeBinding binding4 = videoMergeActivity.binding;
                        if (binding4 != null) {
                            binding4.thumbnailContainer.addView(imageView, layoutParams2);
                            RequestManager glideObject = Glide.with(imageView);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            options.getClass();
                            // Targets the middle of thumbnail slot i2: (i2 - 1 + 0.5) times
                            // duration/thumbnailCount, times 1000 for Glide's microsecond frame
                            // time. With duration 10000 and 5 thumbnails, slot 1 asks for 1000 ms
                            // = 1000000 us and slot 5 for 9000 ms.
                            RequestOptions frameOptions = options.set(VideoDecoder.TARGET_FRAME, (long) ((i2 - i + 0.5d) * duration / thumbnailCount * 1000));
                            // Applies the options as the manager's default options for the load below.
                            glideObject.setDefaultRequestOptions(frameOptions);
                            // The merged output file is loaded when set; otherwise the activity's
                            // source uri is loaded, and an unset uri throws the
                            // uninitialized-property exception.
                            File file = videoMergeActivity.mergedFile;
                            RequestBuilder<Drawable> builder;
                            if (file != null) {
                                builder = glideObject.load(file);
                            } else {
                                Uri uri = videoMergeActivity.uri;
                                if (uri == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("uri");
                                    throw null;
                                }
                                builder = glideObject.load(uri);
                            }
                            builder.into(imageView);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    i2++;
                    // i stays 1 on every pass, the offset that skips the leading spacer in both
                    // the end check and the frame-time formula.
                    i = 1;
                }
                // Playback resumes only after the whole strip has been rebuilt.
                mediaPlayService.resume();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String message) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        // The player's message is substituted into the common_play_media_error string shown in the
        // toast.
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, new Object[]{message}));
    }
}
