/*
 * Holds the views of the video speed screen, each looked up once by id in the constructor, with
 * the title bar wrapped in a binding of its own. Nothing is bound to variables and no observable
 * fields are watched, so setVariable, onFieldChange and hasPendingBindings always answer false and
 * executeBindings does nothing. The class only gives typed access to the views.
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
import vip.qnjx.v.widget.SpeedSeekBar;

/**
 * Data binding for activity_video_speed: the title bar, the player surface with its play button and progress bar, the speed bar with its hint and the confirm button.
 */
public final class ActivityVideoSpeedBinding extends ViewDataBinding {
    public final ToolbarBinding titleBar;
    public final SurfaceView svVideo;
    public final ImageView ivPlay;
    public final SeekBar sbProgress;
    public final TextView tvHint;
    public final SpeedSeekBar sbSpeed;
    public final TextView tvConfirm;

    public ActivityVideoSpeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The title bar is an included layout, so its root view gets a separate toolbar binding
        // that shares this binding component.
        this.titleBar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.title_bar));
        this.svVideo = (SurfaceView) root.findViewById(R.id.sv_video);
        this.ivPlay = (ImageView) root.findViewById(R.id.iv_play);
        this.sbProgress = (SeekBar) root.findViewById(R.id.sb_progress);
        this.tvHint = (TextView) root.findViewById(R.id.tv_hint);
        this.sbSpeed = (SpeedSeekBar) root.findViewById(R.id.sb_speed);
        this.tvConfirm = (TextView) root.findViewById(R.id.tv_confirm);
        // Clears the layout tag that inflation left on the root, so that setRootTag can store this
        // binding there, where DataBindingUtil finds it again.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityVideoSpeedBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no binding component, so the caller still has to attach the
        // root, for example through setContentView.
        return new ActivityVideoSpeedBinding(null, inflater.inflate(R.layout.activity_video_speed, null, false));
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
