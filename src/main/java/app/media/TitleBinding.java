/*
 * Inflates the history heading row and finds its clear button once; the constructor is private, so
 * instances come only from inflate, which passes the parent and attach flag to the inflater
 * unchanged.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vip.qnjx.v.R;

/**
 * Binding of item_rb_history_title: the "search history" heading with its clear button.
 */
public final class TitleBinding {
    public final View root;
    public final View clearButton;

    private TitleBinding(View root) {
        this.root = root;
        // Looked up once here, so a layout without this id leaves clearButton null.
        this.clearButton = root.findViewById(R.id.tv_rb_history_clear);
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new TitleBinding(inflater.inflate(R.layout.item_rb_history_title, parent, attachToParent));
    }
}
