/*
 * Abstract holder for the shared toolbar's back button and title; a concrete subclass passes the
 * views in, and the component, root and local field count go to ViewDataBinding unchanged.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for layout_common_toolbar: a back button and a centred title.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;

    public ToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }
}
