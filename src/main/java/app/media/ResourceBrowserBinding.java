/*
 * An abstract data-binding class that holds the resource browser screen's views and its bound
 * activity; a concrete subclass implements bindActivity.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

public abstract class ResourceBrowserBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final ImageView deleteIcon;
    public final RecyclerView downloadList;
    public final FragmentContainerView fragmentContainer;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView menuIcon;
    public final ProgressBar progressBar;
    public final ImageView playIcon;
    public final ImageView refreshIcon;
    public final RecyclerView resourceList;
    public final ImageView saveIcon;
    public final EditText edtRb;
    public final ImageView shareIcon;
    public final TextView subtitleView;
    public final TextView titleView;
    public final WebView webView;
    /**
     * The constructor does not set this field, so it stays null until something assigns it.
     */
    public ResourceBrowserActivity activity;

    /**
     * The parameter order differs from the field order. The eight ImageViews map to the back,
     * menu, share, delete, play, save, refresh and close icons. The two RecyclerViews map to
     * resourceList then downloadList, and the two TextViews to titleView then subtitleView, so
     * reordering arguments would silently swap views.
     */
    public ResourceBrowserBinding(Object obj, View view, int localFieldCount, CoordinatorLayout coordinatorLayout, EditText editText, FragmentContainerView fragmentContainerView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ProgressBar progressBar, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, TextView textView2, View view2, WebView webView) {
        // The binding component, root view and local field count go to the ViewDataBinding base.
        super(obj, view, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.edtRb = editText;
        this.fragmentContainer = fragmentContainerView;
        this.backIcon = imageView;
        this.menuIcon = imageView2;
        this.shareIcon = imageView3;
        this.deleteIcon = imageView4;
        this.playIcon = imageView5;
        this.saveIcon = imageView6;
        this.refreshIcon = imageView7;
        this.closeIcon = imageView8;
        this.progressBar = progressBar;
        this.resourceList = recyclerView;
        this.downloadList = recyclerView2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.webView = webView;
    }

    /**
     * Abstract, so each concrete binding supplies how the activity is attached.
     */
    public abstract void bindActivity(ResourceBrowserActivity resourceBrowserActivity);
}
