/*
 * Binds the video merge layout and wires its buttons. The constructor finds each view by id and
 * wraps the toolbar include. setOnClick then makes the activity the listener of the two add
 * buttons, observes its hasMergedFile LiveData to show or hide the confirm button, and makes
 * confirm export the merged file. setOnClick therefore requires a VideoMergeActivity as its
 * argument, and each call adds one more observer.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.widget.CustomHorizontalScrollView;

/**
 * Data binding for activity_video_merge: the title bar, the player area, the time labels, the thumbnail strip and the buttons that add a video before or after. Its variable is the buttons' click handler.
 */
public final class ActivityVideoMergeBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final FrameLayout videoContainer;
    public final SurfaceView surfaceView;
    public final TextView currentTimeText;
    public final TextView totalDurationText;
    public final CustomHorizontalScrollView scrollView;
    public final LinearLayout thumbnailContainer;
    public final TextView firstButton;
    public final TextView secondButton;
    public final TextView confirmButton;
    /**
     * Holds the last listener passed to setOnClick; nothing in this binding reads it back.
     */
    public View.OnClickListener onClick;

    public ActivityVideoMergeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.videoContainer = (FrameLayout) root.findViewById(R.id.video_container);
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.currentTimeText = (TextView) root.findViewById(R.id.current_time_text);
        this.totalDurationText = (TextView) root.findViewById(R.id.total_duration_text);
        this.scrollView = (CustomHorizontalScrollView) root.findViewById(R.id.scroll_view);
        this.thumbnailContainer = (LinearLayout) root.findViewById(R.id.thumbnail_container);
        this.firstButton = (TextView) root.findViewById(R.id.first_button);
        this.secondButton = (TextView) root.findViewById(R.id.second_button);
        this.confirmButton = (TextView) root.findViewById(R.id.confirm_button);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityVideoMergeBinding inflate(LayoutInflater inflater) {
        return new ActivityVideoMergeBinding(null, inflater.inflate(R.layout.activity_video_merge, null, false));
    }

    /** The click handler of the two add buttons; the merge screen's confirm button shows once a merged file plays, and exports it. */
    public final void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
        this.firstButton.setOnClickListener(onClick);
        this.secondButton.setOnClickListener(onClick);
        // The activity serves as listener, lifecycle owner and LiveData holder at once, so any
        // listener that is not a VideoMergeActivity throws ClassCastException here.
        final VideoMergeActivity activity = (VideoMergeActivity) onClick;
        // With the activity as owner, the observer follows its lifecycle and stops receiving
        // values once the activity is destroyed.
        activity.hasMergedFile.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasMergedFile) {
                // hasMergedFile is unboxed here, so the LiveData must carry true or false rather
                // than null.
                confirmButton.setVisibility(hasMergedFile ? View.VISIBLE : View.GONE);
            }
        });
        // The confirm click does not go through onClick; it calls the export directly with the
        // activity as its argument.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExportVideoLambdaKt.exportMerged(activity);
            }
        });
    }

    @Override
    public final void invalidateAll() {
        // Schedules executeBindings, which is empty, so the call only keeps the standard rebind
        // cycle.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The click handler is set through setOnClick, not setVariable, which accepts no ids.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
    }
}
