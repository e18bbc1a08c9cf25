package app.media;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link in the login's agreement text that opens the privacy policy in the web screen.
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final Context context;

    public PrivacyLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        WebLauncher.launch(context, AppUrls.PRIVACY_URL);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
