/*
 * Binds the MD5 modification layout. The constructor resolves each view by id into a final field
 * and wraps the included toolbar in a LayoutCommonToolbarBinding. It then tags the root and
 * requests a rebind. Because executeBindings does nothing and no variables are accepted, that
 * rebind changes no view; the screen sets text and listeners on the fields itself.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;

/**
 * Data binding for activity_modify_md5: the title bar, the player surface with its progress bar, the old and new MD5 and size, and the play, save, hint and modify-again buttons.
 */
public final class ActivityModifyMd5Binding extends ViewDataBinding {
    public final ToolbarBinding toolbarBinding;
    public final SurfaceView surfaceView;
    public final SeekBar progressBar;
    public final TextView originalMd5Text;
    public final TextView newMd5Text;
    public final TextView originalSizeText;
    public final TextView newSizeText;
    public final TextView selectButton;
    public final TextView modifyButton;
    public final TextView saveButton;
    public final TextView shareButton;

    public ActivityModifyMd5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar binding is built directly with this binding's component rather than looked
        // up through DataBindingUtil.
        this.toolbarBinding = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        this.progressBar = (SeekBar) root.findViewById(R.id.progress_bar);
        this.originalMd5Text = (TextView) root.findViewById(R.id.original_md5_text);
        this.newMd5Text = (TextView) root.findViewById(R.id.new_md5_text);
        this.originalSizeText = (TextView) root.findViewById(R.id.original_size_text);
        this.newSizeText = (TextView) root.findViewById(R.id.new_size_text);
        this.selectButton = (TextView) root.findViewById(R.id.select_button);
        this.modifyButton = (TextView) root.findViewById(R.id.modify_button);
        this.saveButton = (TextView) root.findViewById(R.id.save_button);
        this.shareButton = (TextView) root.findViewById(R.id.share_button);
        root.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so a scheduled rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    public static ActivityModifyMd5Binding inflate(LayoutInflater inflater) {
        // No parent is given, so no container layout params are applied; the caller attaches the
        // returned root.
        return new ActivityModifyMd5Binding(null, inflater.inflate(R.layout.activity_modify_md5, null, false));
    }

    @Override
    public final void invalidateAll() {
        // Only schedules executeBindings; with that method empty, the call keeps the standard
        // rebind cycle without touching any view.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returning false tells the data-binding runtime that it does not recognise the id,
        // whatever value is passed.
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
