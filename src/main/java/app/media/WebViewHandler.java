package app.media;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vip.qnjx.v.ui.activity.WebActivity;

/**
 * Web view client of the in-app web page: http(s) links open in the same view, other schemes are
 * not loaded.
 */
public final class WebViewHandler extends WebViewClient {
    public final WebActivity activity;

    public WebViewHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
