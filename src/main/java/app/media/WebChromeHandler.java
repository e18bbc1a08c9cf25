package app.media;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import vip.qnjx.v.ui.activity.WebActivity;

/**
 * Chrome client of the in-app web page: the page's title becomes the activity's title.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final WebActivity activity;

    public WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.pageTitle.setValue(title);
    }
}
