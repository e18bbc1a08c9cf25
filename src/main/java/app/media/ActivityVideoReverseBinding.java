/*
 * Binds the video reverse layout. The constructor looks up the surface, seek bar, an image button
 * and four text buttons by id, keeps them in final fields, and wraps the included toolbar in a
 * LayoutCommonToolbarBinding. Nothing is bound through variables, so the ViewDataBinding hooks are
 * empty or return false, and the activity sets listeners and toggle state on the fields directly.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

/**
 * Data binding for activity_video_reverse: the title bar, the player surface with its progress bar, the play and confirm buttons, and the reverse-video, reverse-audio and keep-audio toggles.
 */
public final class ActivityVideoReverseBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final SurfaceView surfaceView;
    public final SeekBar seekBar;
    public final ImageView rewindButton;
    public final TextView forwardButton;
    public final TextView playButton;
    public final TextView muteButton;
    public final TextView speedButton;

    public ActivityVideoReverseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar binding is created directly on the include with this binding's component,
        // not through DataBindingUtil.
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        this.rewindButton = (ImageView) root.findViewById(R.id.rewind_button);
        this.forwardButton = (TextView) root.findViewById(R.id.forward_button);
        this.playButton = (TextView) root.findViewById(R.id.play_button);
        this.muteButton = (TextView) root.findViewById(R.id.mute_button);
        this.speedButton = (TextView) root.findViewById(R.id.speed_button);
        // Clearing the tag and then calling setRootTag records this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Comes last so a requested rebind sees every field set.
        invalidateAll();
    }

    public static ActivityVideoReverseBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with a null parent and attachToRoot false; the caller attaches the
        // root.
        return new ActivityVideoReverseBinding(null, inflater.inflate(R.layout.activity_video_reverse, null, false));
    }

    @Override
    public final void invalidateAll() {
        // Schedules executeBindings, which is empty, so no view changes as a result.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so every set request is refused.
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
