/*
 * Connects the resource browser layout to its activity. The constructor passes the views it finds
 * by id to the ResourceBrowserBinding superclass in a fixed argument order, then keeps the menu
 * panel itself. bindActivity runs once the activity exists. It stores the activity, routes the bar
 * buttons' clicks to it, and observes the activity's LiveData with the activity as lifecycle
 * owner, so updates stop once the activity is destroyed. The data-binding hooks stay empty because
 * every view update goes through these observers.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Binding of activity_resource_browser made by the data-binding mapper. bindActivity routes the
 * clicks of the bar buttons to the activity and shows its live values: load progress, url text,
 * back/forward state, the resource list and the menu.
 */
public final class ActivityResourceBrowserBinding extends ResourceBrowserBinding {
    public final View menuPanel;

    public ActivityResourceBrowserBinding(Object bindingComponent, View root) {
        // Argument order must match the superclass constructor's parameters exactly; the slot
        // given null receives no view from this layout.
        super(bindingComponent, root, 0,
                (CoordinatorLayout) root.findViewById(R.id.cl_rb),
                (EditText) root.findViewById(R.id.edt_rb),
                (FragmentContainerView) root.findViewById(R.id.fcv_rb_settings),
                (ImageView) root.findViewById(R.id.iv_rb_back),
                (ImageView) root.findViewById(R.id.iv_rb_menu),
                (ImageView) root.findViewById(R.id.iv_rb_download_list),
                (ImageView) root.findViewById(R.id.iv_rb_home),
                (ImageView) root.findViewById(R.id.iv_rb_go_forward),
                (ImageView) root.findViewById(R.id.iv_rb_go_back),
                (ImageView) root.findViewById(R.id.iv_rb_resource),
                (ImageView) root.findViewById(R.id.iv_rb_close),
                (ProgressBar) root.findViewById(R.id.pb_rb),
                (RecyclerView) root.findViewById(R.id.rv_rb_history),
                (RecyclerView) root.findViewById(R.id.rv_rb_resource),
                (TextView) root.findViewById(R.id.tv_rb_go),
                (TextView) root.findViewById(R.id.tv_rb_menu),
                null,
                (WebView) root.findViewById(R.id.wv_rb));
        // The menu panel is not among the superclass arguments, so it is kept here for the
        // menuVisible observer.
        this.menuPanel = root.findViewById(R.id.ll_rb_menu);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public final void bindActivity(final ResourceBrowserActivity activity) {
        this.activity = activity;
        // Each listed view reports to the activity's own onClick. backIcon is left out because it
        // gets its own listener below.
        View[] clickable = {closeIcon, subtitleView, menuIcon, titleView, saveIcon, playIcon, shareIcon, deleteIcon, refreshIcon};
        for (View view : clickable) {
            view.setOnClickListener(activity);
        }
        backIcon.setOnClickListener(v -> activity.finish());
        // The value is cast and unboxed for setProgress, so progress must carry non-null Integers.
        activity.progress.observe(activity, value -> progressBar.setProgress((Integer) value));
        // Boolean.TRUE.equals treats null as false, so an unset value hides the bar. INVISIBLE
        // keeps its space in the layout, unlike the GONE used below.
        activity.loading.observe(activity, value -> progressBar.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.INVISIBLE));
        activity.urlText.observe(activity, value -> {
            // Writing only when the text differs avoids resetting the cursor and re-firing text
            // watchers when the field already shows the value.
            if (!edtRb.getText().toString().equals(value)) {
                edtRb.setText((CharSequence) value);
            }
        });
        activity.canGoBack.observe(activity, value -> saveIcon.setEnabled(Boolean.TRUE.equals(value)));
        activity.canGoForward.observe(activity, value -> playIcon.setEnabled(Boolean.TRUE.equals(value)));
        // A null or false value removes the list from the layout entirely; the menu panel below
        // follows the same rule.
        activity.resourcesVisible.observe(activity, value -> downloadList.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE));
        activity.menuVisible.observe(activity, value -> menuPanel.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE));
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
