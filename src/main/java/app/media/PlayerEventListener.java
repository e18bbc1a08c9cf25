/*
 * Drives the dub screen from its player. onPrepared rebuilds the timeline row for each
 * preparation: a spacer half a screen wide at each end, with frame thumbnails between them.
 * onProgress scrolls that row in proportion to position over duration unless the scroll view
 * reports a user scroll. It also updates the time text, then either extends the recording track or
 * plays whatever the track holds at that position. Pause and stop both end a recording in
 * progress.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.VideoSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoRecordActivity;

/**
 * Player callbacks of the dub screen: fits the surface to the video; once prepared, fills the
 * timeline with frame thumbnails between two half-screen spacers and starts playback; while
 * playing, scrolls the timeline along, extends the segment being recorded (an overlap stops it)
 * and plays the recorded segment under the position.
 */
public final class PlayerEventListener implements PlaybackListener {
    public final VideoRecordActivity activity;

    public PlayerEventListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        VideoRecordActivity.adjustPreviewAspect(this.activity, videoSize);
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        VideoRecordActivity activity = this.activity;
        long position = mediaPlayService.getCurrentPosition();
        long duration = mediaPlayService.getDuration();
        VideoRecordBinding binding = activity.binding;
        if (duration > 0 && !binding.scrollView.getScrollFromUser()) {
            // Multiplying before dividing keeps precision. For example, a recordable width of
            // 1000, position 30000 and duration 60000 give scrollX 500. The duration > 0 check
            // guards the division.
            binding.scrollView.smoothScrollTo((int) (activity.getRecordableWidth() * position / duration), 0);
        }
        binding.currentTimeText.setText(TimeFormatter.formatHours(position));
        // While recording, any exception from updateRecording stops the recording and shows the
        // exception's message as a toast.
        if (activity.isRecording) {
            try {
                binding.recordTrackView.updateRecording(position);
            } catch (Exception e) {
                activity.stopRecording();
                BindingAdapters.showToast(activity, e.getMessage());
            }
        } else {
            // When not recording, the track is asked to play at the current position.
            binding.recordTrackView.playAt(position);
        }
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        this.activity.binding.playPauseButton.setImageResource(R.drawable.ic_pause_middle);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        this.activity.binding.playPauseButton.setImageResource(R.drawable.ic_play_middle);
        // Recording is tied to playback, so any pause ends the take.
        if (this.activity.isRecording) {
            this.activity.stopRecording();
        }
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        // Reaching the end gets the same handling as a pause: the button shows play and any
        // recording stops.
        onPause(mediaPlayService);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        VideoRecordActivity activity = this.activity;
        long duration = mediaPlayService.getDuration();
        VideoRecordBinding binding = activity.binding;
        binding.recordTrackView.setContentDuration(duration);
        // One thumbnail a second, at least 5 and at most 25, between the two spacers.
        int thumbCount = Math.min(25, Math.max(5, (int) (duration / 1000)));
        // Two extra slots hold the spacers. A 12400 ms video gives 12 thumbnails and 14 children,
        // a 3000 ms one is raised to 5 thumbnails, and a 100000 ms one is capped at 25.
        int frameCount = thumbCount + 2;
        // Clearing first keeps a later preparation from appending a second set of thumbnails.
        binding.segmentRow.removeAllViews();
        for (int i = 0; i < frameCount; i++) {
            if (i == 0 || i == frameCount - 1) {
                View view = new View(activity);
                // The spacer is half the screen width; -1 is MATCH_PARENT height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewSnapshot.getScreenWidth() / 2, -1);
                binding.segmentRow.addView(view, params);
            } else {
                ImageView imageView = new ImageView(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewSnapshot.dp(40.0F), -1);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                binding.segmentRow.addView(imageView, params);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .set(VideoDecoder.TARGET_FRAME, (long) ((i - 1 + 0.5) * duration / thumbCount * 1000));
                Glide.with(imageView).load(activity.videoUri).apply(options).into(imageView);
            }
        }
        // Playback starts only after the row has been built.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, error));
    }
}
