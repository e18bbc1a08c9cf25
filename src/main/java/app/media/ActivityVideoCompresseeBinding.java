/*
 * Binds the video compress layout. Views are looked up by id once in the constructor and kept in
 * final fields, with the included toolbar wrapped in its own LayoutCommonToolbarBinding. There are
 * no binding variables, so the ViewDataBinding hooks return false or do nothing, and the activity
 * sets listeners and state on the fields directly.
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
 * Data binding for activity_video_compresee: the title bar, the player surface with its progress bar, the play and compress buttons and the three resolution tabs.
 */
public final class ActivityVideoCompresseeBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final SurfaceView surfaceView;
    public final SeekBar seekBar;
    public final ImageView playButton;
    public final TextView compressButton;
    public final TextView tabOne;
    public final TextView tabTwo;
    public final TextView tabThree;

    public ActivityVideoCompresseeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Built directly on the included toolbar view with this binding's component, not obtained
        // through DataBindingUtil.
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        this.playButton = (ImageView) root.findViewById(R.id.play_button);
        this.compressButton = (TextView) root.findViewById(R.id.compress_button);
        this.tabOne = (TextView) root.findViewById(R.id.tab_one);
        this.tabTwo = (TextView) root.findViewById(R.id.tab_two);
        this.tabThree = (TextView) root.findViewById(R.id.tab_three);
        // Clearing the tag and then calling setRootTag records this binding on the root so it can
        // be recovered from the view.
        root.setTag(null);
        setRootTag(root);
        // Called last so the rebind request comes only after every field is set.
        invalidateAll();
    }

    public static ActivityVideoCompresseeBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with a null parent and attachToRoot false; the caller adds the root
        // to its window.
        return new ActivityVideoCompresseeBinding(null, inflater.inflate(R.layout.activity_video_compresee, null, false));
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
        // No observable fields are registered, so every change report is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
    }
}
