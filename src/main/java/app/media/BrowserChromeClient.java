/*
 * Passes each WebView load progress report, 0 to 100, on to the resource browser's progress value
 * after the default WebChromeClient handling has run.
 */
package app.media;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Reports the page load progress of the resource browser's WebView.
 */
public final class BrowserChromeClient extends WebChromeClient {
    public final ResourceBrowserActivity activity;

    public BrowserChromeClient(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The int is boxed because progress holds Integer objects.
        this.activity.progress.setValue(Integer.valueOf(newProgress));
    }
}
