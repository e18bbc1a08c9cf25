/*
 * Wraps one inflated saved-search row and finds its text view once, so a holder can fill it with a
 * search string.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Binding of item_rb_history_content: one saved search.
 */
public final class ContentBinding {
    public final View root;
    public final TextView textView;

    private ContentBinding(View root) {
        this.root = root;
        this.textView = root.findViewById(R.id.tv_rb_history_content);
    }

    /**
     * As with the clipboard row, attachToParent true would make root the parent rather than the
     * row.
     */
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ContentBinding(inflater.inflate(R.layout.item_rb_history_content, parent, attachToParent));
    }

    public final void setData(String data) {
        this.textView.setText(data);
    }
}
