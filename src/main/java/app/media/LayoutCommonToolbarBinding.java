/*
 * Data binding for the shared toolbar layout. It passes the back icon and the title, found by id,
 * to ToolbarBinding. Because the layout has no variables, every rebind does nothing.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import vip.qnjx.v.R;

/**
 * Binding of layout_common_toolbar made by the data-binding mapper; it has no variables.
 */
public final class LayoutCommonToolbarBinding extends ToolbarBinding {

    public LayoutCommonToolbarBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.iv_back), (TextView) root.findViewById(R.id.tv_title));
        // Clears the layout tag that the mapper matched on and tags the root with this binding.
        // invalidateAll then only requests a rebind, which runs the empty executeBindings.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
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
