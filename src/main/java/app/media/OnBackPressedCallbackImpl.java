package app.media;

import androidx.activity.OnBackPressedCallback;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Back in the resource browser goes back in the WebView while it can, then closes the screen.
 */
public final class OnBackPressedCallbackImpl extends OnBackPressedCallback {
    public final ResourceBrowserActivity activity;

    public OnBackPressedCallbackImpl(ResourceBrowserActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        ResourceBrowserBinding binding = this.activity.binding;
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
