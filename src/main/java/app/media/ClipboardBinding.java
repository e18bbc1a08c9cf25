/*
 * Wraps one inflated clipboard row of the history list. It looks up the text and clear-icon views
 * once, so a holder can fill and wire them without searching the row again.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Binding of item_rb_history_clipboard: the clipboard text and a clear icon.
 */
public final class ClipboardBinding {
    public final View root;
    public final TextView textView;
    public final ImageView clearIcon;

    private ClipboardBinding(View root) {
        this.root = root;
        this.textView = root.findViewById(R.id.tv_rb_history_clipboard);
        this.clearIcon = root.findViewById(R.id.iv_rb_history_clipboard_clear);
    }

    /**
     * With attachToParent true and a parent given, the inflater returns the parent rather than the
     * row, so root would then be the parent.
     */
    public static ClipboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ClipboardBinding(inflater.inflate(R.layout.item_rb_history_clipboard, parent, attachToParent));
    }

    /**
     * The text is shown as is; a null text leaves the view empty.
     */
    public final void setData(ClipboardData data) {
        this.textView.setText(data.text);
    }

    /** Clicks on the row and on the clear icon go to listener. */
    public final void setClickListener(View.OnClickListener listener) {
        // Both views share one listener, which tells them apart by the view it receives.
        this.root.setOnClickListener(listener);
        this.clearIcon.setOnClickListener(listener);
    }
}
