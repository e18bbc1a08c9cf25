/*
 * Binds the web screen's toolbar and WebView, both looked up by id, and keeps the toolbar title in
 * step with the activity's page title. Apart from setActivity, the binding methods do nothing,
 * since nothing else is bound.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.WebActivity;

/**
 * Binding of activity_web made by the data-binding mapper. setActivity shows the page title of the
 * activity in the toolbar.
 */
public final class ActivityWebBinding extends WebActivityBinding {

    public ActivityWebBinding(Object bindingComponent, View root) {
        // The toolbar is an included layout, so DataBindingUtil.bind gives it a binding of its
        // own. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0,
                (ToolbarBinding) DataBindingUtil.bind(root.findViewById(R.id.toolbar)),
                (WebView) root.findViewById(R.id.web_view));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public final void setActivity(final WebActivity activity) {
        this.activity = activity;
        // The observer is tied to the activity's lifecycle, so title updates stop once the
        // activity is destroyed.
        activity.pageTitle.observe(activity, value -> toolbar.tvTitle.setText((CharSequence) value));
    }

    @Override
    public final void invalidateAll() {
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
