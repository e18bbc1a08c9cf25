/*
 * Updates the clear button's visibility after every edit of the link input, through the activity's
 * binding.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Shows the clear button of the link input only while the input has text.
 */
public final class ReInputWatcher implements TextWatcher {
    public final ResourceExtractActivity activity;

    public ReInputWatcher(ResourceExtractActivity activity) {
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
        ResourceExtractActivityBinding binding = activity.binding;
        // While the binding is null, edits are ignored; null or empty text hides the button.
        if (binding != null) {
            ViewSnapshot.setVisible(binding.btnClear, s != null && s.length() > 0);
        }
    }
}
