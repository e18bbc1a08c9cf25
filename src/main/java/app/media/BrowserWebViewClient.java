package app.media;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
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
     * A url that an earlier check recorded (the page asked for it again) is not checked again.
     * The request itself is left to the WebView.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        SniffRequestTask check = new SniffRequestTask(this.activity, view, request, null);
        String url = request.getUrl().toString();
        BindingAdapters.launch(ViewSnapshot.lifecycleScope(this.activity), Dispatchers.getMain(), (Function2) (scope, continuation) ->
                this.activity.getMediaSniffService().urls.contains(url) ? Unit.INSTANCE : check.invoke(scope, continuation), 2);
        return null;
    }
}
