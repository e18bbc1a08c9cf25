package app.media;

import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.widget.CustomHorizontalScrollView;

/**
 * Thumbnail strip of the erase (mode 0), merge (mode 1) or dub (mode 2) screen: while the user scrolls it, the player pauses and
 * seeks to the matching position, and the current time follows.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final Object host;
    public final int mode;

    public ScrollChangeListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    /** Width of the strip less its two spacers: the distance that covers the whole video. */
    public static int scrollRange(ViewGroup container) {
        return container.getWidth() - container.getChildAt(0).getWidth() - container.getChildAt(container.getChildCount() - 1).getWidth();
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the user's own scrolling seeks; the player's progress scrolls the strip too.
        if (!((CustomHorizontalScrollView) view).getScrollFromUser()) {
            return;
        }
        PlayerController player;
        ViewGroup container;
        TextView timeText;
        if (this.mode == 2) {
            VideoRecordActivity activity = (VideoRecordActivity) this.host;
            // A running recording ends when the user takes over the timeline.
            if (activity.isRecording) {
                activity.stopRecording();
            }
            player = activity.getMediaPlayService();
            container = activity.binding.segmentRow;
            timeText = activity.binding.currentTimeText;
        } else if (this.mode == 1) {
            VideoMergeActivity activity = (VideoMergeActivity) this.host;
            player = activity.getMediaPlayService();
            container = activity.binding.thumbnailContainer;
            timeText = activity.binding.currentTimeText;
        } else {
            VideoEraseActivity activity = (VideoEraseActivity) this.host;
            player = activity.getMediaPlayService();
            container = activity.binding.thumbnailContainer;
            timeText = activity.binding.currentTimeText;
        }
        if (container.getChildCount() < 2) {
            return;
        }
        int range = scrollRange(container);
        if (range <= 0) {
            return;
        }
        player.pause();
        long position = Math.min(player.getDuration(), Math.max(0L, player.getDuration() * scrollX / range));
        player.seekTo(position, false);
        timeText.setText(TimeFormatter.formatHours(position));
    }
}
