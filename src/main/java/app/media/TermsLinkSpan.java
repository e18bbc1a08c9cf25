package app.media;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link in the login's agreement text that opens the user agreement in the web screen.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final Context context;

    public TermsLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        WebLauncher.launch(context, AppUrls.AGREEMENT_URL);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
