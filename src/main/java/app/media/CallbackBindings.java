package app.media;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Binding adapters for text: set a text only when it differs (so the cursor stays), and attach a
 * text listener once.
 */
public final class CallbackBindings {
    private CallbackBindings() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }

    public static void setTextWatcher(TextView view, TextWatcher watcher) {
        view.removeTextChangedListener(watcher);
        view.addTextChangedListener(watcher);
    }
}
