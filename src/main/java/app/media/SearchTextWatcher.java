package app.media;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Keeps the browser's urlText in step with what is typed in the url field.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ResourceBrowserActivity activity;

    public SearchTextWatcher(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        // Skipped when equal, so setting urlText from code does not loop back here.
        if (!Intrinsics.areEqual(this.activity.urlText.getValue(), text)) {
            this.activity.urlText.setValue(text);
        }
    }
}
