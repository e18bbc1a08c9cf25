package app.media;

import android.view.View;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Focus listener of the resource browser. Kind 2: the url field shows the history list while it
 * has focus and hides it when focus leaves.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final ResourceBrowserActivity activity;
    public final int kind;

    public FocusChangeListener(ResourceBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ResourceBrowserBinding binding = this.activity.binding;
        if (binding != null) {
            binding.resourceList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }
}
