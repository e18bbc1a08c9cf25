/*
 * Data-binding base for the web screen, holding the toolbar binding and the WebView. The
 * WebActivity is bound in through setActivity.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.ui.activity.WebActivity;

public abstract class WebActivityBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final WebView webView;
    /**
     * Non-final and not set by the constructor, so it stays null until setActivity is called.
     */
    public WebActivity activity;

    public WebActivityBinding(Object bindingComponent, View root, int localFieldCount,
                              ToolbarBinding toolbar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /**
     * Subclasses store the activity and make it available to the layout's bindings.
     */
    public abstract void setActivity(WebActivity activity);

    public static final int DEFAULT_FLAGS = 0;
}
