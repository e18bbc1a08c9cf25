/*
 * Holds the views of the video record screen and wires its two variables by hand. setHandler gives
 * the four control buttons one shared click listener, and setPresenter ties the confirm button to
 * the presenter's hasSegments state and to the mix task. Because executeBindings is empty, a
 * rebind does nothing, so these listeners are attached only when the setters run.
 */
package app.media;

import android.ui.bundle.compat.AudioRecordView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.widget.CustomHorizontalScrollView;

/**
 * Data binding for activity_video_record: the title bar, the player surface, the play, sound, record and delete buttons, and the timeline with its thumbnails, recorded segments and segment markers. Its variables are the click handler of the buttons and the presenter.
 */
public final class VideoRecordBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final SurfaceView surfaceView;
    public final TextView currentTimeText;
    public final ImageView playPauseButton;
    public final ImageView muteToggle;
    public final ImageView recordButton;
    public final ImageView deleteButton;
    public final CustomHorizontalScrollView scrollView;
    public final LinearLayout segmentRow;
    public final AudioRecordView recordTrackView;
    public final TextView confirmButton;
    public final FrameLayout segmentContainer;
    /**
     * Set only through setHandler and setPresenter; assigning these fields directly attaches no
     * listeners.
     */
    public View.OnClickListener handler;
    public VideoRecordActivity presenter;

    public VideoRecordBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observable fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.currentTimeText = (TextView) root.findViewById(R.id.current_time_text);
        this.playPauseButton = (ImageView) root.findViewById(R.id.play_pause_button);
        this.muteToggle = (ImageView) root.findViewById(R.id.mute_toggle);
        this.recordButton = (ImageView) root.findViewById(R.id.record_button);
        this.deleteButton = (ImageView) root.findViewById(R.id.delete_button);
        this.scrollView = (CustomHorizontalScrollView) root.findViewById(R.id.scroll_view);
        this.segmentRow = (LinearLayout) root.findViewById(R.id.segment_row);
        this.recordTrackView = (AudioRecordView) root.findViewById(R.id.record_track_view);
        this.confirmButton = (TextView) root.findViewById(R.id.confirm_button);
        this.segmentContainer = (FrameLayout) root.findViewById(R.id.segment_container);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returned detached from any parent; the caller adds the root itself.
     */
    public static VideoRecordBinding inflate(LayoutInflater inflater) {
        return new VideoRecordBinding(null, inflater.inflate(R.layout.activity_video_record, null, false));
    }

    /** The buttons' click handler. */
    public final void setHandler(View.OnClickListener handler) {
        this.handler = handler;
        // The same listener is attached to all four buttons, so it has to tell them apart by the
        // clicked view, for example by its id.
        this.playPauseButton.setOnClickListener(handler);
        this.muteToggle.setOnClickListener(handler);
        this.recordButton.setOnClickListener(handler);
        this.deleteButton.setOnClickListener(handler);
    }

    /** The presenter: the confirm button shows once a segment is recorded and mixes the segments into the video (VideoTask mode 27). */
    public final void setPresenter(final VideoRecordActivity presenter) {
        this.presenter = presenter;
        // The presenter is also the lifecycle owner, so the observer runs only while the screen is
        // active and is dropped when the screen is destroyed. If a value is already set, it is
        // delivered once the screen becomes active, so the button matches the current state.
        presenter.hasSegments.observe(presenter, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasSegments) {
                // GONE rather than INVISIBLE, so the button takes no space until a segment exists.
                confirmButton.setVisibility(hasSegments ? View.VISIBLE : View.GONE);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses the preview first, then starts task 27 through ToolCommandListener with
                // the presenter as its screen.
                presenter.getMediaPlayService().pause();
                ToolCommandListener.runTask(presenter, 27);
            }
        });
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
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
