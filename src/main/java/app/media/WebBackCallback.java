/*
 * Back-press handler for a WebActivity, enabled from the start. It steps the web view back through
 * its history when it can, and otherwise finishes the activity. Each read of the binding throws
 * Kotlin's uninitialised-property exception if the binding is not set yet.
 */
package app.media;

import androidx.activity.OnBackPressedCallback;
import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.WebActivity;

public final class WebBackCallback extends OnBackPressedCallback {
    public final WebActivity activity;

    public WebBackCallback(WebActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (binding.webView.canGoBack()) {
            WebActivityBinding current = activity.binding;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            current.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
