/*
 * Looks up the video result page's views once from the inflated layout, without data binding. It
 * hands them out as final fields for the fragment and its listeners.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import vip.qnjx.v.R;

/**
 * Views of the video result page (fragment_re_video_result): the single video player with its
 * format grid, the grid of several videos, and the download button.
 */
public final class VideoResultBinding {
    /**
     * Typed as FrameLayout because inflate casts the layout's root to it; any other root type
     * would fail there with ClassCastException.
     */
    public final FrameLayout root;
    public final ConstraintLayout clSingleVideoContainer;
    public final SurfaceView surfaceView;
    public final View playOverlay;
    /**
     * VideoResultPlaybackListener clears any animation on this view and hides it once the player
     * is prepared or reports an error.
     */
    public final ImageView ivVideoLoading;
    public final ImageView playButton;
    public final ImageView singleVideoAction;
    public final SeekBar seekBar;
    public final RecyclerView rvReResultVideoFormat;
    public final RecyclerView rvReResultVideo;
    public final View secondaryButton;

    public VideoResultBinding(FrameLayout root) {
        this.root = root;
        // findViewById gives null for an id missing from the layout, and that null stays in the
        // final field.
        this.clSingleVideoContainer = root.findViewById(R.id.cl_single_video_container);
        this.surfaceView = root.findViewById(R.id.surface_view);
        this.playOverlay = root.findViewById(R.id.v_re_video_play_overlay);
        this.ivVideoLoading = root.findViewById(R.id.iv_video_loading);
        this.playButton = root.findViewById(R.id.iv_re_video_play);
        this.singleVideoAction = root.findViewById(R.id.iv_re_video_fullscreen);
        this.seekBar = root.findViewById(R.id.sb_re_video);
        this.rvReResultVideoFormat = root.findViewById(R.id.rv_re_result_video_format);
        this.rvReResultVideo = root.findViewById(R.id.rv_re_result_video);
        this.secondaryButton = root.findViewById(R.id.tv_re_result_video_download);
    }

    public static VideoResultBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflates against the parent for its layout params without attaching; the caller attaches
        // or returns the root.
        return new VideoResultBinding((FrameLayout) inflater.inflate(R.layout.fragment_re_video_result, parent, false));
    }
}
