/*
 * Binds the media preview layout by hand. The constructor looks up each view by id once and keeps
 * it in a final field. The toolbar include gets its own binding through DataBindingUtil. There are
 * no variables or observed fields, so every ViewDataBinding hook is empty or returns false, and
 * the screen drives the views directly.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

/**
 * Binding of activity_media_preview: the player surface, its controls, the image view and the save
 * and back buttons.
 */
public final class ActivityMediaPreviewBinding extends ViewDataBinding {
    public final SurfaceView svMp;
    public final SeekBar progressBar;
    public final ImageView mediaControllerButton;
    public final ImageView imageView;
    public final ToolbarBinding toolbarBinding;
    public final TextView saveButton;
    public final TextView durationText;
    public final TextView progressText;
    public final TextView backButton;

    public ActivityMediaPreviewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.svMp = (SurfaceView) root.findViewById(R.id.sv_mp);
        this.progressBar = (SeekBar) root.findViewById(R.id.sb_mp);
        this.mediaControllerButton = (ImageView) root.findViewById(R.id.iv_mp_media_controller);
        this.imageView = (ImageView) root.findViewById(R.id.iv_mp_image);
        // DataBindingUtil.bind returns the binding already attached to the toolbar view, or
        // creates one for it.
        this.toolbarBinding = (ToolbarBinding) DataBindingUtil.bind(root.findViewById(R.id.toolbar));
        this.saveButton = (TextView) root.findViewById(R.id.tv_mp_save);
        this.durationText = (TextView) root.findViewById(R.id.tv_mp_duration);
        this.progressText = (TextView) root.findViewById(R.id.tv_mp_progress);
        this.backButton = (TextView) root.findViewById(R.id.tv_mp_back_home);
        // The tag is cleared first so that setRootTag can record this binding on the root, letting
        // later lookups from the view find this instance.
        root.setTag(null);
        setRootTag(root);
    }

    public static ActivityMediaPreviewBinding inflate(LayoutInflater layoutInflater) {
        // Inflated detached, with a null parent and attachToRoot false, and with no binding
        // component; the caller attaches the root itself.
        return new ActivityMediaPreviewBinding(null, layoutInflater.inflate(R.layout.activity_media_preview, null, false));
    }

    @Override
    public final void invalidateAll() {
    }

    @Override
    public final boolean hasPendingBindings() {
        // Nothing is ever queued for rebinding, so no work is ever pending.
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
