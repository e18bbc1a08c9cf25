/*
 * Binds the video mirror layout. The constructor looks up the surface, seek bar, two buttons and
 * four tabs by id and keeps them in final fields. It also wraps the included toolbar in a
 * LayoutCommonToolbarBinding. There are no variables or observable fields, so the ViewDataBinding
 * hooks are empty or return false, and the screen drives the views itself.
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
 * Data binding for activity_video_mirror: the title bar, the player surface with its progress bar, the play and confirm buttons and the four mirror tabs.
 */
public final class ActivityVideoMirrorBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final SurfaceView surfaceView;
    public final SeekBar seekBar;
    public final ImageView firstButton;
    public final TextView secondButton;
    public final TextView tab1;
    public final TextView tab2;
    public final TextView tab3;
    public final TextView tab4;

    public ActivityVideoMirrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar binding is built directly on the include with this binding's component.
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        this.firstButton = (ImageView) root.findViewById(R.id.first_button);
        this.secondButton = (TextView) root.findViewById(R.id.second_button);
        this.tab1 = (TextView) root.findViewById(R.id.tab1);
        this.tab2 = (TextView) root.findViewById(R.id.tab2);
        this.tab3 = (TextView) root.findViewById(R.id.tab3);
        this.tab4 = (TextView) root.findViewById(R.id.tab4);
        // Clearing the tag and then calling setRootTag records this binding on the root, so it can
        // be found again from the view.
        root.setTag(null);
        setRootTag(root);
        // Comes after all fields are assigned, so a scheduled rebind never sees an unset field.
        invalidateAll();
    }

    public static ActivityVideoMirrorBinding inflate(LayoutInflater inflater) {
        // Inflated detached with no parent; the caller attaches the root.
        return new ActivityVideoMirrorBinding(null, inflater.inflate(R.layout.activity_video_mirror, null, false));
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // No rebind work is ever queued, so nothing is pending.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
    }
}
