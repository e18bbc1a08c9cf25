package app.media;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * WebViewClient of the resource browser: keeps the loading state, url and navigation buttons up to
 * date, and hands every request of the page to SniffRequestTask to look for media.
 */
public final class BrowserWebViewClient extends WebViewClient {
    public final ResourceBrowserActivity activity;

    public BrowserWebViewClient(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.loading.setValue(Boolean.TRUE);
        this.activity.urlText.setValue(url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.loading.setValue(Boolean.FALSE);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        this.activity.canGoBack.setValue(Boolean.valueOf(view.canGoBack()));
        this.activity.canGoForward.setValue(Boolean.valueOf(view.canGoForward()));
    }

    /**
     * Runs on a WebView thread; the check goes to the main dispatcher because it reads the view.
     * The request itself is left to the WebView.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        BindingAdapters.launch(ViewSnapshot.lifecycleScope(this.activity), Dispatchers.getMain(), new SniffRequestTask(this.activity, view, request, null), 2);
        return null;
    }
}
