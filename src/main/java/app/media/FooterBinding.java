package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vip.qnjx.v.R;

/**
 * Binding of item_rb_history_footer, the last row of the history list: a button that opens
 * the home page.
 */
public final class FooterBinding {
    public final View root;
    public final View button;

    private FooterBinding(View root) {
        this.root = root;
        this.button = root.findViewById(R.id.btn_browser_history_home);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FooterBinding(inflater.inflate(R.layout.item_rb_history_footer, parent, false));
    }
}
