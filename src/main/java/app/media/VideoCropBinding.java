/*
 * Finds every view of the dimension crop layout once in the constructor and keeps it as a public
 * field, with the toolbar wrapped in its own binding. No variables or observable fields are
 * declared: setVariable and onFieldChange reject everything and executeBindings does nothing, so
 * this works as a plain view holder on the data binding base class.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.DimensionCropEditor;

/**
 * Data binding for activity_video_dimension_crop: the title bar, the player surface under the crop editor, the progress bar with its time labels, the play and crop buttons and the six ratio tabs.
 */
public final class VideoCropBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final FrameLayout videoContainer;
    public final SurfaceView surfaceView;
    public final DimensionCropEditor editorView;
    public final ImageView playButton;
    public final TextView currentTimeText;
    public final SeekBar seekBar;
    public final TextView durationText;
    public final TextView cropButton;
    public final TextView tvVdcCustom;
    public final TextView tvVdc11;
    public final TextView tvVdc34;
    public final TextView tvVdc43;
    public final TextView tvVdc916;
    public final TextView tvVdc169;

    public VideoCropBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, as nothing observable is tracked.
        super(bindingComponent, root, 0);
        // The toolbar's back button and title are reached through a nested toolbar binding built
        // on that view.
        this.toolbar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.videoContainer = (FrameLayout) root.findViewById(R.id.video_container);
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.editorView = (DimensionCropEditor) root.findViewById(R.id.editor_view);
        this.playButton = (ImageView) root.findViewById(R.id.play_button);
        this.currentTimeText = (TextView) root.findViewById(R.id.current_time_text);
        this.seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        this.durationText = (TextView) root.findViewById(R.id.duration_text);
        this.cropButton = (TextView) root.findViewById(R.id.crop_button);
        this.tvVdcCustom = (TextView) root.findViewById(R.id.tv_vdc_custom);
        this.tvVdc11 = (TextView) root.findViewById(R.id.tv_vdc_1_1);
        this.tvVdc34 = (TextView) root.findViewById(R.id.tv_vdc_3_4);
        this.tvVdc43 = (TextView) root.findViewById(R.id.tv_vdc_4_3);
        this.tvVdc916 = (TextView) root.findViewById(R.id.tv_vdc_9_16);
        this.tvVdc169 = (TextView) root.findViewById(R.id.tv_vdc_16_9);
        // The tag is cleared first, then setRootTag registers this binding on the root, so the
        // binding can be found again from the root view.
        root.setTag(null);
        setRootTag(root);
        // This only requests a rebind, which ends in the empty executeBindings.
        invalidateAll();
    }

    public static VideoCropBinding inflate(LayoutInflater inflater) {
        // The root is inflated with no parent and not attached; the caller decides where it goes.
        return new VideoCropBinding(null, inflater.inflate(R.layout.activity_video_dimension_crop, null, false));
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // There is never binding work waiting, since there are no variables to bind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // false tells the caller that this binding does not know the variable id.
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
