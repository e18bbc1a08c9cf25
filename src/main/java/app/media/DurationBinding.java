package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.DurationSelectionView;

/**
 * Binding of activity_video_duration_selection: the title bar, the player surface, the range
 * selector with its start, end and length labels, the hint and the confirm button.
 */
public final class DurationBinding {
    /** The root view. */
    public final View d;
    public final TitleBar titleBar;
    public final SurfaceView surfaceView;
    public final TextView tvDurationPrefix;
    public final TextView durationText;
    public final TextView startText;
    public final TextView endText;
    public final DurationSelectionView durationSelector;
    public final TextView tvOperateHint;
    public final TextView btnConfirm;
    public LifecycleOwner lifecycleOwner;

    /** The title bar's back button and title. */
    public static final class TitleBar {
        public final ImageView ivBack;
        public final TextView tvTitle;

        public TitleBar(View root) {
            this.ivBack = root.findViewById(R.id.iv_back);
            this.tvTitle = root.findViewById(R.id.tv_title);
        }
    }

    public DurationBinding(View root) {
        this.d = root;
        this.titleBar = new TitleBar(root.findViewById(R.id.title_bar));
        this.surfaceView = root.findViewById(R.id.surface_view);
        this.tvDurationPrefix = root.findViewById(R.id.tv_duration_prefix);
        this.durationText = root.findViewById(R.id.duration_text);
        this.startText = root.findViewById(R.id.start_text);
        this.endText = root.findViewById(R.id.end_text);
        this.durationSelector = root.findViewById(R.id.duration_selector);
        this.tvOperateHint = root.findViewById(R.id.tv_operate_hint);
        this.btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    public static DurationBinding inflate(LayoutInflater inflater) {
        return new DurationBinding(inflater.inflate(R.layout.activity_video_duration_selection, null, false));
    }

    /** Sets the lifecycle owner (the binding has no observed data of its own). */
    public void r(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }
}
