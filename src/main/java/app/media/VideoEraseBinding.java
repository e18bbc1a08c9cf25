/*
 * Binds the views of the video erase screen once, at construction, and exposes each as a final
 * field. Nothing is bound from data, so rebind requests finish without changing any view. A screen
 * gets the binding through inflate and then uses its fields directly.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.CustomHorizontalScrollView;
import vip.qnjx.v.widget.VideoEraseEditor;

/**
 * Data binding for activity_video_erase: the title bar, the player area with the surface under the erase editor, the play button and time labels, the thumbnail strip and the export button.
 */
public final class VideoEraseBinding extends ViewDataBinding {
    /**
     * Wraps the included toolbar in LayoutCommonToolbarBinding, typed here as ToolbarBinding.
     */
    public final ToolbarBinding titleBar;
    public final FrameLayout playerView;
    public final SurfaceView surfaceView;
    public final VideoEraseEditor eraseView;
    public final ImageView btnPreview;
    public final TextView currentTimeText;
    public final TextView totalDurationText;
    public final CustomHorizontalScrollView timelineView;
    public final LinearLayout thumbnailContainer;
    public final TextView btnConfirm;

    public VideoEraseBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.titleBar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.title_bar));
        this.playerView = (FrameLayout) root.findViewById(R.id.player_view);
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.eraseView = (VideoEraseEditor) root.findViewById(R.id.erase_view);
        this.btnPreview = (ImageView) root.findViewById(R.id.btn_preview);
        this.currentTimeText = (TextView) root.findViewById(R.id.current_time_text);
        this.totalDurationText = (TextView) root.findViewById(R.id.total_duration_text);
        this.timelineView = (CustomHorizontalScrollView) root.findViewById(R.id.timeline_view);
        this.thumbnailContainer = (LinearLayout) root.findViewById(R.id.thumbnail_container);
        this.btnConfirm = (TextView) root.findViewById(R.id.btn_confirm);
        // Clears the root's plain tag before setRootTag records this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static VideoEraseBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached, and the caller adds
        // it, for example as an activity's content view.
        return new VideoEraseBinding(null, inflater.inflate(R.layout.activity_video_erase, null, false));
    }

    @Override
    public final void invalidateAll() {
        // requestRebind schedules executeBindings, which binds nothing, so the views keep whatever
        // the screen sets on them.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every variable id is refused with false.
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
